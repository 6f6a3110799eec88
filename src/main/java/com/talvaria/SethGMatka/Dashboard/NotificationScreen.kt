package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.viewModel.ProfileViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel.NotificationState

/** The account's notifications; an unread one is marked NEW and a tap on it marks it read. */
@Composable
fun NotificationScreen(navController: NavController, viewModel: ProfileViewModel) {
    val token = TokenManager.getToken(LocalContext.current).orEmpty()
    val profile by viewModel.profileState.collectAsState()
    val state by viewModel.notificationState.collectAsState()
    val customerId = (profile as? ProfileViewModel.ProfileState.Success)?.data?.data?.customer_id
    LaunchedEffect(customerId) {
        if (customerId == null) viewModel.fetchProfile(token) else viewModel.fetchNotifications(token)
    }
    InfoPage(navController, "Notifications") {
        when (val s = state) {
            is NotificationState.Loading -> CircularProgressIndicator(color = brightCyan)
            is NotificationState.Error -> Text(s.message, color = Color.Red)
            is NotificationState.Success -> {
                if (s.items.isEmpty()) Text("No notifications yet", color = Color.White.copy(.7f))
                s.items.forEach { n ->
                    val unread = n.is_read == 0
                    Column(
                        Modifier.fillMaxWidth().background(cardNavy, RoundedCornerShape(10.dp))
                            .border(1.dp, if (unread) amber else cardNavy, RoundedCornerShape(10.dp))
                            .clickable(enabled = unread) { viewModel.markNotificationRead(token, n.id) }
                            .padding(12.dp)
                    ) {
                        Row {
                            Text(
                                n.title, color = if (unread) amber else Color.White, fontSize = 15.sp,
                                fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal,
                                modifier = Modifier.weight(1f)
                            )
                            if (unread) Text("NEW", color = liveGreen, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                        Text(n.message, color = Color.White.copy(.8f), fontSize = 13.sp)
                        Text(n.created_at.orEmpty(), color = Color.White.copy(.5f), fontSize = 11.sp)
                    }
                }
            }
        }
    }
}
