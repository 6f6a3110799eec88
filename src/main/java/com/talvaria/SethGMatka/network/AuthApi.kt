/*
 * Declares the sign-in, registration, password-reset and profile calls. Each body is a String map,
 * which Gson sends as a flat JSON object. Only profile carries the Authorization header, so only
 * it can raise the interceptor's session events.
 */
package com.talvaria.SethGMatka.network

import com.talvaria.SethGMatka.Model.ProfileData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

data class ProfileResponse(val status: Boolean, val message: String?, val data: ProfileData?)

interface AuthApi {
    @POST("api/send-otp")
    suspend fun sendOtp(@Body body: Map<String, String>): ApiResponse

    @POST("api/verify-otp")
    suspend fun verifyOtp(@Body body: Map<String, String>): ApiResponse

    @POST("api/register")
    suspend fun register(@Body body: Map<String, String>): ApiResponse

    @POST("api/verify-reset-otp")
    suspend fun verifyResetOtp(@Body body: Map<String, String>): ApiResponse

    @POST("api/reset-password")
    suspend fun resetPassword(@Body body: Map<String, String>): ApiResponse

    @GET("api/profile")
    suspend fun profile(@Header("Authorization") token: String): ProfileResponse
}
