/*
 * Shows an animated splash screen, then sends the user to the home or login destination depending
 * on whether a saved auth token exists. SplashScreen remembers a set of Animatable values and
 * starts them all from one LaunchedEffect. It reads their current values in modifiers, so every
 * change recomposes the layered background, pulsing rings, rotating glyph and card rings, logo and
 * text block. About 3.8 seconds after start, it fades the whole screen out over 500 ms, then
 * checks SharedPreferences and navigates, removing the back-stack entries up to and including the
 * one with route "splash". SplashLoadingDots runs its own separate effect that pulses three dots
 * in turn for as long as it stays composed.
 */
package com.talvaria.SethGMatka

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

/**
 * Shared by the logo borders, the title text and the divider bars; with the default start and end
 * points the gradient runs diagonally across whatever it paints, and the equal first and last
 * stops make both ends darker than the middle.
 */
private val goldBrush = Brush.linearGradient(
    colors = listOf(
        Color(0xFF7D5700),
        Color(0xFFC5A059),
        Color(0xFFFCF6BA),
        Color(0xFFD4AF37),
        Color(0xFF7D5700)
    )
)

/**
 * The radius is in pixels, not dp, and the center defaults to the middle of the drawn area, so how
 * far the falloff reaches varies with screen density and size.
 */
private val bgBrush = Brush.radialGradient(
    colors = listOf(
        Color(0xFF6B0000),
        Color(0xFF3D0000),
        Color(0xFF1A0000),
        Color(0xFF0A0000)
    ),
    radius = 1600f
)

