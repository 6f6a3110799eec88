// Stand-in API: the home feed (games, the withdrawal window, the contact data, the tickers).
package stubs

internal fun StubServer.homeRoutes() {
    authed("GET", "/api/games") { _, _ -> mapOf("status" to true, "message" to "Games", "data" to seed["games"].asJsonArray) }
    authed("GET", "/api/withdraw-timing") { _, _ -> mapOf("success" to true, "data" to seed["withdraw_window"]) }
    authed("GET", "/api/contact") { _, _ -> mapOf("status" to true, "message" to "Contact", "data" to seed["contact"]) }
    authed("GET", "/api/ticker") { _, _ ->
        val results = seed["games"].asJsonArray.map { it.asJsonObject }.filter { it.has("result") }
            .map { "${it["game_name"].asString}: ${it["result"].asString}" }
        mapOf("status" to true, "notice" to seed["notice"], "results" to results)
    }
}
