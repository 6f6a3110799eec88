/*
 * Checks the account, notification, chart, results and static information screens against data
 * served by the stub. tap and scrollClick find targets by content description or by text, and open
 * goes through the menu. webView digs the WebView hosted by the results screen out of the
 * activity's view tree.
 */
package com.talvaria.SethGMatka

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InfoTest : AppTest() {
    private fun tap(description: String) {
        // Waits until at least one node carries the description, then clicks the first.
        waitUntil { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(description).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Clicks the last node with this text (a menu entry sits in the popup, the last root), scrolled into view. */
    private fun scrollClick(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text).onLast().performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun open(entry: String) {
        tap("Menu")
        scrollClick(entry)
    }

    /**
     * Searches the view tree depth-first and returns the first WebView met, or null if there is
     * none.
     */
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun profileShowsAccountFigures() {
        launch("9876543210")
        click("Account")
        waitFor("Ravi Kumar")
        // Each figure is passed as the assertion message, so a failure names the value that is
        // missing.
        listOf("9876543210", "CX000101", "₹1000.00", "₹600.00", "₹400.00").forEach { assertTrue(it, has(it)) }
        scrollClick("Change Password")
        waitUntil { route == "forgotpassword" }
    }

    @Test
    fun notificationsListAndMarkRead() {
        launch("9876543210")
        open("Notifications")
        waitFor("Add 500 or more and get 5% bonus")
        assertTrue(has("Welcome to Matka"))
        assertTrue(has("NEW"))
        // Tapping the Bonus notification marks it read. Its NEW badge then disappears, as it was
        // the only unread one.
        click("Bonus")
        waitUntil { !has("NEW") }
        // That notification is the second item in the stub's list, index 1, whose is_read turns to
        // 1.
        assertEquals(1, stub.account("9876543210")!!.notifications[1]["is_read"].asInt)
    }

    @Test
    fun noNotificationsShowsEmptyState() {
        launch("9123456780")
        open("Notifications")
        waitFor("No notifications yet")
    }

    @Test
    fun chartShowsServerResults() {
        launch("9876543210")
        // runCatching retries until the scrollable list exists and can reach the Chart card.
        waitUntil { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Chart")) }.isSuccess }
        click("Chart")
        waitFor("456-59-270")
        assertTrue(has("690-53-166"))
    }

    @Test
    fun resultsPageLoadsFromServer() {
        launch("9876543210")
        open("Results")
        waitUntil { webView(activity.window.decorView) != null }
        // The results page URL is the stub's base URL followed by results.
        assertEquals(stub.baseUrl + "results", shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
    }

    @Test
    fun infoScreensShow() {
        launch("9876543210")
        open("Game Rates")
        waitFor("10 ka 950")
        assertTrue(has("Andar"))
        tap("Back")
        open("Contact Us")
        waitFor("support@matka.example")
        // Tapping the shown number opens WhatsApp with it as a view intent.
        click("919876500000")
        assertEquals("https://wa.me/919876500000", shadowOf(app).nextStartedActivity.dataString)
        tap("Back")
        open("How to Play")
        waitFor("Pick an open game")
        tap("Back")
        open("Privacy Policy")
        waitFor("We do not sell your data")
    }
}
