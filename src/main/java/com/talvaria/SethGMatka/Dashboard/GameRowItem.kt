/*
 * Draws one row of a two-column grid of game cards inside a lazy list. Each GameData in the row
 * becomes an equal-width CompactGameCard, colored by its position across the whole grid and wired
 * to navigation.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.talvaria.SethGMatka.Model.GameData

/**
 * Holds the row's games, the row's index in the list and the NavController for the card actions.
 */
class GameRowItem(
    private val pair                  : List<GameData>,
    private val pairIdx               : Int,
    private val navController         : NavController
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {

            // pairIdx * 2 + colIndex is the card's position if every row holds two cards. For
            // example, row 3, column 1 gives position 7, and with five accent colors that selects
            // index 2.
            pair.forEachIndexed { colIndex, game ->

                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // Accent cycles through cardAccentColors by the card's overall position
                    val color = cardAccentColors[(pairIdx * 2 + colIndex) % cardAccentColors.size]
                    CompactGameCard(
                        data                = game,
                        accentColor         = color,
                        onJodiClick         = { navController.navigate("delhi_bazar/${game.id}/${game.game_name}") },
                        onSpGpDpClick       = { navController.navigate("delhi_bazar/${game.id}/${game.game_name}") },
                        onChartClick        = { navController.navigate("chart") }
                    )
                }
            }

            // Single item in the row: fill the empty space
            if (pair.size == 1) Spacer(Modifier.weight(1f))
        }

    }

}
