/*
 * Fetches what the home screen shows: the game list, the withdrawal window, the contact data and
 * the ticker text. Every call is signed in, so a 401 or 403 here reaches SessionManager through
 * ApiClient's interceptor.
 */
package com.talvaria.SethGMatka.network

import com.talvaria.SethGMatka.Model.ContactData
import com.talvaria.SethGMatka.Model.GameData
import com.talvaria.SethGMatka.Model.WithdrawTimingResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * data is nullable, and GameViewModel treats a null list that comes with status true as an empty
 * list.
 */
data class GamesResponse(val status: Boolean, val message: String?, val data: List<GameData>?)
data class ContactResponse(val status: Boolean, val message: String?, val data: ContactData?)

/** The tickers' text: a notice line and the latest results ("GAME: 123-45-678"). */
data class TickerResponse(val status: Boolean, val notice: String?, val results: List<String>?)

interface HomeApi {
    @GET("api/games")
    suspend fun games(@Header("Authorization") token: String): GamesResponse

    @GET("api/withdraw-timing")
    suspend fun withdrawTiming(@Header("Authorization") token: String): WithdrawTimingResponse

    @GET("api/contact")
    suspend fun contact(@Header("Authorization") token: String): ContactResponse

    @GET("api/ticker")
    suspend fun ticker(@Header("Authorization") token: String): TickerResponse
}
