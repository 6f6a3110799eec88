// Stand-in API: saved bank details and withdrawal requests.
package stubs

private val bankKeys = listOf("bank_name", "account_number", "ifsc")

internal fun StubServer.bankRoutes() {
    authed("GET", "/api/bank-details") { _, acc ->
        mapOf("status" to (acc.bank != null), "message" to if (acc.bank != null) "Bank details" else "No saved bank details", "data" to acc.bank)
    }
    authed("POST", "/api/bank-details") { req, acc ->
        if (bankKeys.any { req.str(it).isBlank() }) fail(400, "All bank fields are required")
        else {
            acc.bank = gson.toJsonTree(bankKeys.associateWith { req.str(it).trim() }).asJsonObject
            mapOf("status" to true, "message" to "Bank details saved")
        }
    }
    authed("POST", "/api/withdraw") { req, acc ->
        val amount = req.str("amount").toDoubleOrNull() ?: 0.0
        when {
            amount <= 0 -> fail(400, "Invalid amount")
            amount > acc.withdrawable_amount -> fail(400, "Insufficient withdrawable balance")
            bankKeys.any { req.str(it).isBlank() } -> fail(400, "All bank fields are required")
            else -> {
                acc.withdrawable_amount -= amount
                acc.wallet_amount -= amount
                acc.withdrawals += mapOf("id" to acc.withdrawals.size + 1, "amount" to amount) +
                    bankKeys.associateWith { req.str(it) } + mapOf("status" to "pending", "created_at" to now())
                acc.transactions += mapOf(
                    "id" to acc.transactions.size + 1, "type" to "debit", "amount" to amount,
                    "description" to "Withdrawal request", "created_at" to now()
                )
                mapOf("status" to true, "message" to "Withdrawal request submitted")
            }
        }
    }
}
