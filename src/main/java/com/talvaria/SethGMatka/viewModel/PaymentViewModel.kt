package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    sealed class PaymentState {
        object Waiting : PaymentState()
        object Success : PaymentState()
        data class Error(val message: String) : PaymentState()
    }

    private val _state = MutableStateFlow<PaymentState>(PaymentState.Waiting)
    val state: StateFlow<PaymentState> = _state

    fun startPolling(checkLink: String, bearerToken: String, orderId: String, amount: Int, customerNumber: Int) {
    }

    fun cancelPolling() {
    }

    fun resetState() {
        _state.value = PaymentState.Waiting
    }
}
