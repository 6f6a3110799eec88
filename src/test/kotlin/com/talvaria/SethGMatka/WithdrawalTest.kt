/*
 * Covers saved bank details and the withdrawal form against the stub: saved details fill the form,
 * a valid request lowers the withdrawable balance and is recorded, and empty, too large or
 * incomplete requests are refused. The helpers find a field or button by its visible text and
 * scroll to it before acting. press also waits for idle, so the next check sees the result.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WithdrawalTest : AppTest() {
    private fun menu(entry: String) {
        // Waits for the home route first, so it has to follow launch.
        waitUntil { route == "home" }
        compose.onNodeWithContentDescription("Menu").performClick()
        click(entry)
    }

    private fun type(label: String, text: String) {
        // Finds the node by its shown label, so it only works while the field's label text is
        // visible.
        compose.onNodeWithText(label).performScrollTo().performTextInput(text)
    }

    private fun press(label: String) {
        compose.onNodeWithText(label).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun savedDetailsFillTheWithdrawal() {
        launch("9123456780")
        menu("Bank Details")
        waitUntil { route == "bank_details" }
        type("Bank Name", "Canara Bank")
        type("Account Number", "5550001")
        type("IFSC Code", "cnrb0000123")
        press("Save")
        waitFor("Bank details saved")
        // The stub stores the IFSC only trimmed, so the uppercase value shows that the app
        // converts the lowercase input before sending.
        assertEquals("CNRB0000123", stub.account("9123456780")!!.bank!!["ifsc"].asString)
        compose.onNodeWithContentDescription("Back").performClick()
        waitUntil { route == "home" }
        click("Withdraw")
        waitFor("Canara Bank")
        assertTrue(has("5550001") && has("CNRB0000123"))
    }

    @Test
    fun withdrawLowersBalanceAndRecordsRequest() {
        launch("9876543210")
        click("Withdraw")
        // The test expects ₹600 withdrawable for this account, so 200 leaves 400.
        waitFor("Withdrawable Balance: ₹600.00")
        waitFor("SBIN0001234")
        type("Amount", "200")
        press("Submit Request")
        waitFor("Withdrawal request submitted")
        waitFor("Withdrawable Balance: ₹400.00")
        val w = stub.account("9876543210")!!.withdrawals.single()
        // The request is kept with the amount, a pending status and the IFSC from the prefilled
        // form.
        assertEquals(listOf(200.0, "pending", "SBIN0001234"), listOf(w["amount"], w["status"], w["ifsc"]))
    }

    @Test
    fun badAmountsAndMissingBankFieldAreRefused() {
        launch("9876543210")
        click("Withdraw")
        waitFor("₹600.00")
        waitFor("SBIN0001234")
        press("Submit Request")
        waitFor("Enter a valid amount")
        type("Amount", "700")
        press("Submit Request")
        waitFor("Amount is more than your withdrawable balance")
        // Filled fields are found by their text, here the saved IFSC and the 700 typed earlier.
        compose.onNodeWithText("SBIN0001234").performTextClearance()
        compose.onNodeWithText("700").performTextClearance()
        type("Amount", "100")
        press("Submit Request")
        // The amount is now valid, so the missing IFSC is what causes the refusal, and no
        // withdrawal may be recorded after any of the three attempts.
        waitFor("Please fill in all bank details")
        assertTrue(stub.account("9876543210")!!.withdrawals.isEmpty())
    }

    @Test
    fun noSavedDetailsAsksForManualEntry() {
        launch("9123456780")
        click("Withdraw")
        // This account has no saved bank details in this test, so the form asks for them to be
        // entered by hand.
        waitFor("No saved bank details found. Please enter manually.")
    }
}
