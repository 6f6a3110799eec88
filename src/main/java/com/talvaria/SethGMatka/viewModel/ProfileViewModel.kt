/*
 * Holds two independent flows for the account screens: the profile, and the notification list with
 * its read marks. fetchNotifications takes the customer id from a profile already in Success, so a
 * fetchProfile must have finished first. markNotificationRead posts the read flag and then starts
 * a fresh notification load.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.Model.NotificationFetchRequest
import com.talvaria.SethGMatka.Model.NotificationItem
import com.talvaria.SethGMatka.network.AuthApi
import com.talvaria.SethGMatka.network.InfoApi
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
        // A screen that already shows a profile keeps it during a refresh, while Idle, Loading or
        // Error switch to Loading. A failed refresh still replaces the shown profile with Error.
        if (_profileState.value !is ProfileState.Success) _profileState.value = ProfileState.Loading
        viewModelScope.launch {
            _profileState.value = try {
                ProfileState.Success(api.profile(bearer(bearerToken)))
            } catch (e: Exception) {
                ProfileState.Error(e.apiMessage())
            }
        }
    }

    sealed class NotificationState {
        object Loading : NotificationState()
        data class Success(val items: List<NotificationItem>) : NotificationState()
        data class Error(val message: String) : NotificationState()
    }

    private val _notificationState = MutableStateFlow<NotificationState>(NotificationState.Loading)
    val notificationState: StateFlow<NotificationState> = _notificationState

    private val infoApi get() = ApiClient.create(getApplication(), InfoApi::class.java)

    /** The account's notifications; the user id is the number in the loaded profile's customer id ("CX000101" → 101). */
    fun fetchNotifications(bearerToken: String) {
        // Read once, before the coroutine starts. If the profile is not in Success, or holds no
        // customer id, this is an empty string.
        val customerId = (_profileState.value as? ProfileState.Success)?.data?.data?.customer_id.orEmpty()
        viewModelScope.launch {
            _notificationState.value = try {
                // An empty id, or one with no digits, makes toInt throw, and the catch turns that
                // into Error. A digit run beyond Int range does the same.
                val userId = customerId.filter { it.isDigit() }.toInt()
                NotificationState.Success(infoApi.notifications(bearer(bearerToken), NotificationFetchRequest(userId)).data.orEmpty())
            } catch (e: Exception) {
                NotificationState.Error(e.apiMessage())
            }
        }
    }

    /** Marks one notification read on the server, then reloads the list. */
    fun markNotificationRead(bearerToken: String, id: Int) {
        viewModelScope.launch {
            try {
                infoApi.markRead(bearer(bearerToken), mapOf("id" to id))
                // This reload starts its own coroutine and sets the list state itself. A failed
                // mark never reloads; it replaces the list with Error.
                fetchNotifications(bearerToken)
            } catch (e: Exception) {
                _notificationState.value = NotificationState.Error(e.apiMessage())
            }
        }
    }
}
