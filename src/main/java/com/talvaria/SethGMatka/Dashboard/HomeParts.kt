package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvaria.SethGMatka.Model.GameData
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.viewModel.GameViewModel
import java.util.Calendar

val pageNavy = Color(0xFF0B1530)
val cardNavy = Color(0xFF16244A)
val brightCyan = Color(0xFF00E5FF)
val liveGreen = Color(0xFF00E676)
val amber = Color(0xFFFFC107)
val cardAccentColors = listOf(brightCyan, liveGreen, amber, Color(0xFFFF4081), Color(0xFFB388FF))
val InterFamily = FontFamily(Font(R.font.inter))

/** An amount as the screens show it: ₹ and two decimals, a missing one as 0. */
fun money(amount: Double?): String = "₹%.2f".format(amount ?: 0.0)

/** Minutes since midnight of "HH:mm" or "HH:mm:ss". */
private fun minutesOf(time: String): Int = time.split(":").let { it[0].trim().toInt() * 60 + it[1].trim().toInt() }

/** Whether now lies in the window start..end; a window whose end is before its start runs past midnight. */
fun isWithinWithdrawTime(start: String, end: String, now: Calendar = Calendar.getInstance()): Boolean {
    val s = minutesOf(start)
    val e = minutesOf(end)
    val n = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    return if (s <= e) n in s..e else n >= s || n <= e
}

/** "14:05:00" → "02:05 PM". */
fun formatTime12h(time: String): String {
    val m = minutesOf(time)
    val h = m / 60 % 12
    return "%02d:%02d %s".format(if (h == 0) 12 else h, m % 60, if (m / 60 < 12) "AM" else "PM")
}

@Composable
private fun TickerLine(text: String, color: Color) {
    Text(
        text, color = color, fontFamily = InterFamily, fontSize = 12.sp, maxLines = 1,
        modifier = Modifier.fillMaxWidth().background(cardNavy).padding(vertical = 6.dp).basicMarquee()
    )
}

/** The server's notice line, scrolling. */
@Composable
fun MarqueeTicker() {
    val vm: GameViewModel = viewModel()
    val ticker by vm.ticker.collectAsState()
    TickerLine(ticker?.notice.orEmpty(), amber)
}

/** The latest results, scrolling. */
@Composable
fun ResultTicker() {
    val vm: GameViewModel = viewModel()
    val ticker by vm.ticker.collectAsState()
    TickerLine(ticker?.results.orEmpty().joinToString("   •   "), liveGreen)
}

@Composable
fun CompactGameCard(
    data: GameData,
    accentColor: Color,
    onJodiClick: () -> Unit,
    onSpGpDpClick: () -> Unit,
    onChartClick: () -> Unit
) {
    val isPlayable = data.status.equals("open", ignoreCase = true)
    Column(
        Modifier.fillMaxWidth().background(cardNavy, RoundedCornerShape(12.dp))
            .border(1.dp, accentColor.copy(alpha = .6f), RoundedCornerShape(12.dp))
            .clickable(onClick = onSpGpDpClick).padding(10.dp)
    ) {
        Text(data.game_name, color = Color.White, fontFamily = InterFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        Text(data.result ?: "***-**-***", color = accentColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        Text("${data.open_time.orEmpty()} - ${data.close_time.orEmpty()}", color = Color.White.copy(.7f), fontSize = 11.sp)
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Button(
                onClick = onJodiClick, modifier = Modifier.weight(1f).height(34.dp),
                colors = ButtonDefaults.buttonColors(containerColor = pageNavy),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 6.dp)
            ) { CompactGameCardContent(isPlayable, accentColor) }
            Text(
                "Chart", color = brightCyan, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(onClick = onChartClick).padding(start = 8.dp)
            )
        }
    }
}

@Composable
fun QuickActionCard(modifier: Modifier, painter: Painter, label: String, onClick: () -> Unit) {
    Column(
        modifier.background(cardNavy, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter, contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(Modifier.height(4.dp))
        Text(label, color = Color.White, fontFamily = InterFamily, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
