/*
 * Builds the home dashboard as one lazy list: two tickers, the quick-action entries, and then a
 * block chosen by the current game state. The game block reads gameState.value on each
 * recomposition, so moving between Loading, Error and Success swaps only the entries below the
 * fixed header. On success, the games are split by a case-insensitive "open" status into live and
 * upcoming sections. Each section lays out two cards per row with rotating accent colours, and
 * every card tap navigates through the supplied NavController.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel
import com.talvaria.SethGMatka.viewModel.GameViewModel

    /**
     * Renders the whole dashboard list. timingState, context and contact are used only by the
     * quick-action entries. viewModel and token are used only to reload games after an error.
     */
    @Composable

fun HomeScreenListContent(
        navController: NavController,
        timingState: State<BankDetailsViewModel.WithdrawTimingState>,
        context: Context,
        gameState: State<GameViewModel.GameState>,
        viewModel: GameViewModel,
        token: String,
        contact: MutableState<ContactData?>
) {
        // The 16dp bottom content padding keeps the last card row clear of the screen edge when
        // the list is scrolled to the end.
        LazyColumn(
                modifier = Modifier.fillMaxSize().background(pageNavy),
                contentPadding = PaddingValues(bottom = 16.dp)
        ) {
                // The two tickers are unkeyed items, so Compose tracks them by position. They
                // always stay the first two entries, whatever the game state is.
                item { MarqueeTicker() }
                item { ResultTicker() }
                // This call sits directly in the list builder, not inside an item block, so it
                // adds its own entries between the tickers and the game block.
                HomeScreenQuickActions(navController, timingState, context, contact)

                // Binding the value to state lets each branch use the smart-cast subtype, which is
                // how state.message and state.games can be read below.
                when (val state = gameState.value) {
                        is GameViewModel.GameState.Loading -> {
                                item {
                                        // fillParentMaxSize makes this item as large as the list
                                        // viewport, so the spinner is centred in a
                                        // full-screen-sized box placed after the header entries.
                                        Box(
                                                modifier = Modifier.fillParentMaxSize(),
                                                contentAlignment = Alignment.Center
                                        ) {
                                                CircularProgressIndicator(color = brightCyan)
                                        }
                                }
                        }
                        is GameViewModel.GameState.Error -> {
                                item {
                                        Box(
                                                modifier = Modifier.fillParentMaxSize(),
                                                contentAlignment = Alignment.Center
                                        ) {
                                                // The error text shows the state's message as it
                                                // stands, prefixed with "Error: ".
                                                Text(
                                                        text = "Error: ${state.message}",
                                                        fontFamily = InterFamily,
                                                        color = Color.White
                                                )
                                                // Keyed on token, this effect runs when the error
                                                // item enters composition and runs again if the
                                                // token changes. An empty token skips the reload, so
                                                // the error message stays on screen.
                                                LaunchedEffect(token) {
                                                        if (token.isNotEmpty())
                                                                viewModel.getGames(token)
                                                }
                                        }
                                }
                        }
                        is GameViewModel.GameState.Success -> {
                                val games = state.games
                                // These two filters are exact complements, so every game lands in
                                // exactly one section. For example, statuses "Open", "OPEN" and
                                // "closed" give two live games and one upcoming game.
                                val openGames = games.filter { it.status.equals("open", ignoreCase = true) }
                                val closedGames = games.filter { !it.status.equals("open", ignoreCase = true) }

                                // The live header is emitted only when at least one game is open.
                                // With no open games, the chunked loop below adds no items either.
                                if (openGames.isNotEmpty()) {
                                        item(key = "live_header") {
                                                Text(
                                                        text = "★  LIVE GAMES",
                                                        fontFamily = InterFamily,
                                                        fontWeight = FontWeight.Bold,
                                                        fontSize = 11.sp,
                                                        letterSpacing = 1.5.sp,
                                                        color = liveGreen,
                                                        modifier = Modifier
                                                                .fillMaxWidth()
                                                                .background(
                                                                        Brush.horizontalGradient(
                                                                                listOf(pageNavy, cardNavy, pageNavy)
                                                                        )
                                                                )
                                                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                                )
                                        }
                                }
                                // Open games: 2-per-row — matches upcoming format
                                openGames.chunked(2).forEachIndexed { rowIdx, pair ->
                                        item(key = "open_${rowIdx}") {
                                                // Each row holds one chunk of up to two open games.
                                                // A row's key is "open_" plus the chunk index, which
                                                // keeps it distinct from the "closed_" keys of the
                                                // upcoming rows.
                                                Row(
                                                        modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(horizontal = 12.dp, vertical = 4.dp),
                                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                                        verticalAlignment = Alignment.Top
                                                ) {
                                                        // idx is 0 or 1 within the pair, so rowIdx * 2 + idx
                                                        // gives the game's position in openGames.
                                                        pair.forEachIndexed { idx, data ->
                                                                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                                                        // The accent index wraps by the palette size. If the
                                                                        // palette held three colours, the fourth open game
                                                                        // (row 1, idx 1) would get index 3 % 3 = 0. The Jodi
                                                                        // and SpGpDp taps open the same route, built from
                                                                        // the game's id and game_name.
                                                                        CompactGameCard(
                                                                                data,
                                                                                accentColor = cardAccentColors[(rowIdx * 2 + idx) % cardAccentColors.size],
                                                                                onJodiClick = { navController.navigate("delhi_bazar/${data.id}/${data.game_name}") },
                                                                                onSpGpDpClick = { navController.navigate("delhi_bazar/${data.id}/${data.game_name}") },
                                                                                onChartClick = { navController.navigate("chart") }
                                                                        )
                                                                }
                                                        }
                                                        // With an odd number of games, the last chunk has
                                                        // one card. The weighted spacer takes the other
                                                        // half, so the lone card keeps half width instead of
                                                        // stretching. For example, five games chunk into 2,
                                                        // 2 and 1.
                                                        if (pair.size == 1) Spacer(Modifier.weight(1f))
                                                }
                                        }
                                }

                                // The upcoming header and its rows are both inside this check,
                                // unlike the live section, where only the header is guarded.
                                if (closedGames.isNotEmpty()) {
                                        // This key and "live_header" are fixed strings, so each
                                        // header keeps its identity across recompositions as the
                                        // game lists change.
                                        item(key = "upcoming_header") {
                                                Text(
                                                        text = "○  UPCOMING GAMES",
                                                        fontFamily = InterFamily,
                                                        fontWeight = FontWeight.Bold,
                                                        fontSize = 11.sp,
                                                        letterSpacing = 1.5.sp,
                                                        color = amber,
                                                        modifier = Modifier
                                                                .fillMaxWidth()
                                                                .background(
                                                                        Brush.horizontalGradient(
                                                                                listOf(pageNavy, cardNavy, pageNavy)
                                                                        )
                                                                )
                                                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                                )
                                        }
                                        // 2-per-row grid for upcoming games
                                        closedGames.chunked(2).forEachIndexed { rowIdx, pair ->
                                                item(key = "closed_$rowIdx") {
                                                        // The padding and spacing match the live rows, so
                                                        // cards in both sections line up in the same two
                                                        // columns.
                                                        Row(
                                                                modifier = Modifier
                                                                        .fillMaxWidth()
                                                                        .padding(horizontal = 12.dp, vertical = 4.dp),
                                                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                                                verticalAlignment = Alignment.Top
                                                        ) {
                                                                // rowIdx restarts at 0 for this section, so the
                                                                // accent colours begin again from the first palette
                                                                // entry after the live games.
                                                                pair.forEachIndexed { idx, data ->
                                                                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                                                                // Upcoming cards use the same navigation targets as
                                                                                // live cards. Nothing here stops a tap on a game
                                                                                // whose status is not open.
                                                                                CompactGameCard(
                                                                                        data,
                                                                                        accentColor = cardAccentColors[(rowIdx * 2 + idx) % cardAccentColors.size],
                                                                                        onJodiClick = { navController.navigate("delhi_bazar/${data.id}/${data.game_name}") },
                                                                                        onSpGpDpClick = { navController.navigate("delhi_bazar/${data.id}/${data.game_name}") },
                                                                                        onChartClick = { navController.navigate("chart") }
                                                                                )
                                                                        }
                                                                }
                                                                // Like the live rows, this spacer fills the empty
                                                                // half when the upcoming count is odd, for example
                                                                // the third upcoming game alone on row 1.
                                                                if (pair.size == 1) Spacer(Modifier.weight(1f))
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
}
