package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.components.LogoutDialog
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel
import com.talvaria.SethGMatka.viewModel.GameViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

/** Menu entries: label and route, for every screen that nothing else on home opens. */
private val menuRoutes = listOf(
    "Bank Details" to "bank_details", "Winning History" to "winning_history", "Withdraw History" to "withdraw_history",
    "Results" to "result", "How to Play" to "how_to_play", "Game Rates" to "game_rate",
    "Contact Us" to "contact_us", "Notifications" to "notification", "Privacy Policy" to "privacy_policy"
)

/** Bottom bar entries: icon, label and route. */
private val bottomRoutes = listOf(
    Triple(R.drawable.nav_home, "Home", "home"),
    Triple(R.drawable.nav_wallet, "Wallet", "transactions"),
    Triple(R.drawable.nav_history, "My Bids", "history"),
    Triple(R.drawable.nav_profile, "Account", "profile_screen")
)

@Composable
fun HomeScreen(navController: NavController, profileViewModel: ProfileViewModel) {
    val context = LocalContext.current
    val token = TokenManager.getToken(context).orEmpty()
    val gameViewModel: GameViewModel = viewModel()
    val bankViewModel: BankDetailsViewModel = viewModel()
    val gameState = gameViewModel.gameState.collectAsState()
    val timingState = bankViewModel.timingState.collectAsState()
    val contactData by gameViewModel.contact.collectAsState()
    val contact = remember { mutableStateOf<ContactData?>(null) }
    contact.value = contactData
    val profileState by profileViewModel.profileState.collectAsState()
    var menuOpen by remember { mutableStateOf(false) }
    var showLogout by remember { mutableStateOf(false) }

    LaunchedEffect(token) {
        if (token.isNotEmpty()) {
            profileViewModel.fetchProfile(token)
            gameViewModel.getGames(token)
            gameViewModel.fetchHomeInfo(token)
            bankViewModel.fetchWithdrawTiming(token)
        }
    }

    val wallet = (profileState as? ProfileViewModel.ProfileState.Success)?.data?.data?.wallet_amount
    Scaffold(
        containerColor = pageNavy,
        topBar = {
            Row(
                Modifier.fillMaxWidth().background(cardNavy).padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box {
                    Icon(Icons.Default.Menu, "Menu", tint = Color.White, modifier = Modifier.clickable { menuOpen = true })
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        menuRoutes.forEach { (label, route) ->
                            DropdownMenuItem(text = { Text(label) }, onClick = { menuOpen = false; navController.navigate(route) })
                        }
                        DropdownMenuItem(text = { Text("Logout") }, onClick = { menuOpen = false; showLogout = true })
                    }
                }
                Text(
                    "MATKA", color = amber, fontFamily = InterFamily, fontWeight = FontWeight.Black,
                    fontSize = 18.sp, modifier = Modifier.weight(1f).padding(start = 12.dp)
                )
                Text("Wallet ${money(wallet)}", color = liveGreen, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            }
        },
        bottomBar = {
            NavigationBar(containerColor = cardNavy) {
                bottomRoutes.forEach { (icon, label, route) ->
                    NavigationBarItem(
                        selected = route == "home",
                        onClick = { if (route != "home") navController.navigate(route) },
                        icon = { BottomNavigationBarIcon(icon, label) },
                        label = { BottomNavigationBarLabel(label, route == "home") },
                        colors = NavigationBarItemDefaults.colors(
                            selectedTextColor = Color.White, unselectedTextColor = Color.White.copy(.75f), indicatorColor = pageNavy
                        )
                    )
                }
            }
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            HomeScreenListContent(navController, timingState, context, gameState, gameViewModel, token, contact)
        }
    }

    if (showLogout) {
        LogoutDialog(
            onConfirm = {
                showLogout = false
                TokenManager.clearToken(context)
                navController.navigate("login") { popUpTo(0) { inclusive = true } }
            },
            onDismiss = { showLogout = false }
        )
    }
}
