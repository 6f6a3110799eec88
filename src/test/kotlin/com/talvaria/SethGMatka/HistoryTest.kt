/*
 * Checks that the history screens list what the stub holds for an account, in the expected order
 * and format, and that a failed load shows an error. Rows are seeded into the stub's account
 * before launch, so the first fetch returns them. open reaches a screen from home through the
 * menu, and back returns to home.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.now

class HistoryTest : AppTest() {
    private fun open(entry: String) {
        waitUntil { route == "home" }
        compose.onNodeWithContentDescription("Menu").performClick()
        click(entry)
    }

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        waitUntil { route == "home" }
    }

    /**
     * Returns the vertical position of the first matching node; a smaller value is higher on
     * screen.
     */
    private fun top(text: String) =
        compose.onAllNodesWithText(text, substring = true).onFirst().fetchSemanticsNode().positionInRoot.y

    @Test
    fun bidTopUpAndWithdrawalAreListed() {
        val acc = stub.account("9876543210")!!
        // Amounts are seeded as plain numbers and checked below in rupees with two decimals, so
        // 40.0 shows as ₹40.00.
        acc.bids.add(mapOf("id" to 1, "game_name" to "FARIDABAD", "bet_type" to "Jodi", "number" to "27", "amount" to 40.0, "created_at" to now()))
        acc.transactions.add(mapOf("id" to 1, "type" to "credit", "amount" to 500.0, "description" to "Wallet top-up", "created_at" to now()))
        acc.withdrawals.add(mapOf("id" to 1, "amount" to 300.0, "bank_name" to "State Bank of India", "account_number" to "123456789012", "ifsc" to "SBIN0001234", "status" to "pending", "created_at" to now()))
        launch("9876543210")
        click("My Bids")
        waitFor("FARIDABAD")
        assertTrue(has("Jodi 27") && has("₹40.00"))
        back()
        click("Wallet")
        waitFor("Wallet top-up")
        assertTrue(has("+₹500.00"))
        back()
        open("Withdraw History")
        // The row pairs the bank name with the account number's last four digits, 9012 of the
        // seeded twelve.
        waitFor("State Bank of India 9012")
        assertTrue(has("₹300.00") && has("pending"))
        back()
    }

    @Test
    fun winsAreListedNewestFirst() {
        launch("9876543210")
        open("Winning History")
        waitFor("DELHI BAZAR")
        assertTrue(has("₹950.00") && has("₹190.00"))
        // GALI sits above DELHI BAZAR, which puts the newest win first.
        assertTrue(top("GALI") < top("DELHI BAZAR"))
    }

    @Test
    fun noWinsShowsEmptyState() {
        launch("9123456780")
        open("Winning History")
        waitFor("No wins yet")
    }

    @Test
    fun failedLoadShowsError() {
        launch("9876543210")
        // Stopping the stub after home has loaded makes only the history request fail.
        stub.stop()
        open("Withdraw History")
        waitFor("Failed to connect")
        assertEquals("withdraw_history", route)
    }
}
