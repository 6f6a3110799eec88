// Stand-in API: wallet top-up orders of a UPI payment service. An order stays unpaid until a
// test calls markPaid, as the real service would learn of the payment from the bank.
package stubs

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

private class Order(val id: String, val mobile: String, val amount: Int, var paid: Boolean = false)

private val allOrders = Collections.synchronizedMap(WeakHashMap<StubServer, MutableMap<String, Order>>())
private val StubServer.orders get() = allOrders.getOrPut(this) { ConcurrentHashMap() }

internal fun StubServer.paymentRoutes() {
    authed("POST", "/api/create-order") { req, acc ->
        val amount = req.str("amount").toIntOrNull() ?: 0
        if (amount <= 0) return@authed fail(400, "Enter a valid amount")
        val id = "ORD${100001 + orders.size}"
        orders[id] = Order(id, acc.mobile, amount)
        fun upi(handle: String) = "upi://pay?pa=matka@$handle&pn=Matka&am=$amount.00&cu=INR&tr=$id&tn=Add%20money"
        mapOf(
            "status" to true, "message" to "Order created",
            "result" to mapOf(
                "orderId" to id, "payment_url" to upi("upi"), "bhim_link" to upi("upi"),
                "paytm_link" to upi("paytm"), "gpay_link" to upi("okaxis"),
                "check_link" to "${baseUrl}api/order-status"
            )
        )
    }
    // The app names the order, its amount and the customer's number (CX000101 is 101) as user_id.
    authed("GET", "/api/order-status") { req, acc ->
        val order = orders[req.str("order_id")]?.takeIf { it.mobile == acc.mobile }
        when {
            order == null -> fail(404, "Order not found")
            req.str("user_id") != acc.customer_id.removePrefix("CX").trimStart('0') -> fail(403, "Order of another customer")
            req.str("amount") != order.amount.toString() -> fail(400, "Amount does not match the order")
            else -> mapOf("status" to true, "message" to if (order.paid) "Payment received" else "Payment pending", "paid" to order.paid)
        }
    }
}

/** The payment service reports the order paid: the wallet and its unplayed balance get the amount and the app's 5% bonus from ₹500. */
fun StubServer.markPaid(orderId: String) {
    val order = orders.getValue(orderId)
    if (order.paid) return
    order.paid = true
    val bonus = if (order.amount >= 500) (order.amount * 0.05).toInt() else 0
    val acc = account(order.mobile)!!
    acc.wallet_amount += order.amount + bonus
    acc.unplayed_balance += order.amount + bonus
    acc.transactions += mapOf(
        "id" to acc.transactions.size + 1, "type" to "credit", "amount" to (order.amount + bonus).toDouble(),
        "description" to "Added via UPI ($orderId)" + if (bonus > 0) " + ₹$bonus bonus" else "", "created_at" to now()
    )
}
