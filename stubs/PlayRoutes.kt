// Stand-in API: placing bets on a game, paid from the wallet (unplayed balance first).
package stubs

internal fun StubServer.playRoutes() {
    authed("POST", "/api/place-bets") { req, acc ->
        val game = seed["games"].asJsonArray.map { it.asJsonObject }.find { it["id"].asString == req.str("game_id") }
        val bets = req.body["bets"].asJsonArray.map { it.asJsonObject }
        val total = bets.sumOf { it["amount"].asDouble }
        when {
            game == null || game["status"].asString != "open" -> fail(400, "This game is closed")
            total > acc.wallet_amount -> fail(400, "Insufficient wallet balance")
            else -> {
                val fromUnplayed = minOf(acc.unplayed_balance, total)
                acc.unplayed_balance -= fromUnplayed
                acc.withdrawable_amount -= total - fromUnplayed
                acc.wallet_amount -= total
                val name = game["game_name"].asString
                bets.forEach {
                    acc.bids += mapOf(
                        "id" to acc.bids.size + 1, "game_name" to name, "bet_type" to it["bet_type"].asString,
                        "number" to it["number"].asString, "amount" to it["amount"].asDouble, "created_at" to now()
                    )
                }
                acc.transactions += mapOf(
                    "id" to acc.transactions.size + 1, "type" to "debit", "amount" to total,
                    "description" to "Bets on $name", "created_at" to now()
                )
                mapOf("status" to true, "message" to "Bets placed successfully")
            }
        }
    }
}
