/*
 * Loads one of four account history lists and publishes the outcome as a HistoryState flow that a
 * screen collects. Each fetch function hands its request to load, which sets Loading at once and
 * then Success or Error when the call returns or throws. The API client is built anew each time
 * api is read.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.HistoryApi
import com.talvaria.SethGMatka.network.HistoryResponse
import com.talvaria.SethGMatka.network.apiMessage
import com.talvaria.SethGMatka.network.bearer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** One history list of the signed-in account: each screen has its own instance. */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    sealed class HistoryState {
        object Loading : HistoryState()
        data class Error(val message: String) : HistoryState()
        data class Success(val items: List<Any>) : HistoryState()
    }

    private val _state = MutableStateFlow<HistoryState>(HistoryState.Loading)
    val state: StateFlow<HistoryState> = _state

    private val api get() = ApiClient.create(getApplication(), HistoryApi::class.java)

    fun fetchBids(token: String) = load { api.bids(bearer(token)) }
    fun fetchWins(token: String) = load { api.wins(bearer(token)) }
    fun fetchTransactions(token: String) = load { api.transactions(bearer(token)) }
    fun fetchWithdrawals(token: String) = load { api.withdrawals(bearer(token)) }

    private fun load(call: suspend () -> HistoryResponse<out Any>) {
        _state.value = HistoryState.Loading
        viewModelScope.launch {
            _state.value = try {
                val r = call()
                // A false status gives Error with the server message or a fixed fallback. A null
                // list gives Success with no items, so an empty history and a failed load stay
                // distinct states.
                if (r.status) HistoryState.Success(r.data.orEmpty()) else HistoryState.Error(r.message ?: "Could not load")
            } catch (e: Exception) {
                HistoryState.Error(e.apiMessage())
            }
        }
    }
}
