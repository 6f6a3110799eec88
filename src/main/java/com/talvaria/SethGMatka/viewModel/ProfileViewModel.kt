package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.AuthApi
import com.talvaria.SethGMatka.network.ProfileResponse
import com.talvaria.SethGMatka.network.apiMessage
import com.talvaria.SethGMatka.network.bearer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    sealed class ProfileState {
        object Idle : ProfileState()
        object Loading : ProfileState()
        data class Success(val data: ProfileResponse?) : ProfileState()
        data class Error(val message: String) : ProfileState()
    }

    private val _profileState = MutableStateFlow<ProfileState>(ProfileState.Idle)
    val profileState: StateFlow<ProfileState> = _profileState

    private val api get() = ApiClient.create(getApplication(), AuthApi::class.java)

    /** Keeps the last loaded profile on screen while a new fetch runs. */
    fun fetchProfile(bearerToken: String) {
        if (_profileState.value !is ProfileState.Success) _profileState.value = ProfileState.Loading
        viewModelScope.launch {
            _profileState.value = try {
                ProfileState.Success(api.profile(bearer(bearerToken)))
            } catch (e: Exception) {
                ProfileState.Error(e.apiMessage())
            }
        }
    }
}
