package com.talvaria.SethGMatka.Dashboard

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.HomeApi

/** The support contacts; a tap on WhatsApp opens a chat with that number. */
@Composable
fun ContactUsScreen(navController: NavController) {
    val context = LocalContext.current
    val contact = loadInfo { ApiClient.create(context, HomeApi::class.java).contact(it).data }
    InfoPage(navController, "Contact Us") {
        InfoLoaded(contact) { c ->
            c?.whatsapp_number?.let {
                InfoRow("WhatsApp", it) { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$it"))) }
            }
            InfoRow("Phone", c?.phone.orEmpty())
            InfoRow("Email", c?.email.orEmpty())
        }
    }
}
