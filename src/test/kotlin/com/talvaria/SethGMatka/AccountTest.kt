/*
 * Runs the signup and password-reset flows end to end against the stub, checking both screen text
 * and the stub's stored accounts. register and resetOtpSent drive the shared first steps. The OTP
 * each test types is read back from the stub, so no code is guessed. Text fields are addressed by
 * position among all editable nodes, so typed values land in on-screen order.
 */
package com.talvaria.SethGMatka

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountTest : AppTest() {
    private val fields get() = compose.onAllNodes(hasSetTextAction())

    /**
     * Waits until at least as many fields exist as there are texts, then fills fields 0, 1, 2 and
     * so on in order. Fields beyond the texts are left alone.
     */
    private fun type(vararg texts: String) {
        waitUntil { fields.fetchSemanticsNodes().size >= texts.size }
        texts.forEachIndexed { i, t -> fields[i].performTextInput(t) }
    }

    private fun openSignup() {
        launch()
        compose.onNodeWithText("New user? Register").performScrollTo().performClick()
        waitFor("Create Account")
    }

    private fun register(name: String, mobile: String) {
        openSignup()
        type(name, mobile, "pass@123")
        click("Register")
    }

    private fun resetOtpSent() {
        launch("9876543210")
        click("Account")
        waitFor("Change Password")
        compose.onNodeWithText("Change Password").performScrollTo().performClick()
        type("9876543210")
        click("Send OTP")
        waitFor("OTP sent to +91 9876543210")
    }

    @Test
    fun registerThenLoginByOtp() {
        register("Asha Rao", "9811122233")
        waitUntil { route == "login" }
        // Three accounts are seeded (see registeredNumberIsRefused), so the new one is the fourth
        // customer.
        assertEquals("CX000104", stub.account("9811122233")!!.customer_id)
        type("9811122233")
        click("Send OTP")
        // Six fields mean the login screen has switched to one box per OTP digit.
        waitUntil { fields.fetchSemanticsNodes().size == 6 }
        stub.lastOtp("9811122233")!!.forEachIndexed { i, c -> fields[i].performTextInput(c.toString()) }
        click("Verify & Login")
        waitUntil { route == "home" }
    }

    @Test
    fun registeredNumberIsRefused() {
        register("Ravi", "9876543210")
        waitFor("This mobile number is already registered")
        assertEquals("register", route)
        assertEquals(3, stub.accounts.size)
    }

    @Test
    fun signupChecksEachField() {
        openSignup()
        click("Register")
        waitFor("Enter your name")
        // Five digits trip the number check once the name passes, and the password is still too
        // short for the next step.
        type("Asha", "98111", "pass")
        click("Register")
        waitFor("Enter a valid 10-digit number")
        // Appending to field 1 makes it the ten-digit 9811122233, so only the four-character
        // password now fails.
        fields[1].performTextInput("22233")
        click("Register")
        waitFor("Password must be at least 6 characters")
        assertEquals(3, stub.accounts.size)
    }

    @Test
    fun resetEndsOnSuccessWithNewPassword() {
        resetOtpSent()
        // The reset screen takes the whole code in its first field, unlike the six boxes of login.
        type(stub.lastOtp("9876543210")!!)
        click("Verify")
        waitFor("Confirm Password")
        type("new@1234", "new@1234")
        click("Save Password")
        waitFor("Password Reset Successful")
        assertEquals("new@1234", stub.account("9876543210")!!.password)
        click("Back to Login")
        waitUntil { route == "login" }
    }

    @Test
    fun wrongOtpAndMismatchedPasswordsAreRefused() {
        resetOtpSent()
        val otp = stub.lastOtp("9876543210")!!
        // Picks a six-digit code that cannot equal the one sent.
        type(if (otp == "111111") "222222" else "111111")
        click("Verify")
        waitFor("Invalid OTP, please try again")
        fields[0].performTextClearance()
        type(otp)
        click("Verify")
        waitFor("Confirm Password")
        type("new@1234", "new@9999")
        click("Save Password")
        waitFor("Passwords do not match")
        // The stored password is still the seeded one, so neither refused step saved anything.
        assertEquals("ravi@123", stub.account("9876543210")!!.password)
    }
}
