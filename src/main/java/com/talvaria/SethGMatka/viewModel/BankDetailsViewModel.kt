package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.network.ApiClient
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

    private val _timingState = MutableStateFlow<WithdrawTimingState>(WithdrawTimingState.Loading)
    val timingState: StateFlow<WithdrawTimingState> = _timingState

    private val _savedBankState = MutableStateFlow<SavedBankState>(SavedBankState.Loading)
    val savedBankState: StateFlow<SavedBankState> = _savedBankState

    private val homeApi get() = ApiClient.create(getApplication(), HomeApi::class.java)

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

    fun resetState() {
    }
}
