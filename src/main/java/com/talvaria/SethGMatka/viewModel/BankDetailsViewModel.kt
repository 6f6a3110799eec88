/*
 * Loads the withdrawal window and the saved bank details, and saves bank details or files a
 * withdrawal. Each job has its own StateFlow. timingState and savedBankState start as Loading and
 * are overwritten by each fetch. requestState is shared by save and withdraw: it goes Idle,
 * Loading, then Success or Error, and stays there until resetState.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.ApiResponse
import com.talvaria.SethGMatka.network.BankApi
import com.talvaria.SethGMatka.network.HomeApi
import com.talvaria.SethGMatka.network.apiMessage
import com.talvaria.SethGMatka.network.bearer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BankDetailsViewModel(application: Application) : AndroidViewModel(application) {

    sealed class WithdrawTimingState {
        object Loading : WithdrawTimingState()
        data class Success(val startTime: String, val endTime: String) : WithdrawTimingState()
        data class Error(val message: String) : WithdrawTimingState()
    }

    sealed class SavedBankState {
        object Loading : SavedBankState()
        data class Error(val message: String) : SavedBankState()
        data class Loaded(val bankName: String, val accountNumber: String, val ifscCode: String) : SavedBankState()
    }

    sealed class RequestState {
        object Idle : RequestState()
        object Loading : RequestState()
        data class Success(val message: String) : RequestState()
        data class Error(val message: String) : RequestState()
    }

    private val _timingState = MutableStateFlow<WithdrawTimingState>(WithdrawTimingState.Loading)
    val timingState: StateFlow<WithdrawTimingState> = _timingState

    private val _savedBankState = MutableStateFlow<SavedBankState>(SavedBankState.Loading)
    val savedBankState: StateFlow<SavedBankState> = _savedBankState

    private val _requestState = MutableStateFlow<RequestState>(RequestState.Idle)
    val requestState: StateFlow<RequestState> = _requestState

    private val homeApi get() = ApiClient.create(getApplication(), HomeApi::class.java)
    private val bankApi get() = ApiClient.create(getApplication(), BankApi::class.java)

    /**
     * Status is not checked here: any answer that carries data counts as success. The previous
     * state stays until the answer arrives, because Loading is not set again.
     */
    fun fetchWithdrawTiming(token: String) {
        viewModelScope.launch {
            _timingState.value = try {
                val data = homeApi.withdrawTiming(bearer(token)).data
                if (data != null) WithdrawTimingState.Success(data.withdraw_start_time, data.withdraw_end_time)
                else WithdrawTimingState.Error("No withdrawal timing")
            } catch (e: Exception) {
                WithdrawTimingState.Error(e.apiMessage())
            }
        }
    }

    fun fetchBankDetails(token: String) {
        viewModelScope.launch {
            _savedBankState.value = try {
                val r = bankApi.bankDetails(bearer(token))
                // A null data becomes Error carrying the server's message, so an account with no
                // saved details shows that message.
                r.data?.let { SavedBankState.Loaded(it.bank_name, it.account_number, it.ifsc) }
                    ?: SavedBankState.Error(r.message ?: "No saved bank details")
            } catch (e: Exception) {
                SavedBankState.Error(e.apiMessage())
            }
        }
    }

    fun saveBankDetails(token: String, bankName: String, accountNumber: String, ifscCode: String) =
        send { bankApi.saveBankDetails(bearer(token), bankBody(bankName, accountNumber, ifscCode)) }

    /**
     * The amount goes as a string in the same map as the bank fields: 500.0 is sent as "500.0".
     */
    fun withdraw(token: String, amount: Double, bankName: String, accountNumber: String, ifscCode: String) =
        send { bankApi.withdraw(bearer(token), bankBody(bankName, accountNumber, ifscCode) + ("amount" to amount.toString())) }

    /**
     * These keys match the ones BankDetails reads back, so saved details round-trip under the same
     * names.
     */
    private fun bankBody(bankName: String, accountNumber: String, ifscCode: String) =
        mapOf("bank_name" to bankName, "account_number" to accountNumber, "ifsc" to ifscCode)

    private fun send(call: suspend () -> ApiResponse) {
        // Set before the launch, so a second tap already sees Loading.
        _requestState.value = RequestState.Loading
        viewModelScope.launch {
            _requestState.value = try {
                val r = call()
                // A successful answer without a message gives Success with an empty string.
                if (r.status) RequestState.Success(r.message.orEmpty()) else RequestState.Error(r.message ?: "Request failed")
            } catch (e: Exception) {
                RequestState.Error(e.apiMessage())
            }
        }
    }

    /**
     * Only requestState is reset; the timing and bank states keep their values.
     */
    fun resetState() {
        _requestState.value = RequestState.Idle
    }
}
