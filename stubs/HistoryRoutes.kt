// Stand-in API: the signed-in account's bids, wins, transactions and withdrawals, newest first.
package stubs

internal fun StubServer.historyRoutes() {
    fun list(path: String, of: (Account) -> List<Any>) =
        authed("GET", path) { _, acc -> mapOf("status" to true, "message" to "History", "data" to of(acc).reversed()) }
    list("/api/bid-history") { it.bids }
    list("/api/winning-history") { it.wins }
    list("/api/transactions") { it.transactions }
    list("/api/withdraw-history") { it.withdrawals }
}
