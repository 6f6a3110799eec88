package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.GameData
import com.talvaria.SethGMatka.network.ApiClient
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

    private val _gameState = MutableStateFlow<GameState>(GameState.Loading)
    val gameState: StateFlow<GameState> = _gameState

    private val _ticker = MutableStateFlow<TickerResponse?>(null)
    val ticker: StateFlow<TickerResponse?> = _ticker

    private val _contact = MutableStateFlow<ContactData?>(null)
    val contact: StateFlow<ContactData?> = _contact

    private val homeApi get() = ApiClient.create(getApplication(), HomeApi::class.java)

    /** The tickers' text and the contact data; a failed call leaves them empty. */
    fun fetchHomeInfo(token: String) {
        viewModelScope.launch {
            runCatching { homeApi.ticker(bearer(token)) }.onSuccess { _ticker.value = it }
            runCatching { homeApi.contact(bearer(token)).data }.onSuccess { _contact.value = it }
        }
    }

    /** Keeps what is shown (the list, or the error) until the answer comes. */
    fun getGames(token: String) {
        viewModelScope.launch {
            _gameState.value = try {
                val r = homeApi.games(bearer(token))
                if (r.status) GameState.Success(r.data.orEmpty()) else GameState.Error(r.message ?: "No games")
            } catch (e: Exception) {
                GameState.Error(e.apiMessage())
            }
        }
    }

    fun resetPlayState() {
    }
}
