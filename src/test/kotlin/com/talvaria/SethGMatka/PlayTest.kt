/*
 * Exercises a game's bet screen against the stub: jodi and andar bets, crossing and copy-paste
 * entry, submitting from the wallet, and the refusals, plus unit checks of crossing,
 * copyPasteNumbers and syncToParent. open signs in, scrolls the home list until the named game
 * card exists and taps it. bet fills the first two text fields in order, then presses a button.
 * Balances are checked both on screen and in the stub's account record.
 */
package com.talvaria.SethGMatka

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.talvaria.SethGMatka.presentation.copyPasteNumbers
import com.talvaria.SethGMatka.presentation.crossing
import com.talvaria.SethGMatka.presentation.syncToParent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayTest : AppTest() {
    private fun open(mobile: String = "9876543210", game: String = "PLAY NOW") {
        launch(mobile)
        // The list may still be loading, so the scroll is retried until a node with the game's
        // text can be reached.
        waitUntil { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(game)) }.isSuccess }
        // Several nodes can carry the game name, and the first one is tapped.
        compose.onAllNodesWithText(game).onFirst().performScrollTo().performClick()
        waitFor("Submit")
    }

    private fun bet(number: String, amount: String, button: String) {
        // Field 0 takes the number and field 1 the amount, so this depends on the order of text
        // fields on screen; each field is cleared first so that repeated calls don't append.
        listOf(number, amount).forEachIndexed { i, text ->
            compose.onAllNodes(hasSetTextAction())[i].run { performTextClearance(); performTextInput(text) }
        }
        click(button)
    }

    /**
     * Reads the balance from the stub's record; an account that isn't there throws.
     */
    private fun wallet(mobile: String = "9876543210") = stub.account(mobile)!!.wallet_amount

    @Test
    fun gameCardOpensItsBetScreen() {
        open()
        assertEquals("delhi_bazar/{gameId}/{gameName}", route)
        assertTrue(has("DELHI BAZAR") && has("Wallet ₹1000.00"))
    }

    @Test
    fun jodiAndAndarBetsAreListedRemovedAndPlaced() {
        open()
        bet("12", "10", "Add Jodi")
        bet("5", "20", "Add Andar")
        // 12 at ₹10 plus Andar 5 at ₹20 gives Total ₹30.00.
        assertTrue(has("12 ₹10") && has("Andar 5 ₹20") && has("Total ₹30.00"))
        // Only the andar bet may remain, as the ₹20.00 total and the single andar bid below
        // confirm.
        click("Remove")
        waitFor("Total ₹20.00")
        click("Submit")
        click("OK")
        waitFor("Wallet ₹980.00")
        // 1000 − 20 = 980, checked in the stub as well as on screen.
        assertEquals(980.0, wallet(), 0.0)
        val bid = stub.account("9876543210")!!.bids.single()
        assertEquals(listOf("DELHI BAZAR", "andar", "5", 20.0), listOf(bid["game_name"], bid["bet_type"], bid["number"], bid["amount"]))
        assertFalse(has("Remove"))
        assertTrue(has("Total ₹0.00"))
    }

    @Test
    fun crossingBetsEveryPairOfTheDigits() {
        open()
        click("Crossing")
        bet("12", "10", "Cross")
        // Crossing the digits 1 and 2 gives every ordered pair, 11, 12, 21 and 22, at ₹10 each: 4
        // × 10 = 40.
        listOf("11", "12", "21", "22").forEach { assertTrue(has("$it ₹10")) }
        assertTrue(has("Total ₹40.00"))
    }

    @Test
    fun crossingSubmitKeepsTheJodiTabAndConfirms() {
        open()
        bet("12", "10", "Add Jodi")
        click("Crossing")
        bet("34", "5", "Cross")
        click("Submit")
        waitFor("Bets placed successfully")
        click("OK")
        waitUntil { !has("Bets placed successfully") }
        // The crossed 3 and 4 give four pairs. Four bids rather than five show that only the
        // Crossing tab's bets were sent, while the ₹10 jodi stays listed on its own tab.
        assertEquals(4, stub.account("9876543210")!!.bids.size)
        click("Jodi")
        assertTrue(has("12 ₹10") && has("Total ₹10.00"))
    }

    @Test
    fun copyPasteWithPaltiAddsTheReverses() {
        open()
        click("Copy-Paste")
        click("With Palti")
        bet("12 34", "5", "Add")
        // With Palti adds each number's reverse: 12 and 34 give 12, 21, 34 and 43, and 4 × ₹5 =
        // 20.
        listOf("12", "21", "34", "43").forEach { assertTrue(has("$it ₹5")) }
        assertTrue(has("Total ₹20.00"))
    }

    @Test
    fun noBetsBadAmountAndOverWalletAreRefused() {
        // The test expects this account to hold ₹50, so a ₹100 bet must be refused on submit.
        open("9123456780")
        click("Submit")
        waitFor("Please add at least one bet")
        bet("12", "0", "Add Jodi")
        waitFor("Enter a valid amount")
        bet("12", "100", "Add Jodi")
        click("Submit")
        waitFor("Insufficient wallet balance")
        // None of the refused attempts may touch the balance.
        assertEquals(50.0, wallet("9123456780"), 0.0)
    }

    @Test
    fun closedGameIsRefused() {
        // The stub refuses a game whose status is not open, and the wallet must stay at 1000.
        open(game = "GHAZIABAD")
        bet("12", "10", "Add Jodi")
        click("Submit")
        waitFor("This game is closed")
        assertEquals(1000.0, wallet(), 0.0)
    }

    @Test
    fun crossingPaltiAndSyncRules() {
        // Repeated digits don't add pairs: "1 2 2" gives the same four pairs as "1 2".
        assertEquals(listOf(11, 12, 21, 22), crossing("1 2 2"))
        // Commas and spaces both split, "05" becomes 5, and palti adds reverses, so 5 brings 50.
        assertEquals(listOf(12, 21, 34, 43, 5, 50), copyPasteNumbers("12,34 05", true))
        // Without separators the digits are read in pairs, "1234" giving 12 and 34, and without
        // palti no reverses are added.
        assertEquals(listOf(12, 34), copyPasteNumbers("1234", false))
        val amountMap = mutableStateMapOf(7 to "1")
        val palti = mutableStateMapOf(12 to "5", 21 to "5")
        val nonPalti = mutableStateMapOf(12 to "5")
        val withPalti = mutableStateOf(true)
        // With palti on, the parent map must equal the palti map, so the stale entry for 7 is
        // gone.
        syncToParent(amountMap, palti, nonPalti, withPalti)
        assertEquals(palti.toMap(), amountMap.toMap())
        withPalti.value = false
        syncToParent(amountMap, palti, nonPalti, withPalti)
        // With palti off, the same call must copy the non-palti map over the palti one.
        assertEquals(nonPalti.toMap(), amountMap.toMap())
    }
}
