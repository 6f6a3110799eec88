/*
 * Lets the player queue bets for one game on three tabs and submit the current tab's bets. Each
 * tab fills its own state maps from number to amount string: the first tab uses Jodi, Andar and
 * Bahar maps, and the second uses one map filled by crossing. Copy-paste keeps a plain map and a
 * palti map, with amountMap mirroring whichever one the switch selects. On every recomposition the
 * bets list is rebuilt from the current tab's maps, totalled and sent through
 * GameViewModel.placeBets. The LaunchedEffect then clears the sent tab and refreshes the wallet
 * through ProfileViewModel.
 */
package com.talvaria.SethGMatka.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Dashboard.InterFamily
import com.talvaria.SethGMatka.Dashboard.amber
import com.talvaria.SethGMatka.Dashboard.cardNavy
import com.talvaria.SethGMatka.Dashboard.liveGreen
import com.talvaria.SethGMatka.Dashboard.money
import com.talvaria.SethGMatka.Dashboard.pageNavy
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.components.ConfirmationDialog
import com.talvaria.SethGMatka.network.Bet
import com.talvaria.SethGMatka.viewModel.GameViewModel
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

private val tabs = listOf("Jodi", "Crossing", "Copy-Paste")

/**
 * Gives the two-digit form of a jodi number: 5 becomes "05", while 42 stays "42".
 */
private fun pad(n: Int) = n.toString().padStart(2, '0')

/** Every jodi of two of the digits entered: "12" gives 11, 12, 21, 22. */
fun crossing(digits: String): List<Int> {
    // Non-digits are dropped and repeats removed first. So "112" also gives 11, 12, 21, 22, a
    // single digit "5" gives only 55, and no digits gives an empty list.
    val d = digits.filter { it.isDigit() }.map { it - '0' }.distinct()
    return d.flatMap { a -> d.map { b -> a * 10 + b } }
}

/** The pasted two-digit numbers ("12 34", "1234"), each followed by its reverse when withPalti. */
fun copyPasteNumbers(text: String, withPalti: Boolean): List<Int> {
    // The regex reads greedily, two digits at a time: "1234" gives 12 and 34, and "123" gives 12
    // and 3.
    val nums = Regex("\\d{1,2}").findAll(text).map { it.value.toInt() }.toList()
    // The reverse is units times ten plus tens: 12 gives 21 and 3 gives 30. 11 reverses to 11, and
    // distinct keeps it once, just as it does for "12 21" with palti.
    return (if (withPalti) nums.flatMap { listOf(it, it % 10 * 10 + it / 10) } else nums).distinct()
}

