package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvaria.SethGMatka.Model.HistoryItem
import com.talvaria.SethGMatka.viewModel.HistoryViewModel
import com.talvaria.SethGMatka.viewModel.HistoryViewModel.HistoryState

@Composable
fun HistoryScreen(token: String, onBack: () -> Unit) {
    HistoryList<HistoryItem>("Bid History", "No bids yet", onBack, { fetchBids(token) }) { list ->
        items(list.size) { i -> HistoryItemsContent(list)(this, i) }
    }
}

@Composable
fun HistoryCard(item: HistoryItem) {
    HistoryRow(item.game_name, "${item.bet_type} ${item.number} • ${item.created_at}", money(item.amount), amber)
}

/** The page of every history list: back bar, then loading, error, empty or the rows. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun <T> HistoryList(
    title: String,
    empty: String,
    onBack: () -> Unit,
    load: HistoryViewModel.() -> Unit,
    rows: LazyListScope.(List<T>) -> Unit
) {
    val vm: HistoryViewModel = viewModel()
    val state by vm.state.collectAsState()
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(pageNavy)) {
        Row(Modifier.fillMaxWidth().background(cardNavy).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.ArrowBack, "Back", tint = amber, modifier = Modifier.clickable(onClick = onBack))
            Text(title, color = amber, fontFamily = InterFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.padding(start = 12.dp))
        }
        val s = state
        when {
            s is HistoryState.Success && s.items.isNotEmpty() ->
                LazyColumn(Modifier.fillMaxSize().padding(vertical = 6.dp)) { rows(s.items as List<T>) }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                when (s) {
                    is HistoryState.Loading -> CircularProgressIndicator(color = brightCyan)
                    is HistoryState.Error -> Text(s.message, color = Color(0xFFFF5252), modifier = Modifier.padding(24.dp))
                    else -> Text(empty, color = Color.White.copy(.7f), fontFamily = InterFamily)
                }
            }
        }
    }
}

/** One record: what, when, and its amount on the right. */
@Composable
internal fun HistoryRow(title: String, detail: String, amount: String, color: Color) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
            .background(cardNavy, RoundedCornerShape(10.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontFamily = InterFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
            Text(detail, color = Color.White.copy(.7f), fontSize = 12.sp)
        }
        Text(amount, color = color, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }
}
