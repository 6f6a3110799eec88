/*
 * Sends all of a game's queued bets in one signed-in request.
 */
package com.talvaria.SethGMatka.network

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** One bet: its type (jodi, andar, bahar), the number as shown and the amount. */
data class Bet(val bet_type: String, val number: String, val amount: Double)
/**
 * Gson sends this as {"game_id":…,"bets":[{"bet_type":…,"number":…,"amount":…}]}. number is a
 * string so that "05" keeps its leading zero.
 */
data class PlaceBetsRequest(val game_id: Int, val bets: List<Bet>)

interface PlayApi {
    @POST("api/place-bets")
    suspend fun placeBets(@Header("Authorization") token: String, @Body body: PlaceBetsRequest): ApiResponse
}
