/*
 * Builds Retrofit services for the app's API and turns failed calls into readable messages.
 * ApiClient caches one Retrofit per base URL, and all of them share one OkHttpClient whose
 * interceptor checks every signed-in response. The view models get their service interfaces from
 * create, wrap tokens with bearer, and read failures through apiMessage.
 */
package com.talvaria.SethGMatka.network

import android.content.Context
import com.google.gson.Gson
import com.talvaria.SethGMatka.Model.SessionManager
import com.talvaria.SethGMatka.R
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The plain answer of most calls: status, the server's message, and a token after a verified OTP. */
data class ApiResponse(
    val status: Boolean,
    val message: String?,
    val token: String? = null,
    val deactivated: Boolean? = null
)

/**
 * Builds the API services on one Retrofit per base URL. The base URL is the setting
 * R.string.api_base_url (this machine), or the system property api.base_url when it is set.
 * A refused token (401) and a deactivated account (403) on a signed-in call reach the app
 * through SessionManager.
 */
object ApiClient {
    private val clients = mutableMapOf<String, Retrofit>()

    private val http = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            val response = chain.proceed(request)
            // Only calls that carry an Authorization header raise the session events. A 401 from
            // the sign-in or OTP calls, which send no header, just fails that one call.
            if (request.header("Authorization") != null) {
                when (response.code) {
                    401 -> SessionManager.triggerExpired()
                    403 -> SessionManager.triggerDeactivated()
                }
            }
            // The response is returned unchanged either way, so the caller still gets its
            // HttpException after SessionManager has been told.
            response
        }
        .build()

    /**
     * Retrofit needs this URL to end in "/", because the service paths such as "api/games" are
     * relative to it.
     */
    fun baseUrl(context: Context): String =
        System.getProperty("api.base_url") ?: context.getString(R.string.api_base_url)

    @Synchronized
    fun <T> create(context: Context, service: Class<T>): T =
        clients.getOrPut(baseUrl(context)) {
            Retrofit.Builder()
                .baseUrl(baseUrl(context))
                .client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)
}

/** The Authorization header for a stored token, whether or not it already says "Bearer ". */
fun bearer(token: String): String = if (token.startsWith("Bearer ")) token else "Bearer $token"

/** The server's message for a failed call (from its JSON error body), else the exception's own. */
fun Throwable.apiMessage(): String {
    // A network failure is not an HttpException, so body stays null and the exception's own
    // message is used. string() reads the error body once.
    val body = (this as? HttpException)?.response()?.errorBody()?.string()
    // A body that is not JSON, or JSON without a message, gives null here instead of throwing. For
    // example, {"status":false,"message":"Invalid OTP"} gives "Invalid OTP".
    val fromServer = body?.let { runCatching { Gson().fromJson(it, ApiResponse::class.java)?.message }.getOrNull() }
    return fromServer ?: message ?: "Something went wrong"
}
