/*
 * Fetches notifications, marks them read, and loads the result chart and the game rates, all as
 * signed-in calls.
 */
package com.talvaria.SethGMatka.network

import com.talvaria.SethGMatka.Model.NotificationActionResponse
import com.talvaria.SethGMatka.Model.NotificationFetchRequest
import com.talvaria.SethGMatka.Model.NotificationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Holds one result per date for a game, and ChartGame groups these under game_name. Both fields
 * stay strings, as the server sends them.
 */
data class ChartResult(val date: String, val result: String)
data class ChartGame(val game_name: String, val results: List<ChartResult>)
data class ChartResponse(val status: Boolean, val message: String?, val data: List<ChartGame>?)
/**
 * rate is a string, so the server's own formatting is shown as sent rather than parsed.
 */
data class GameRate(val bet_type: String, val rate: String)
data class RatesResponse(val status: Boolean, val message: String?, val data: List<GameRate>?)

interface InfoApi {
    /**
     * Fetching is a POST because the query goes in a NotificationFetchRequest body rather than in
     * the URL.
     */
    @POST("api/notifications")
    suspend fun notifications(@Header("Authorization") token: String, @Body body: NotificationFetchRequest): NotificationResponse

    @POST("api/notifications/read")
    suspend fun markRead(@Header("Authorization") token: String, @Body body: Map<String, Int>): NotificationActionResponse

    @GET("api/chart")
    suspend fun chart(@Header("Authorization") token: String): ChartResponse

    @GET("api/game-rates")
    suspend fun rates(@Header("Authorization") token: String): RatesResponse
}
