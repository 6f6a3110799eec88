/*
 * Fetches the account's bid, winning, transaction and withdrawal lists, each wrapped in the one
 * generic HistoryResponse.
 */
package com.talvaria.SethGMatka.network

import com.talvaria.SethGMatka.Model.HistoryItem
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Retrofit passes each method's full return type to Gson, so data becomes a list of HistoryItem,
 * TransactionItem or WithdrawalItem as each method declares. created_at stays the server's string
 * and is never parsed.
 */
data class HistoryResponse<T>(val status: Boolean, val message: String?, val data: List<T>?)
data class TransactionItem(val id: Int, val type: String, val amount: Double, val description: String?, val created_at: String)
data class WithdrawalItem(val id: Int, val amount: Double, val bank_name: String?, val account_number: String?, val status: String?, val created_at: String)

/** The signed-in account's lists, newest first. */
interface HistoryApi {
    @GET("api/bid-history")
    suspend fun bids(@Header("Authorization") token: String): HistoryResponse<HistoryItem>

    @GET("api/winning-history")
    suspend fun wins(@Header("Authorization") token: String): HistoryResponse<HistoryItem>

    @GET("api/transactions")
    suspend fun transactions(@Header("Authorization") token: String): HistoryResponse<TransactionItem>

    @GET("api/withdraw-history")
    suspend fun withdrawals(@Header("Authorization") token: String): HistoryResponse<WithdrawalItem>
}
