/*
 * Drives wallet top-up through the running app and the stub backend: amount checks, the QR screen
 * and its UPI buttons, status polling, cancel and expiry, plus direct checks of qrDisplayRoute and
 * of PaymentViewModel's polling. Most tests begin with openQr, which signs in, enters ₹500 and
 * waits on the QR screen, then read the order id back from the navigation arguments. A payment is
 * reported with stub.markPaid. The view model polls with delays on the paused main looper, so poll
 * advances that looper until the wanted text or state appears.
 */
package com.talvaria.SethGMatka

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.talvaria.SethGMatka.Dashboard.qrDisplayRoute
import com.talvaria.SethGMatka.Model.PaymentResult
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.PaymentApi
import com.talvaria.SethGMatka.network.bearer
import com.talvaria.SethGMatka.viewModel.PaymentViewModel
import com.talvaria.SethGMatka.viewModel.PaymentViewModel.PaymentState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.markPaid
import java.util.concurrent.TimeUnit

class PaymentTest : AppTest() {
    /**
     * Reads the orderId argument of the current back stack entry, so it only works once openQr has
     * reached the QR screen; any missing piece throws.
     */
    private val orderId get() = activity.navController.currentBackStackEntry!!.arguments!!.getString("orderId")!!

    /** Waits while letting the view model's polling delays run on the paused main looper. */
    private fun poll(condition: () -> Boolean) = waitUntil {
        // Every retry first moves the paused looper on by two seconds, so each check gives the
        // polling loop time to finish another delay and request.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        condition()
    }

    private fun openQr() {
        launch("9876543210")
        click("Add Cash")
        // 500 is used so that markPaid reaches the stub's bonus threshold of ₹500 in the success
        // test.
        compose.onNode(hasSetTextAction()).performTextInput("500")
        click("Proceed to Pay")
        click("Okay")
        waitFor("Waiting for payment...")
    }

    @Test
    fun emptyOrZeroAmountIsRefused() {
        launch("9876543210")
        click("Add Cash")
        click("Proceed to Pay")
        waitFor("Please enter a valid amount")
        compose.onNode(hasSetTextAction()).performTextInput("0")
        click("Proceed to Pay")
        waitFor("Please enter a valid amount")
        // Both refusals must leave the user on add_money, with no notification shown.
        assertTrue(!has("New Notification") && route == "add_money")
    }

    @Test
    fun amountShowsQrWithUpiButtons() {
        openQr()
        // The label doubles as the assertion message, so a failure names the missing text.
        listOf("Complete Payment ₹500", "BHIM UPI", "Paytm", "Google Pay").forEach { assertTrue(it, has(it)) }
        assertTrue(compose.onAllNodes(hasContentDescription("Payment QR")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun upiButtonOpensItsAppWithTheLink() {
        openQr()
        compose.onNodeWithText("Paytm").performScrollTo().performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("net.one97.paytm", view.`package`)
        // The stub writes the amount with two decimals (500 becomes 500.00), and the order id must
        // travel as tr.
        assertTrue(view.dataString!!.startsWith("upi://pay?pa=matka@paytm&pn=Matka&am=500.00"))
        assertTrue(view.dataString!!.contains("tr=$orderId"))
    }

    @Test
    fun paidOrderShowsSuccessAndNewBalance() {
        openQr()
        // The stub credits 500 plus a 5% bonus, because 500 is not below its threshold: 500 × 0.05
        // = 25.
        stub.markPaid(orderId)
        poll { has("₹500 added to your wallet") }
        assertTrue(has("+ ₹25 bonus added!"))
        // The five-minute countdown stops on success: the card stays when it would have run out
        compose.mainClock.advanceTimeBy(300_000)
        compose.waitForIdle()
        assertTrue(route!!.startsWith("qr_display") && has("₹500 added to your wallet"))
        click("Go to Home")
        // The balance the test expects before paying is 1000, and 1000 + 500 + 25 gives 1525.00.
        waitFor("Wallet ₹1525.00")
        assertEquals("home", route)
    }

    @Test
    fun statusCheckForAnotherAmountIsNotPaid() {
        launch("9876543210")
        waitFor("Wallet ₹1000.00")
        // Creates a ₹100 order straight through the API with the signed-in token, skipping the Add
        // Cash screen.
        val order = runBlocking { ApiClient.create(app, PaymentApi::class.java).createOrder(bearer(TokenManager.getToken(app)!!), mapOf("amount" to "100")) }.result!!
        stub.markPaid(order.orderId)
        // Opens the QR screen for that order but with 200 as its amount, so the status check sends
        // 200; the stub compares this with the order's 100 and answers with the mismatch, even
        // though the order is paid.
        compose.runOnUiThread { activity.navController.navigate(qrDisplayRoute(order, 200)) }
        poll { has("Amount does not match the order") }
        assertTrue(!has("added to your wallet"))
    }

    @Test
    fun cancelDialogContinuesOrLeaves() {
        openQr()
        // The first Cancel is dismissed with Continue Paying, and the dialog must close; the
        // second Cancel is confirmed and must lead home with a toast.
        click("Cancel")
        click("Continue Paying")
        waitUntil { !has("Cancel Payment") }
        click("Cancel")
        click("Cancel Payment")
        waitUntil { route == "home" }
        assertEquals("Transaction cancelled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expiredSessionReturnsToAddMoney() {
        openQr()
        // Moving the compose clock past the five-minute countdown triggers the expiry path without
        // waiting in real time.
        compose.mainClock.advanceTimeBy(300_000)
        waitUntil { route == "add_money" }
        assertEquals("Payment session expired", ShadowToast.getTextOfLatestToast())
        assertTrue(has("Proceed to Pay"))
    }

    @Test
    fun routeEncodesEverySegmentForTwoDecodes() {
        // The space, slash, ? and the existing %20 make each segment prove it survives two decodes
        // unchanged, e.g. A%20B must come back as A%20B and not as A B.
        val r = PaymentResult("ORD 1", "", "", "upi://pay?pn=A%20B&tr=a/b", "http://h/s?order_id=1", null)
        val route = qrDisplayRoute(r, 500)
        val segments = route.removePrefix("qr_display/").split("/").map { Uri.decode(Uri.decode(it)) }
        // For this result the last two segments are expected as none.
        assertEquals(listOf(r.bhimLink, r.checkLink, "ORD 1", "500", "none", "none"), segments)
    }

    @Test
    fun pollingEndsOnPaidErrorOrCancel() {
        // Issues the token in the stub directly, so no UI sign-in is needed for these view model
        // checks.
        val token = stub.issueToken("9876543210")
        val order = runBlocking { ApiClient.create(app, PaymentApi::class.java).createOrder(bearer(token), mapOf("amount" to "100")) }.result!!
        val vm = PaymentViewModel(app)
        vm.startPolling(order.checkLink, token, order.orderId, 100, 101)
        // Cancelling before the order is paid must hold the state at Waiting, even after 5 × 3 s
        // of looper time and about half a second of real time.
        vm.cancelPolling()
        stub.markPaid(order.orderId)
        // Each round idles three seconds of looper time, then sleeps 100 ms so that work off the
        // main thread can finish.
        repeat(5) { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); Thread.sleep(100) }
        assertEquals(PaymentState.Waiting, vm.state.value)
        vm.startPolling(order.checkLink, token, order.orderId, 100, 101)
        poll { vm.state.value == PaymentState.Success }
        // An unknown order id gets the stub's 404 message, which must show up as the Error state.
        vm.startPolling(order.checkLink, token, "x", 100, 101)
        poll { vm.state.value == PaymentState.Error("Order not found") }
    }
}
