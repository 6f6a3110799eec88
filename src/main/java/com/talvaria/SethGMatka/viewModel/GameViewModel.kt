/*
 * Loads the game list, ticker and contact data for the home screen, and places bets for the play
 * screens. gameState and playState report results as sealed states. ticker and contact are plain
 * nullable values that stay null until loaded. placeBets and resetPlayState are used as a pair: a
 * screen reacts to Success or Error, then resets the state to Idle.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.GameData
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.Bet
import com.talvaria.SethGMatka.network.PlaceBetsRequest
import com.talvaria.SethGMatka.network.PlayApi
import com.talvaria.SethGMatka.network.HomeApi
import com.talvaria.SethGMatka.network.TickerResponse
import com.talvaria.SethGMatka.network.apiMessage
import com.talvaria.SethGMatka.network.bearer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameViewModel(application: Application) : AndroidViewModel(application) {

    sealed class GameState {
        object Loading : GameState()
        data class Error(val message: String) : GameState()
        data class Success(val games: List<GameData>) : GameState()
    }

    sealed class PlayState {
        object Idle : PlayState()
        object Loading : PlayState()
        data class Success(val message: String) : PlayState()
        data class Error(val message: String) : PlayState()
    }

    private val _gameState = MutableStateFlow<GameState>(GameState.Loading)
    val gameState: StateFlow<GameState> = _gameState

    private val _ticker = MutableStateFlow<TickerResponse?>(null)
    val ticker: StateFlow<TickerResponse?> = _ticker

    private val _contact = MutableStateFlow<ContactData?>(null)
    val contact: StateFlow<ContactData?> = _contact

    private val _playState = MutableStateFlow<PlayState>(PlayState.Idle)
    val playState: StateFlow<PlayState> = _playState

    private val homeApi get() = ApiClient.create(getApplication(), HomeApi::class.java)
    private val playApi get() = ApiClient.create(getApplication(), PlayApi::class.java)

    /** The tickers' text and the contact data; a failed call leaves them empty. */
    fun fetchHomeInfo(token: String) {
        viewModelScope.launch {
            // The two calls run one after the other in one coroutine, and a failed ticker call
            // does not stop the contact call.
            runCatching { homeApi.ticker(bearer(token)) }.onSuccess { _ticker.value = it }
            // A successful answer with null data still sets contact to null.
            runCatching { homeApi.contact(bearer(token)).data }.onSuccess { _contact.value = it }
        }
    }

    /** Keeps what is shown (the list, or the error) until the answer comes. */
    fun getGames(token: String) {
        viewModelScope.launch {
            _gameState.value = try {
                val r = homeApi.games(bearer(token))
                // status true with a null list gives an empty list, not an error.
                if (r.status) GameState.Success(r.data.orEmpty()) else GameState.Error(r.message ?: "No games")
            } catch (e: Exception) {
                GameState.Error(e.apiMessage())
            }
        }
    }

    fun placeBets(token: String, gameId: Int, bets: List<Bet>) {
        // Checked before any network call, and the error is set without passing through Loading.
        if (bets.isEmpty()) {
            _playState.value = PlayState.Error("Please add at least one bet")
            return
        }
        // Set before the launch, so the screen sees Loading at once.
        _playState.value = PlayState.Loading
        viewModelScope.launch {
            _playState.value = try {
                val r = playApi.placeBets(bearer(token), PlaceBetsRequest(gameId, bets))
                // The server's message is used when present; otherwise each outcome has its own
                // fixed default.
                if (r.status) PlayState.Success(r.message ?: "Bets placed") else PlayState.Error(r.message ?: "Bets not placed")
            } catch (e: Exception) {
                PlayState.Error(e.apiMessage())
            }
        }
    }

    fun resetPlayState() {
        _playState.value = PlayState.Idle
    }
}
