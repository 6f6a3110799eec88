/*
 * Shows the server's results page in a full-size WebView on an InfoPage titled "Results".
 */
package com.talvaria.SethGMatka.Dashboard

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.talvaria.SethGMatka.network.ApiClient

/** The server's results page, under the API's base URL. */
@Composable
fun ResultWebViewScreen(navController: NavController) {
    // Plain concatenation adds no slash, so the base URL must end with one.
    val url = ApiClient.baseUrl(LocalContext.current) + "results"
    InfoPage(navController, "Results", scroll = false) {
        // The factory runs once per view, so recomposition never reloads the page.
        AndroidView(
            factory = { WebView(it).apply { webViewClient = WebViewClient(); loadUrl(url) } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
