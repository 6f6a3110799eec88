/*
 * Creates a payment order and then checks its status at a separate link. createOrder goes to the
 * app's API, while orderStatus goes to whatever full URL it is given.
 */
package com.talvaria.SethGMatka.network

import com.talvaria.SethGMatka.Model.PaymentResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

data class OrderResponse(val status: Boolean, val message: String?, val result: PaymentResult?)
/**
 * paid is a non-null Boolean, so when Gson finds the field missing it reads as false.
 */
data class OrderStatusResponse(val status: Boolean, val message: String?, val paid: Boolean)

interface PaymentApi {
    @POST("api/create-order")
    suspend fun createOrder(@Header("Authorization") token: String, @Body body: Map<String, String>): OrderResponse

    /** The order's check link is a full URL from the payment service; userId is the customer number. */
    @GET
    suspend fun orderStatus(
        @Url checkLink: String,
        @Header("Authorization") token: String,
        @Query("order_id") orderId: String,
        @Query("amount") amount: Int,
        @Query("user_id") userId: Int
    ): OrderStatusResponse
}
