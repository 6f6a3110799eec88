/*
 * Base class for the app's Robolectric UI tests. Each test gets a new MainActivity through the
 * compose rule, a new stub server whose address becomes the api.base_url property, and helpers
 * that poll the semantics tree. Rule order matters: the view model factory is cleared before the
 * compose rule starts the activity.
 */
package com.talvaria.SethGMatka

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.talvaria.SethGMatka.Model.TokenManager
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Starts a fresh stub server for each test and the app from MainActivity against it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Lifecycle keeps one AndroidViewModelFactory per process, holding the first Application; under
     * Robolectric each test has a new one, so the factory is dropped before each launch.
     */
    @get:Rule(order = 0)
    val freshViewModelFactory = object : ExternalResource() {
        // Setting the static field to null through reflection makes the next factory request build
        // one for the current test's Application.
        override fun before() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    lateinit var stub: StubServer
    val activity: MainActivity get() = compose.activity
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val route: String? get() = activity.navController.currentDestination?.route

    @Before
    fun startStub() {
        stub = StubServer().start()
        // JUnit rules wrap @Before methods, so MainActivity has already been started when the stub
        // comes up.
        System.setProperty("api.base_url", stub.baseUrl)
    }

    @After
    fun stopStub() {
        stub.stop()
    }

    /**
     * Lets the splash of the launched MainActivity route on, signed in as [mobile] when given: the
     * splash reads the stored token only when it ends.
     */
    fun launch(mobile: String? = null) {
        // The token is saved before waiting, so it is in place when the splash ends and reads it.
        if (mobile != null) TokenManager.saveToken(app, stub.issueToken(mobile))
        waitUntil { route != null && route != "splash" }
    }

    /** Waits in real time: the stub answers on its own threads while Robolectric's clock stands still. */
    fun waitUntil(timeoutMs: Int = 15_000, condition: () -> Boolean) {
        // Checks every 20 ms, each time after the UI is idle. The default 15 000 ms gives 750
        // checks before failing.
        repeat(timeoutMs / 20) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Condition not met in $timeoutMs ms")
    }

    fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String) = waitUntil { has(text) }

    fun click(text: String) {
        waitFor(text)
        // The first match is clicked, since one label can appear on several nodes at once.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }
}