@Composable
fun DelhiBazarScreen(navController: NavController, gameId: Int, gameName: String, profileViewModel: ProfileViewModel) {
    // Re-read on each recomposition. A missing token becomes an empty string, which is still
    // passed to every call.
    val token = TokenManager.getToken(LocalContext.current).orEmpty()
    val gameViewModel: GameViewModel = viewModel()
    val playState by gameViewModel.playState.collectAsState()
    val profileState by profileViewModel.profileState.collectAsState()
    // Null until the profile has loaded, and refreshed after each successful submit.
    val wallet = (profileState as? ProfileViewModel.ProfileState.Success)?.data?.data?.wallet_amount
    // Each map goes from number to the amount string as typed. remember keeps the maps across
    // recompositions, but not once the screen leaves composition.
    val jodiAmountMap = remember { mutableStateMapOf<Int, String>() }
    val andarAmountMap = remember { mutableStateMapOf<Int, String>() }
    val baharAmountMap = remember { mutableStateMapOf<Int, String>() }
    val crossingAmountMap = remember { mutableStateMapOf<Int, String>() }
    val amountMap = remember { mutableStateMapOf<Int, String>() }
    val paltiAmountMap = remember { mutableStateMapOf<Int, String>() }
    val nonPaltiAmountMap = remember { mutableStateMapOf<Int, String>() }
    // Kept as a MutableState object rather than a delegate, because syncToParent and the
    // copy-paste rows take the state object itself.
    val withPalti = remember { mutableStateOf(false) }
    // Recomputed on each recomposition, so the copy-paste list follows the switch at once.
    val currentMap = if (withPalti.value) paltiAmountMap else nonPaltiAmountMap
    var tab by remember { mutableStateOf(0) }
    var number by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    // Set on Submit, so the success handler clears the tab that was sent even if the player
    // switches tabs while the call runs.
    var sentTab by remember { mutableStateOf(0) }
    var confirmation by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it is set up once and lasts as long as the screen stays in composition.
    DisposableEffect(Unit) { JodiDisposableEffect(jodiAmountMap, andarAmountMap, baharAmountMap, gameViewModel) }
    LaunchedEffect(playState) {
        when (val s = playState) {
            is GameViewModel.PlayState.Success -> {
                // Only the tab that was sent is cleared: bets queued on the others stay.
                when (sentTab) {
                    0 -> listOf(jodiAmountMap, andarAmountMap, baharAmountMap)
                    1 -> listOf(crossingAmountMap)
                    else -> listOf(amountMap, paltiAmountMap, nonPaltiAmountMap)
                }.forEach { it.clear() }
                profileViewModel.fetchProfile(token)
                message = ""
                confirmation = s.message
            }
            is GameViewModel.PlayState.Error -> message = s.message
            else -> {}
        }
        // Going back to Idle makes the next result a new StateFlow value even if it equals this
        // one, so this effect runs again for it.
        if (playState is GameViewModel.PlayState.Success || playState is GameViewModel.PlayState.Error) gameViewModel.resetPlayState()
    }

    fun add(map: MutableMap<Int, String>, numbers: List<Int>) {
        if ((amount.toDoubleOrNull() ?: 0.0) <= 0) message = "Enter a valid amount"
        else numbers.forEach { map[it] = amount }
    }

    // Flattens the three first-tab maps into (type, map, number) rows: Jodi first, then Andar,
    // then Bahar, each in its map's order. The list and the bets share this order.
    val jodiRows = listOf("Jodi" to jodiAmountMap, "Andar" to andarAmountMap, "Bahar" to baharAmountMap)
        .flatMap { (type, map) -> map.keys.map { Triple(type, map, it) } }
    // Only the current tab's bets are totalled and sent. Jodi numbers go as two digits, Andar and
    // Bahar as a single digit, and the type name is lowercased. So Jodi 5 becomes Bet("jodi",
    // "05", …), and Andar 5 becomes Bet("andar", "5", …).
    val bets = when (tab) {
        0 -> jodiRows.map { (type, map, n) -> Bet(type.lowercase(), if (type == "Jodi") pad(n) else "$n", map[n]!!.toDouble()) }
        // Crossing and copy-paste numbers all go as jodi bets. Copy-paste reads amountMap, the
        // mirror of whichever map is selected.
        1 -> crossingAmountMap.map { Bet("jodi", pad(it.key), it.value.toDouble()) }
        else -> amountMap.map { Bet("jodi", pad(it.key), it.value.toDouble()) }
    }
    val fieldColors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White)

    Column(Modifier.fillMaxSize().background(pageNavy).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(gameName, color = amber, fontFamily = InterFamily, fontWeight = FontWeight.Black, fontSize = 18.sp, modifier = Modifier.weight(1f))
            Text("Wallet ${money(wallet)}", color = liveGreen, fontWeight = FontWeight.Bold)
        }
        Row(Modifier.fillMaxWidth().background(cardNavy)) {
            // Switching tabs clears the message but keeps every tab's queued bets.
            tabs.forEachIndexed { i, label ->
                Text(
                    label, color = if (i == tab) amber else Color.White, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f).clickable { tab = i; message = "" }.padding(10.dp)
                )
            }
        }
        Row {
            // All tabs share the number field; only its label changes with the tab.
            OutlinedTextField(number, { number = it }, Modifier.weight(1f), label = { Text(listOf("Number", "Digits", "Numbers")[tab]) }, colors = fieldColors)
            OutlinedTextField(amount, { amount = it }, Modifier.weight(1f), label = { Text("Amount") }, colors = fieldColors)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            when (tab) {
                0 -> {
                    // A number outside 0..99, or text that is not a number, gives an empty list,
                    // so nothing is added. The Andar and Bahar buttons below accept only 0..9.
                    Button({ add(jodiAmountMap, listOfNotNull(number.toIntOrNull()?.takeIf { it in 0..99 })) }, Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) { Text("Add Jodi") }
                    Button({ add(andarAmountMap, listOfNotNull(number.toIntOrNull()?.takeIf { it in 0..9 })) }, Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) { Text("Add Andar") }
                    Button({ add(baharAmountMap, listOfNotNull(number.toIntOrNull()?.takeIf { it in 0..9 })) }, Modifier.weight(1f), contentPadding = PaddingValues(4.dp)) { Text("Add Bahar") }
                }
                1 -> Button({ add(crossingAmountMap, crossing(number)) }) { Text("Cross") }
                else -> {
                    // The Switch has no handler of its own. Tapping the row toggles withPalti and
                    // then refreshes amountMap from the newly selected map.
                    Row(Modifier.clickable {
                        withPalti.value = !withPalti.value
                        syncToParent(amountMap, paltiAmountMap, nonPaltiAmountMap, withPalti)
                    }, verticalAlignment = Alignment.CenterVertically) {
                        Switch(withPalti.value, null)
                        Text("With Palti", color = Color.White, modifier = Modifier.padding(8.dp))
                    }
                    // Both maps get the pasted numbers, so flipping the switch later needs no
                    // re-entry. The sync then copies the selected map into amountMap.
                    Button({
                        add(nonPaltiAmountMap, copyPasteNumbers(number, false))
                        add(paltiAmountMap, copyPasteNumbers(number, true))
                        syncToParent(amountMap, paltiAmountMap, nonPaltiAmountMap, withPalti)
                    }) { Text("Add") }
                }
            }
        }
        if (message.isNotEmpty()) Text(message, color = amber, modifier = Modifier.padding(vertical = 6.dp))
        LazyColumn(Modifier.weight(1f)) {
            when (tab) {
                // Rows index into jodiRows. Remove deletes the number from its own map, which
                // recomposes both the list and the total.
                0 -> items(jodiRows.size) { i ->
                    val (type, map, n) = jodiRows[i]
                    BetListRow(if (type == "Jodi") pad(n) else "$type $n", map[n]!!, i) { map.remove(n) }
                }
                1 -> {
                    val list = crossingAmountMap.toList()
                    // The key is the pair's first element, the number, so each row keeps its
                    // identity when earlier numbers are removed.
                    items(list.size, key = CrossingItemKey({ (it as Pair<*, *>).first!! }, list)) { i ->
                        CrossingItemContent(list, crossingAmountMap)(this, i)
                    }
                }
                else -> {
                    // The list shows currentMap, while bets come from amountMap. syncToParent
                    // brings amountMap level with currentMap after each add and each toggle.
                    val list = currentMap.toList()
                    items(list.size, key = CopyPasteItemKey({ (it as Pair<*, *>).first!! }, list)) { i ->
                        CopyPasteItemContent(list, currentMap, amountMap, paltiAmountMap, nonPaltiAmountMap, withPalti)(this, i)
                    }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The total covers only the current tab, which is the same set of bets Submit sends.
            Text("Total ${money(bets.sumOf { it.amount })}", color = liveGreen, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // If the list is empty, GameViewModel answers with an error message and makes no
            // network call.
            Button({ sentTab = tab; gameViewModel.placeBets(token, gameId, bets) }) { Text("Submit") }
        }
    }
    // Shows the server's success message until it is dismissed, which sets confirmation back to
    // null.
    confirmation?.let { ConfirmationDialog("Success", it) { confirmation = null } }
}

@Composable
fun BetListRow(number: String, amount: String, position: Int, onRemove: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp).background(cardNavy), verticalAlignment = Alignment.CenterVertically) {
        // Numbering starts at 1, counted from the zero-based position.
        Text("${position + 1}. $number ₹$amount", color = Color.White, modifier = Modifier.weight(1f).padding(8.dp))
        TextButton(onRemove) { Text("Remove", color = amber) }
    }
}

/** Copies the palti or the plain map, as withPalti says, into the copy-paste bet list. */
fun syncToParent(
    amountMap: SnapshotStateMap<Int, String>,
    paltiAmountMap: SnapshotStateMap<Int, String>,
    nonPaltiAmountMap: SnapshotStateMap<Int, String>,
    withPalti: MutableState<Boolean>
) {
    // Clearing first matters: putAll alone would keep numbers that only the other map has, such as
    // 21 from palti after switching back to plain.
    amountMap.clear()
    amountMap.putAll(if (withPalti.value) paltiAmountMap else nonPaltiAmountMap)
}
