package com.talvaria.SethGMatka.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

@Composable
fun DelhiBazarScreen(navController: NavController, gameId: Int, gameName: String, profileViewModel: ProfileViewModel) {
    Text("$gameName")
}

@Composable
fun BetListRow(number: String, amount: String, position: Int, onRemove: () -> Unit) {
    Text("$number $amount")
}

fun syncToParent(
    amountMap: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    paltiAmountMap: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    nonPaltiAmountMap: androidx.compose.runtime.snapshots.SnapshotStateMap<Int, String>,
    withPalti: androidx.compose.runtime.MutableState<Boolean>
) {
}
