// Stand-in API: notifications (per account, read flag kept here), the chart, the game rates and the results page.
package stubs

internal fun StubServer.infoRoutes() {
    authed("POST", "/api/notifications") { req, acc ->
        if (req.str("user_id").toIntOrNull() != acc.customer_id.filter { it.isDigit() }.toInt()) fail(400, "User does not match")
        else mapOf("status" to true, "message" to "Notifications", "data" to acc.notifications)
    }
    authed("POST", "/api/notifications/read") { req, acc ->
        val n = acc.notifications.find { it["id"].asString == req.str("id") }
        if (n == null) fail(404, "Notification not found")
        else mapOf("status" to true, "message" to "Marked as read").also { n.addProperty("is_read", 1) }
    }
    authed("GET", "/api/chart") { _, _ -> mapOf("status" to true, "message" to "Chart", "data" to seed["chart"]) }
    authed("GET", "/api/game-rates") { _, _ -> mapOf("status" to true, "message" to "Rates", "data" to seed["rates"]) }
    route("GET", "/results") { _ ->
        val games = seed["chart"].asJsonArray.map { it.asJsonObject }.joinToString("") { g ->
            "<h3>${g["game_name"].asString}</h3>" + g["results"].asJsonArray.map { it.asJsonObject }
                .joinToString("") { "<p>${it["date"].asString}: ${it["result"].asString}</p>" }
        }
        "<html><body><h2>Results</h2>$games</body></html>"
    }
}
