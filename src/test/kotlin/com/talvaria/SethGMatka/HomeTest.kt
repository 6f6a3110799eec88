/*
 * Exercises the home screen against the stub: the game feed and its layout, error and refetch,
 * taps that open other routes, quick actions with their withdrawal window, the menu and bottom
 * bar, logout, and rejected or deactivated accounts. Layout is judged from node bounds, and routes
 * are read from the NavController. Some tests edit stub.seed before launch to change what the
 * server returns. The last test calls the withdrawal-window and twelve-hour helpers directly, with
 * no screen involved.
 */
package com.talvaria.SethGMatka

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonNull
import com.talvaria.SethGMatka.Dashboard.formatTime12h
import com.talvaria.SethGMatka.Dashboard.isWithinWithdrawTime
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel.WithdrawTimingState
import com.talvaria.SethGMatka.viewModel.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class HomeTest : AppTest() {
    /**
     * Returns the top edge of the first node with this exact text; equal values put two cards on
     * one row.
     */
    private fun top(text: String) = compose.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.top

    private fun home() {
        launch("9876543210")
        waitFor("LIVE GAMES")
    }

    private fun show(text: String) {
        // Scrolls the screen's one scrollable container until the text is composed. The substring
        // match lets a label inside a longer text count.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
    }

    private fun menu(label: String) {
        compose.onNodeWithContentDescription("Menu").performClick()
        waitFor(label)
        // The label is taken only from the popup menu, because the same word can also appear on
        // the home screen or the bottom bar.
        compose.onNode(hasText(label) and hasAnyAncestor(isPopup())).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Pops straight through the NavController on the UI thread, so no back button has to be found.
     */
    private fun back() = compose.runOnUiThread { activity.navController.popBackStack() }

    /** Waits until home holds the withdrawal window and the contact data, which it does not show. */
    private fun quickActionsReady() = waitUntil {
        // The current entry is the home destination, so this provider reads the view models scoped
        // to it.
        val home = ViewModelProvider(activity.navController.currentBackStackEntry!!)
        home[BankDetailsViewModel::class.java].timingState.value is WithdrawTimingState.Success &&
            home[GameViewModel::class.java].contact.value != null
    }

    @Test
    fun feedListsLiveAndUpcomingGamesTwoARow() {
        home()
        waitFor("Withdrawals are paid within 30 minutes")
        waitFor("DELHI BAZAR: 123-45-780")
        show("FARIDABAD")
        // Equal tops mean the first two live games share a row, and FARIDABAD starts the next one.
        assertEquals(top("DELHI BAZAR"), top("SHRI GANESH"))
        assertTrue(top("DELHI BAZAR") < top("FARIDABAD"))
        show("UPCOMING GAMES")
        assertEquals(top("GHAZIABAD"), top("GALI"))
        assertTrue(top("○  UPCOMING GAMES") < top("GALI"))
    }

    @Test
    fun serverErrorShowsAndTheListFetchesAgain() {
        // A string in place of the games list makes the response fail to parse as an array.
        stub.seed.addProperty("games", "down for maintenance")
        launch("9876543210")
        waitFor("Error: Not a JSON Array")
        // Two requests show that the list asked again after the error.
        waitUntil { stub.requests.count { it == "GET /api/games" } == 2 }
        assertFalse(has("LIVE GAMES"))
    }

    @Test
    fun playAndChartTapsOpenTheirRoutes() {
        home()
        show("PLAY NOW")
        click("PLAY NOW")
        assertEquals("delhi_bazar/{gameId}/{gameName}", route)
        // The first game's id, 1, travels as the route's gameId argument.
        assertEquals("1", activity.navController.currentBackStackEntry!!.arguments!!.getString("gameId"))
        back()
        show("Chart")
        click("Chart")
        assertEquals("chart", route)
    }

    @Test
    fun quickActionsOpenAddMoneyWithdrawAndWhatsApp() {
        launch("9876543210")
        quickActionsReady()
        click("Add Cash")
        assertEquals("add_money", route)
        back()
        click("Withdraw")
        assertEquals("withdrawal", route)
        back()
        click("WhatsApp")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/919876500000", intent.dataString)
    }

    @Test
    fun withdrawOutsideWindowShowsTimesAndWhatsAppWithoutNumberDoesNothing() {
        // Two hours ahead, wrapped at midnight, so the current time falls outside the window. At
        // 23:15, for example, hour is 1 and the window runs 01:00 to 01:30.
        val hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24
        val window = stub.seed["withdraw_window"].asJsonObject
        window.addProperty("withdraw_start_time", "%02d:00:00".format(hour))
        window.addProperty("withdraw_end_time", "%02d:30:00".format(hour))
        stub.seed["contact"].asJsonObject.add("whatsapp_number", JsonNull.INSTANCE)
        home()
        quickActionsReady()
        click("Withdraw")
        val start = formatTime12h("%02d:00".format(hour))
        // The toast shows both ends in twelve-hour form; the end is the start with its minutes
        // changed to 30.
        assertEquals("Withdrawal बंद है। समय: $start - ${start.replace(":00", ":30")}", ShadowToast.getTextOfLatestToast())
        assertEquals("home", route)
        click("WhatsApp")
        // With the number set to JSON null, tapping WhatsApp starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun menuAndBottomBarReachEveryRoute() {
        launch("9876543210")
        val menu = listOf(
            "Bank Details" to "bank_details", "Winning History" to "winning_history", "Withdraw History" to "withdraw_history",
            "Results" to "result", "How to Play" to "how_to_play", "Game Rates" to "game_rate",
            "Contact Us" to "contact_us", "Notifications" to "notification", "Privacy Policy" to "privacy_policy"
        )
        // Each entry is opened from home and popped back before the next, so every label is looked
        // up from the same screen.
        for ((label, target) in menu) {
            menu(label)
            assertEquals(target, route)
            back()
        }
        for ((label, target) in listOf("Wallet" to "transactions", "My Bids" to "history", "Account" to "profile_screen")) {
            click(label)
            assertEquals(target, route)
            back()
        }
    }

    @Test
    fun logoutClearsTokenAndBackStack() {
        launch("9876543210")
        menu("Logout")
        click("Yes, logout")
        waitUntil { route == "login" }
        assertNull(TokenManager.getToken(app))
        // No previous entry means login is the only destination left on the stack.
        assertNull(activity.navController.previousBackStackEntry)
    }

    @Test
    fun refusedTokenReturnsToLoginAndDeactivatedAccountShowsDialog() {
        // Saved before the splash ends, this unknown token makes the profile request fail. The app
        // then clears it and routes to login.
        TokenManager.saveToken(app, "expired-token")
        waitUntil { route == "login" && "GET /api/profile" in stub.requests }
        assertNull(TokenManager.getToken(app))
        // This number belongs to a deactivated account, which shows the dialog on home before
        // being sent back to login.
        TokenManager.saveToken(app, stub.issueToken("9000000001"))
        compose.runOnUiThread { activity.navController.navigate("home") }
        waitFor("Account Deactivated")
        waitUntil { route == "login" }
        assertNull(TokenManager.getToken(app))
    }

    @Test
    fun withdrawWindowAndTwelveHourForm() {
        fun at(h: Int, m: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }
        // Both bounds count as inside: 10:00 and 18:00 pass, 18:01 does not. Times with or without
        // seconds are accepted.
        assertTrue(isWithinWithdrawTime("10:00:00", "18:00:00", at(10, 0)))
        assertTrue(isWithinWithdrawTime("10:00", "18:00", at(18, 0)))
        assertFalse(isWithinWithdrawTime("10:00:00", "18:00:00", at(18, 1)))
        // A window whose end comes before its start crosses midnight, so 01:30 is inside 22:00 to
        // 02:00 and noon is not.
        assertTrue(isWithinWithdrawTime("22:00", "02:00", at(1, 30)))
        assertFalse(isWithinWithdrawTime("22:00", "02:00", at(12, 0)))
        // Hour 0 shows as 12 AM and hour 12 as 12 PM, and seconds are dropped.
        assertEquals("12:05 AM", formatTime12h("00:05:00"))
        assertEquals("12:00 PM", formatTime12h("12:00"))
        assertEquals("11:59 PM", formatTime12h("23:59:59"))
    }
}
