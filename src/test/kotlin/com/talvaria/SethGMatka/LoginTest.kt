/*
 * Covers OTP login from launch: splash routing with and without a stored token, number validation,
 * correct and wrong codes, unregistered and deactivated numbers, back navigation between steps,
 * and the SMS consent path that fills in the code. Editable nodes serve both steps: the first is
 * the mobile field before sending, and six of them are the code boxes afterwards. Codes are read
 * back from the stub, and toasts are read through Robolectric's ShadowToast.
 */
package com.talvaria.SethGMatka

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.talvaria.SethGMatka.Model.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    private val otpBoxes get() = compose.onAllNodes(hasSetTextAction())

    private fun sendOtpFor(mobile: String) {
        launch()
        otpBoxes.onFirst().performTextInput(mobile)
        click("Send OTP")
    }

    /**
     * Joins the text of the six boxes, giving an empty string once they are all cleared.
     */
    private fun boxes() = (0 until 6).joinToString("") { otpBoxes[it].fetchSemanticsNode().config[SemanticsProperties.EditableText].text }

    private fun typeOtp(otp: String) {
        waitUntil { otpBoxes.fetchSemanticsNodes().size == 6 }
        otp.forEachIndexed { i, c -> otpBoxes[i].performTextInput(c.toString()) }
    }

    @Test
    fun launchWithoutTokenShowsLogin() {
        // Until launch waits, the app still sits on its splash route.
        assertEquals("splash", route)
        launch()
        assertEquals("login", route)
        assertTrue(has("Welcome Back"))
    }

    @Test
    fun launchWithTokenShowsHome() {
        launch("9876543210")
        assertEquals("home", route)
    }

    @Test
    fun shortNumberIsRefused() {
        sendOtpFor("98765")
        waitFor("Enter a valid 10-digit number")
        // A refused number never reaches the stub, which therefore holds no code for it.
        assertNull(stub.lastOtp("98765"))
    }

    @Test
    fun rightOtpStoresTokenAndLandsOnHome() {
        sendOtpFor("9876543210")
        waitFor("Verify & Login")
        // The toast shows the number without the +91 prefix that the reset screen uses.
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast())
        typeOtp(stub.lastOtp("9876543210")!!)
        click("Verify & Login")
        waitUntil { route == "home" }
        assertTrue(TokenManager.getToken(app)!!.isNotEmpty())
        waitFor("Wallet ₹1000.00")
        // MainActivity hands on the new token in this run: transactions load with it
        click("Wallet")
        waitFor("No transactions yet")
        assertEquals("transactions", route)
    }

    @Test
    fun wrongOtpShowsServerErrorAndClearsBoxes() {
        sendOtpFor("9876543210")
        waitFor("Verify & Login")
        // Picks a code that cannot match the one sent.
        val wrong = if (stub.lastOtp("9876543210") == "111111") "222222" else "111111"
        typeOtp(wrong)
        click("Verify & Login")
        waitFor("Invalid OTP, please try again")
        assertEquals("", boxes())
        assertEquals("login", route)
        assertNull(TokenManager.getToken(app))
    }

    @Test
    fun unknownNumberIsToldNotRegistered() {
        sendOtpFor("9999999999")
        waitUntil { ShadowToast.getTextOfLatestToast() == "This mobile number is not registered" }
    }

    @Test
    fun deactivatedAccountOpensDialog() {
        sendOtpFor("9000000001")
        waitFor("Account Deactivated")
        assertTrue(has("Your account has been deactivated. Please contact support."))
        click("Close")
        waitUntil { !has("Account Deactivated") }
    }

    @Test
    fun backOnOtpStepKeepsNumber() {
        sendOtpFor("9876543210")
        waitFor("Verify & Login")
        // A system back press on the code step returns to the number step.
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("Send OTP")
        assertTrue(has("9876543210"))
    }

    @Test
    fun smsConsentFillsTheBoxes() {
        sendOtpFor("9876543210")
        waitFor("Verify & Login")
        val consent = Intent("consent.SHOW")
        // Play services, another app, sends it under its permission: the receiver is exported for it
        val receiver = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) }
        assertTrue(receiver.flags and Context.RECEIVER_EXPORTED != 0)
        // The broadcast is limited to this package and requires SmsRetriever's send permission, as
        // a Play services broadcast would. It carries a success status and the consent intent.
        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.packageName)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent),
            SmsRetriever.SEND_PERMISSION
        )
        compose.waitForIdle()
        // The app answers by starting the consent intent for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("consent.SHOW", started.intent.action)
        val sms = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Ref 1234567, code 482913 for login")
        // The result hands back the SMS text as if the user had allowed reading it.
        compose.runOnUiThread { shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, sms) }
        compose.waitForIdle()
        // Only the six-digit code fills the boxes; the seven-digit reference in the same message
        // is not taken.
        assertEquals("482913", boxes())
    }
}