@Composable
fun SplashScreen(navController: NavController, context: Context) {

    // Animation states
    val screenAlpha = remember { Animatable(1f) }
    // Scale and alpha apply only to the logo image inside its disc, which grows from half size
    // while it fades in.
    val scale = remember { Animatable(0.5f) }
    val alpha = remember { Animatable(0f) }
    // Both pulse rings start at their natural size and swell outward; their alphas start at 0.5
    // and 0.35 and dim toward 0.15 and 0.1 as they grow.
    val ringScale1 = remember { Animatable(1f) }
    val ringScale2 = remember { Animatable(1f) }

    val ringAlpha1 = remember { Animatable(0.5f) }
    val ringAlpha2 = remember { Animatable(0.35f) }

    val textAlpha = remember { Animatable(0f) }
    // A vertical offset in dp: the text block starts 40 dp low and slides up to its resting place.
    val textOffset = remember { Animatable(40f) }

    // Rotation of cards & stars rings
    val cardRotation = remember { Animatable(0f) }
    // Animated toward -360 so the glyph ring turns against the card ring, and more slowly (30 s
    // against 20 s per turn).
    val starSpin = remember { Animatable(0f) }

    val taglineAlpha = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once per entry into composition; each launch starts a concurrent
    // child, and the parent body goes straight on to its own delay.
    LaunchedEffect(Unit) {

        launch { scale.animateTo(1f, animationSpec = tween(900, easing = FastOutSlowInEasing)) }
        launch { alpha.animateTo(1f, animationSpec = tween(700)) }
        launch {
            // The default repeat mode restarts from 0 each cycle, and because 0 and 360 degrees
            // look the same, the rotation loops without a visible jump.
            cardRotation.animateTo(
                360f,
                animationSpec = infiniteRepeatable(tween(20000, easing = LinearEasing))
            )
        }
        launch {
            starSpin.animateTo(
                -360f,
                animationSpec = infiniteRepeatable(tween(30000, easing = LinearEasing))
            )
        }
        // The inner launch lets scale and alpha run in parallel; with equal durations and Reverse
        // mode they stay in step, so the ring fades as it grows and brightens as it shrinks.
        launch {
            launch {
                ringScale1.animateTo(
                    1.12f,
                    animationSpec = infiniteRepeatable(tween(1600), RepeatMode.Reverse)
                )
            }
            ringAlpha1.animateTo(
                0.15f,
                animationSpec = infiniteRepeatable(tween(1600), RepeatMode.Reverse)
            )
        }
        // A 2000 ms period against the first ring's 1600 ms lets the two rings drift in and out of
        // phase instead of pulsing together.
        launch {
            launch {
                ringScale2.animateTo(
                    1.08f,
                    animationSpec = infiniteRepeatable(tween(2000), RepeatMode.Reverse)
                )
            }
            ringAlpha2.animateTo(
                0.1f,
                animationSpec = infiniteRepeatable(tween(2000), RepeatMode.Reverse)
            )
        }
        // Starting at 500 ms, the slide and the fade run together for 700 ms, so the text block
        // settles at 1200 ms.
        launch {
            delay(500)
            launch { textOffset.animateTo(0f, animationSpec = tween(700, easing = FastOutSlowInEasing)) }
            textAlpha.animateTo(1f, animationSpec = tween(700))
        }
        launch {
            // The tagline and the badge row share taglineAlpha, so both fade in from 1100 ms to
            // 1700 ms.
            delay(1100)
            taglineAlpha.animateTo(1f, animationSpec = tween(600))
        }

        // Splash dwell
        delay(3800)
        // The dwell is measured from the start of the effect, so this fade runs from 3800 to 4300
        // ms; animateTo suspends until it finishes, so navigation waits until the screen is fully
        // transparent. The infinite child animations keep running until the effect leaves
        // composition.
        screenAlpha.animateTo(0f, animationSpec = tween(500, easing = FastOutSlowInEasing))

        // Only the presence of a stored value is checked here; its contents are never read or
        // validated.
        val prefs = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
        if (prefs.getString("auth_token", null) != null) {
            // The inclusive popUpTo removes the splash entry from the back stack, so pressing Back
            // from home or login does not return here.
            navController.navigate("home") { popUpTo("splash") { inclusive = true } }
        } else {
            navController.navigate("login") { popUpTo("splash") { inclusive = true } }
        }
    }

    // ────────────────── Background ──────────────────
    Box(
        Modifier
            .fillMaxSize()
            .alpha(screenAlpha.value)
            .background(bgBrush),
        contentAlignment = Alignment.Center
    ) {

        // Decorative arcs
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            // Every shape below is drawn as a thin stroke with low alpha, so only faint outlines
            // appear over the background gradient.
            val gold = Color(0xFFC5A059)

            // Centered 65 dp left of the screen edge, these two concentric circles show only as
            // arcs in the upper-left area.
            drawCircle(
                color = gold,
                radius = 210.dp.toPx(),
                center = Offset(-65.dp.toPx(), 110.dp.toPx()),
                alpha = 0.12f,
                style = Stroke(width = 0.8f.dp.toPx())
            )
            drawCircle(
                color = gold,
                radius = 140.dp.toPx(),
                center = Offset(-65.dp.toPx(), 110.dp.toPx()),
                alpha = 0.08f,
                style = Stroke(width = 0.5f.dp.toPx())
            )
            // Centered 70 dp past the right edge and 110 dp above the bottom, this pair shows as
            // arcs in the lower-right corner.
            drawCircle(
                color = gold,
                radius = 230.dp.toPx(),
                center = Offset(w + 70.dp.toPx(), h - 110.dp.toPx()),
                alpha = 0.12f,
                style = Stroke(width = 0.8f.dp.toPx())
            )
            drawCircle(
                color = gold,
                radius = 150.dp.toPx(),
                center = Offset(w + 70.dp.toPx(), h - 110.dp.toPx()),
                alpha = 0.08f,
                style = Stroke(width = 0.5f.dp.toPx())
            )
            // A horizontal hairline at 72% of the height, inset 40 dp from each side.
            drawLine(
                color = Color(0xFFD4AF37),
                start = Offset(40.dp.toPx(), h * 0.72f),
                end = Offset(w - 40.dp.toPx(), h * 0.72f),
                strokeWidth = 0.5f.dp.toPx(),
                alpha = 0.2f
            )
        }

        // Faint background stars
        Text(
            "★",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 54.dp, end = 18.dp),
            color = Color(0x09FFD700),
            fontSize = 110.sp,
            fontWeight = FontWeight.Bold
        )
        // The leading byte of each ARGB color here is its alpha, set very low so these large
        // glyphs barely show.
        Text(
            "★",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 14.dp, bottom = 70.dp),
            color = Color(0x09FFD700),
            fontSize = 90.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            "✦",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 140.dp),
            color = Color(0x07FFD700),
            fontSize = 60.sp
        )

        // Inside the 330 dp box, later children draw on top of earlier ones, so the order is outer
        // rings, star ring, cards and then the logo disc above everything.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            // Logo block + rings + spinning cards + stars
            Box(Modifier.size(330.dp), contentAlignment = Alignment.Center) {

                // Outer pulse ring 2
                Box(
                    Modifier
                        .size(330.dp)
                        .scale(ringScale2.value)
                        .alpha(ringAlpha2.value)
                        .border(1.dp, Color(0xFFD4AF37).copy(alpha = .40f), CircleShape)
                )

                // Outer pulse ring 1
                Box(
                    Modifier
                        .size(298.dp)
                        .scale(ringScale1.value)
                        .alpha(ringAlpha1.value)
                        .border(1.dp, Color(0xFFD4AF37).copy(alpha = .55f), CircleShape)
                )

                // Rotating star ring
                Box(
                    Modifier
                        .size(310.dp)
                        .rotate(starSpin.value),
                    contentAlignment = Alignment.Center
                ) {
                    // Eight glyphs alternate between two shapes, spaced 360/8 = 45 degrees apart
                    // around the ring.
                    val starGlyphs = listOf("★", "✦", "★", "✦", "★", "✦", "★", "✦")
                    starGlyphs.forEachIndexed { i, s ->
                        val rad = Math.toRadians((i * (360f / starGlyphs.size)).toDouble())
                        // Sine for x and negative cosine for y place index 0 straight up and step
                        // clockwise: i = 2 gives 90 degrees, so ox = 140 and oy = 0, directly
                        // right.
                        val ox = (140f * sin(rad)).toFloat()
                        val oy = (-140f * cos(rad)).toFloat()
                        // Even indexes are the larger, more opaque glyphs, so big and small
                        // alternate around the ring.
                        val isBig = (i % 2 == 0)

                        // The offsets are dp values turned into pixels inside the offset lambda;
                        // the whole ring turns through the parent's rotate, not through these
                        // offsets.
                        Text(
                            s,
                            modifier = Modifier.offset { IntOffset(ox.dp.roundToPx(), oy.dp.roundToPx()) },
                            color = Color(0xFFD4AF37).copy(alpha = if (isBig) .75f else .45f),
                            fontSize = if (isBig) 14.sp else 9.sp
                        )
                    }
                }

                // Spinning cards
                Box(
                    Modifier
                        .size(272.dp)
                        .rotate(cardRotation.value),
                    contentAlignment = Alignment.Center
                ) {
                    val suits = listOf("♠", "♥", "♣", "♦", "♠", "♥", "♣", "♦")
                    suits.forEachIndexed { i, suit ->
                        val rad = Math.toRadians((i * (360f / suits.size)).toDouble())
                        // Same layout as the star ring but with radius 116: i = 1 gives 45
                        // degrees, so ox ≈ 82 and oy ≈ -82, which places the card up and to the
                        // right.
                        val ox = (116f * sin(rad)).toFloat()
                        val oy = (-116f * cos(rad)).toFloat()
                        // Hearts and diamonds get the red border and glyph; the other two suits
                        // use gold.
                        val isRed = suit == "♥" || suit == "♦"

                        // Each card is a 34×44 dp rounded rectangle, centered on its point on the
                        // circle and then shifted by the offset.
                        Box(
                            modifier = Modifier
                                .offset { IntOffset(ox.dp.roundToPx(), oy.dp.roundToPx()) }
                                .size(34.dp, 44.dp)
                                .background(Color(0xFF1A0000), RoundedCornerShape(5.dp))
                                .border(
                                    1.dp,
                                    if (isRed) Color(0xFFCC0000).copy(alpha = .9f)
                                    else Color(0xFFD4AF37).copy(alpha = .9f),
                                    RoundedCornerShape(5.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = suit,
                                color = if (isRed) Color(0xFFCC0000) else Color(0xFFD4AF37),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }

                // Gold border
                Box(
                    Modifier
                        .size(260.dp)
                        .border(2.5f.dp, goldBrush, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // In the logo disc inside this box, clip, background and border come before
                    // scale and alpha, so the dark disc and its border show at full size from the
                    // start and only the image scales and fades.
                    Box(
                        Modifier
                            .size(248.dp)
                            .border(1.dp, Color(0xFFD4AF37).copy(alpha = .30f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {

                        // Logo circle
                        Box(
                            Modifier
                                .size(232.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF0D0000))
                                .border(2.dp, goldBrush, CircleShape)
                                .scale(scale.value)
                                .alpha(alpha.value),
                            contentAlignment = Alignment.Center
                        ) {

                            // Logo
                            Image(
                                painter = painterResource(R.drawable.logo),
                                contentDescription = "Star X Matka Logo",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            // ── Text block ──
            Column(
                modifier = Modifier
                    .alpha(textAlpha.value)
                    .offset(y = textOffset.value.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The title is filled with the gradient brush through TextStyle instead of a solid
                // color.
                Text(
                    "STAR  X  MATKA",
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 5.sp,
                    style = TextStyle(brush = goldBrush)
                )

                // The tagline under this spacer is faded separately by taglineAlpha, on top of the
                // whole block's textAlpha.
                Spacer(Modifier.height(8.dp))

                // Tagline
                Text(
                    "100% TRUSTED & SECURE",
                    color = Color(0xFFD4AF37).copy(alpha = .75f),
                    fontSize = 11.sp,
                    letterSpacing = 2.5f.sp,
                    modifier = Modifier.alpha(taglineAlpha.value)
                )

                Spacer(Modifier.height(16.dp))

                // Divider
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each 60 dp bar gets the gradient across its own bounds, so both bars show
                    // the same dark-light-dark sweep.
                    Box(
                        Modifier
                            .width(60.dp)
                            .height(1.dp)
                            .background(goldBrush)
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("★", color = Color(0xFFD4AF37), fontSize = 12.sp)
                    Spacer(Modifier.width(8.dp))
                    Box(
                        Modifier
                            .width(60.dp)
                            .height(1.dp)
                            .background(goldBrush)
                    )
                }

                Spacer(Modifier.height(16.dp))

                // Badge row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.alpha(taglineAlpha.value)
                ) {
                    // Suit glyphs frame the badge text on both sides; the whole row fades with
                    // taglineAlpha.
                    Text("♠", color = Color(0xFFD4AF37).copy(alpha = .6f), fontSize = 14.sp)
                    Text(
                        "INDIA'S PREMIUM MATKA APP",
                        color = Color(0xFFD4AF37).copy(alpha = .55f),
                        fontSize = 10.sp,
                        letterSpacing = 1.5f.sp
                    )
                    Text("♠", color = Color(0xFFD4AF37).copy(alpha = .6f), fontSize = 14.sp)
                }

                Spacer(Modifier.height(22.dp))

                // Dot loader
                SplashLoadingDots()
            }
        }

        // Version
        Text(
            "v1.0.0",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 28.dp),
            color = Color(0xFFD4AF37).copy(alpha = .30f),
            fontSize = 10.sp,
            letterSpacing = 1.sp
        )
    }
}

/* Loading dots animation */
@Composable
fun SplashLoadingDots() {
    // All three dots rest at alpha 0.3 and briefly reach full opacity when their pulse runs.
    val dot1 = remember { Animatable(0.3f) }
    val dot2 = remember { Animatable(0.3f) }
    val dot3 = remember { Animatable(0.3f) }
    // Each pulse lasts 560 ms (280 ms up, 280 ms down) and runs in its own child coroutine, so the
    // scheduling loop never waits for a pulse to end.
    LaunchedEffect(Unit) {
        launch {
            dot1.animateTo(1f, animationSpec = tween(280))
            dot1.animateTo(0.3f, animationSpec = tween(280))
        }
        // The 140 ms gaps stagger the dots, so dot1 starts at 0 ms, dot2 at 140 ms and dot3 at 280
        // ms.
        delay(140)
        launch {
            dot2.animateTo(1f, animationSpec = tween(280))
            dot2.animateTo(0.3f, animationSpec = tween(280))
        }
        delay(140)
        // Each pass takes 580 + 140 + 140 = 860 ms: dot3 starts at 280 ms, dot1 again at 860 ms,
        // dot2 at 1000 ms, then dot3 at 1140 ms, and so on.
        while (true) {
            launch {
                dot3.animateTo(1f, animationSpec = tween(280))
                dot3.animateTo(0.3f, animationSpec = tween(280))
            }
            // Because 580 ms is longer than one 560 ms pulse, each dot finishes before its next
            // pulse begins.
            delay(580)
            launch {
                dot1.animateTo(1f, animationSpec = tween(280))
                dot1.animateTo(0.3f, animationSpec = tween(280))
            }
            delay(140)
            launch {
                dot2.animateTo(1f, animationSpec = tween(280))
                dot2.animateTo(0.3f, animationSpec = tween(280))
            }
            delay(140)
        }
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Draw order matches the pulse order, so the highlight appears to travel from left to
        // right.
        listOf(dot1, dot2, dot3).forEach { dot ->
            Box(
                Modifier
                    .size(7.dp)
                    .alpha(dot.value)
                    .background(Color(0xFFD4AF37), CircleShape)
            )
        }
    }
}
