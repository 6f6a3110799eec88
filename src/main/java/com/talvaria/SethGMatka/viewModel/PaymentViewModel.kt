/*
 * Drives a payment from order creation to confirmation through one PaymentState flow. createOrder
 * posts the amount and yields OrderCreated or Error. The screen then calls startPolling with the
 * order's check link, and the single polling job sets Success once the server reports the order
 * paid. cancelPolling stops that job, and resetState returns the flow to Waiting, its starting
 * state.
 */
package com.talvaria.SethGMatka.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvaria.SethGMatka.Model.PaymentResult
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.PaymentApi
import com.talvaria.SethGMatka.network.apiMessage
import com.talvaria.SethGMatka.network.bearer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    sealed class PaymentState {
        object Waiting : PaymentState()
        object Loading : PaymentState()
        data class OrderCreated(val result: PaymentResult) : PaymentState()
        object Success : PaymentState()
        data class Error(val message: String) : PaymentState()
    }

    private val _state = MutableStateFlow<PaymentState>(PaymentState.Waiting)
    val state: StateFlow<PaymentState> = _state

    private val api get() = ApiClient.create(getApplication(), PaymentApi::class.java)
    /**
     * Holds the one running status loop, so that a new startPolling or a cancelPolling can stop
     * it.
     */
    private var polling: Job? = null

    fun createOrder(bearerToken: String, amount: Int) {
        _state.value = PaymentState.Loading
        viewModelScope.launch {
            _state.value = try {
                val r = api.createOrder(bearer(bearerToken), mapOf("amount" to amount.toString()))
                // OrderCreated needs both a true status and a non-null result. A true status with
                // a null result still yields Error.
                r.result?.takeIf { r.status }?.let { PaymentState.OrderCreated(it) }
                    ?: PaymentState.Error(r.message ?: "Could not create the order")
            } catch (e: Exception) {
                PaymentState.Error(e.apiMessage())
            }
        }
    }

    /**
     * Asks the check link about this order, amount and customer every 3 seconds until the order is
     * paid, a call fails or cancelPolling() is called.
     */
    fun startPolling(checkLink: String, bearerToken: String, orderId: String, amount: Int, customerNumber: Int) {
        polling?.cancel()
        polling = viewModelScope.launch {
            while (true) {
                try {
                    val r = api.orderStatus(checkLink, bearer(bearerToken), orderId, amount, customerNumber)
                    if (r.paid) {
                        _state.value = PaymentState.Success
                        return@launch
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    _state.value = PaymentState.Error(e.apiMessage())
                    return@launch
                }
                // The wait sits outside the try, so a cancel during it also ends the job without
                // touching the state.
                delay(3000)
            }
        }
    }

    fun cancelPolling() {
        polling?.cancel()
    }

    fun resetState() {
        _state.value = PaymentState.Waiting
    }
}
