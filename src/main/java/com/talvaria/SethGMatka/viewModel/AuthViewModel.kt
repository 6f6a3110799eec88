/*
 * Drives the sign-in, sign-up and password-reset calls through one AuthState flow. Every call goes
 * through request, which sets Loading, runs the call, and maps the answer to the caller's success
 * state, Deactivated or Error. The reset steps share resetMobile and resetOtp, so they must run in
 * order: forgotPassword, then verifyResetOtp, then resetPassword.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.ApiResponse
import com.talvaria.SethGMatka.network.AuthApi
import com.talvaria.SethGMatka.network.apiMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    sealed class AuthState {
        object Idle : AuthState()
        object Loading : AuthState()
        data class OtpSent(val message: String) : AuthState()
        object Success : AuthState()
        data class Error(val message: String) : AuthState()
        data class Deactivated(val message: String) : AuthState()
    }

    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState

    /**
     * Evaluated on each use. ApiClient returns its cached Retrofit, so only the service proxy is
     * built again.
     */
    private val api get() = ApiClient.create(getApplication(), AuthApi::class.java)

    /** Runs one call with Loading first; a failed call or a refused answer becomes Error. */
    private fun request(call: suspend () -> ApiResponse, onOk: (ApiResponse) -> AuthState) {
        // Set before launching, so the screen sees Loading before the call starts.
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            _authState.value = try {
                val r = call()
                when {
                    // Checked before status, so an answer flagged as deactivated becomes
                    // Deactivated even when status is true.
                    r.deactivated == true -> AuthState.Deactivated(r.message ?: "Account deactivated")
                    r.status -> onOk(r)
                    else -> AuthState.Error(r.message ?: "Request failed")
                }
            } catch (e: Exception) {
                // Through apiMessage, a failure turns into the server's error message when the
                // server sent one.
                AuthState.Error(e.apiMessage())
            }
        }
    }

    fun sendOtp(mobile: String) =
        request({ api.sendOtp(mapOf("mobile" to mobile)) }) { AuthState.OtpSent(it.message ?: "OTP sent") }

    fun verifyOtp(mobile: String, otp: String) =
        request({ api.verifyOtp(mapOf("mobile" to mobile, "otp" to otp)) }) {
            // A missing token is saved as an empty string, and the state still becomes Success.
            TokenManager.saveToken(getApplication(), it.token.orEmpty())
            AuthState.Success
        }

    /** The number of the password reset, and its OTP once verified. */
    var resetMobile = ""
        private set
    /**
     * Set only by a successful verifyResetOtp; resetPassword sends whatever value it holds.
     */
    private var resetOtp = ""

    fun register(name: String, mobile: String, password: String) =
        request({ api.register(mapOf("name" to name, "mobile" to mobile, "password" to password)) }) { AuthState.Success }

    fun forgotPassword(mobile: String) {
        // Stored before the OTP request, so both later reset steps use this number.
        resetMobile = mobile
        sendOtp(mobile)
    }

    fun verifyResetOtp(otp: String) =
        request({ api.verifyResetOtp(mapOf("mobile" to resetMobile, "otp" to otp)) }) {
            resetOtp = otp
            AuthState.Success
        }

    fun resetPassword(password: String) =
        request({ api.resetPassword(mapOf("mobile" to resetMobile, "otp" to resetOtp, "password" to password)) }) {
            AuthState.Success
        }

    fun resetState() {
        _authState.value = AuthState.Idle
    }
}
