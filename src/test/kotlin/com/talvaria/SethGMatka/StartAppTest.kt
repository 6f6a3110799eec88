/*
 * Draws the window's decor view into an ARGB bitmap on the UI thread and writes it as a PNG, to
 * the path in app.shot when that is set; the test fails only if the file ends up empty.
 */
package com.talvaria.SethGMatka

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the stub server on loopback, MainActivity under Robolectric, the
 * splash routed on (signed in as -Dapp.mobile when given), and a PNG of the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {
    @Test
    fun startAndSaveScreen() {
        // An empty property counts as not given, so launch gets null.
        launch(System.getProperty("app.mobile")?.ifEmpty { null })
        // The text to wait for depends on where the splash went: LIVE GAMES on home, otherwise the
        // OTP screen.
        waitFor(if (route == "home") "LIVE GAMES" else "Send OTP")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes Robolectric render real pixels, so the canvas gets the actual
        // screen.
        compose.runOnUiThread { root.draw(Canvas(bitmap)) }
        val out = File(System.getProperty("app.shot") ?: "target/screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of '$route' saved to ${out.absolutePath}")
        assertTrue(out.length() > 0)
    }
}
