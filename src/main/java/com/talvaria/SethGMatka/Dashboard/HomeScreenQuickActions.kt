/*
 * Adds one lazy-list item holding a row of three equal-width quick action cards for adding cash,
 * withdrawing and WhatsApp. Add Cash navigates directly to the add_money route. Withdraw goes
 * through withdrawClick, which reads the withdraw timing state and either navigates to withdrawal
 * or shows a toast with the allowed hours. WhatsApp opens a wa.me link built from the contact's
 * WhatsApp number when the contact and the number are both present.
 */
package com.talvaria.SethGMatka.Dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.R
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel

/** Quick Actions (Add / Withdraw / WhatsApp)
 */
fun LazyListScope.HomeScreenQuickActions(
    navController: NavController,
    timingState: State<BankDetailsViewModel.WithdrawTimingState>,
    context: Context,
    contact: MutableState<ContactData?>
) {
    item {
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each click lambda is wrapped in remember, keyed on what it captures, so the same
            // instance is reused across recompositions until a key changes.
            QuickActionCard(
                Modifier.weight(1f),
                painterResource(R.drawable.add_fnds),
                "Add Cash",
                remember(navController) {
                    {
                        navController.navigate("add_money")
                    }
                }
            )

            QuickActionCard(
                Modifier.weight(1f),
                painterResource(R.drawable.witdrw),
                "Withdraw",
                remember(timingState, navController, context) {
                    {
                        withdrawClick(navController, context, timingState)
                    }
                }
            )

            QuickActionCard(
                Modifier.weight(1f),
                painterResource(R.drawable.whatsapplogo),
                "WhatsApp",
                remember(context) {
                    {
                        // Nothing happens if the contact or its whatsapp_number is null, and the
                        // number goes into the URL path unchanged.
                        contact.value?.let { c ->
                            c.whatsapp_number?.let {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://wa.me/$it")
                                )
                                context.startActivity(intent)
                            }
                        }
                    }
                }

            )
        }

    }
}

private fun withdrawClick(
    navController: NavController,
    context: Context,
    timing: State<BankDetailsViewModel.WithdrawTimingState>
) {
    // The state is read at click time, so the decision uses the latest timing result.
    val t = timing.value
    if (t is BankDetailsViewModel.WithdrawTimingState.Success) {
        // Navigation happens only when the time check passes for the start and end times.
        // Otherwise, both times are formatted for 12-hour display in a long toast.
        if (isWithinWithdrawTime(t.startTime, t.endTime)) {
            navController.navigate("withdrawal")
        } else {
            val start = formatTime12h(t.startTime)
            val end = formatTime12h(t.endTime)
            Toast.makeText(
                context,
                "Withdrawal बंद है। समय: $start - $end",
                Toast.LENGTH_LONG
            ).show()
        }
    } else {
        // default allow if missing
        navController.navigate("withdrawal")
    }
}
