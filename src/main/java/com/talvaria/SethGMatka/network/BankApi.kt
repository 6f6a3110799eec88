/*
 * Reads and saves the account's bank details and files withdrawals, all as signed-in calls. The
 * data class field names are the JSON keys, exactly as Gson reads them.
 */
package com.talvaria.SethGMatka.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

data class BankDetails(val bank_name: String, val account_number: String, val ifsc: String)
data class BankDetailsResponse(val status: Boolean, val message: String?, val data: BankDetails?)

interface BankApi {
    @GET("api/bank-details")
    suspend fun bankDetails(@Header("Authorization") token: String): BankDetailsResponse

    /**
     * Same path as the read above: POST saves the details, GET reads them back.
     */
    @POST("api/bank-details")
    suspend fun saveBankDetails(@Header("Authorization") token: String, @Body body: Map<String, String>): ApiResponse

    @POST("api/withdraw")
    suspend fun withdraw(@Header("Authorization") token: String, @Body body: Map<String, String>): ApiResponse
}
