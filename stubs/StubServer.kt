// Stand-in for the app's backend API, which can't be had here: the JDK's HttpServer on loopback,
// JSON through Gson, in-memory state seeded from seed.json beside this file. Tests start it
// in-process on a free port and point the app at it with the system property api.base_url.
// Each *Routes.kt file beside this one adds the routes of one part of the app.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * One account; the lists hold what it did and its seeded wins and notifications, newest last:
 * bids {id, game_name, bet_type, number, amount, created_at} (Model.HistoryItem), transactions
 * {id, type: credit|debit, amount, description, created_at}, withdrawals {id, amount, bank_name,
 * account_number, ifsc, status, created_at}, wins {game_name, bet_type, number, amount, created_at}.
 */
class Account(
    var name: String = "",
    val mobile: String = "",
    var password: String = "",
    val customer_id: String = "",
    var wallet_amount: Double = 0.0,
    var withdrawable_amount: Double = 0.0,
    var unplayed_balance: Double = 0.0,
    var status: String = "active",
    var bank: JsonObject? = null,
    val wins: MutableList<JsonObject> = mutableListOf(),
    val notifications: MutableList<JsonObject> = mutableListOf(),
    val bids: MutableList<Map<String, Any?>> = mutableListOf(),
    val transactions: MutableList<Map<String, Any?>> = mutableListOf(),
    val withdrawals: MutableList<Map<String, Any?>> = mutableListOf()
) {
    fun profile() = mapOf(
        "name" to name, "password" to password, "phone" to mobile, "customer_id" to customer_id,
        "wallet_amount" to wallet_amount, "withdrawable_amount" to withdrawable_amount,
        "unplayed_balance" to unplayed_balance, "status" to status
    )
}

/** A parsed request: query parameters, the JSON body (empty when none) and the signed-in account. */
class Request(val query: Map<String, String>, val body: JsonObject, val account: Account?) {
    fun str(key: String): String = body.get(key)?.takeIf { !it.isJsonNull }?.asString ?: query[key].orEmpty()
}

/** An answer with a status code other than 200. */
class Reply(val code: Int, val body: Any)

fun fail(code: Int, message: String) = Reply(code, mapOf("status" to false, "message" to message))

/** The time of a new record, as the lists show it. */
fun now(): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())

class StubServer(seedFile: File = File("stubs/seed.json")) {
    val gson = Gson()
    val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    val accounts: MutableList<Account> = gson.fromJson(seed["accounts"], Array<Account>::class.java).toMutableList()
    private val otps = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, Pair<String, Long>>()
    private val routes = mutableMapOf<String, (Request) -> Any>()
    /** "METHOD /path" of every request served, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        authRoutes()
        homeRoutes()
        paymentRoutes()
        bankRoutes()
        playRoutes()
        historyRoutes()
        infoRoutes()
        resetRoutes()
        server.createContext("/") { ex -> serve(ex) }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    fun account(mobile: String): Account? = accounts.find { it.mobile == mobile }

    /** Registers a route that anyone may call. */
    fun route(method: String, path: String, handler: (Request) -> Any) {
        routes["$method $path"] = handler
    }

    /** Registers a route for a signed-in account: an unknown or expired token gets 401, a deactivated account 403. */
    fun authed(method: String, path: String, handler: (Request, Account) -> Any) = route(method, path) { req ->
        val acc = req.account
        when {
            acc == null -> fail(401, "Session expired, please login again")
            acc.status != "active" -> fail(403, "Your account has been deactivated")
            else -> handler(req, acc)
        }
    }

    /** A new random 6-digit OTP for this number, printed as the SMS would carry it. */
    fun sendOtp(mobile: String): String {
        val otp = (100000..999999).random().toString()
        otps[mobile] = otp
        println("[stub] SMS to $mobile: $otp is your OTP for Matka")
        return otp
    }

    /** Checks an OTP; a right one is used up. */
    fun checkOtp(mobile: String, otp: String): Boolean = otps[mobile] == otp && otps.remove(mobile) != null

    /** The OTP last sent to this number (what the SMS said). */
    fun lastOtp(mobile: String): String? = otps[mobile]

    /** A token for this number, valid for a day. */
    fun issueToken(mobile: String): String =
        UUID.randomUUID().toString().also { tokens[it] = mobile to System.currentTimeMillis() + 86_400_000 }

    private fun accountFor(header: String?): Account? {
        val (mobile, expires) = tokens[header?.removePrefix("Bearer ")?.trim() ?: return null] ?: return null
        return if (expires > System.currentTimeMillis()) account(mobile) else null
    }

    private fun serve(ex: HttpExchange) {
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        requests += "${ex.requestMethod} ${ex.requestURI.path}"
        val handler = routes[requests.last()]
        val result = try {
            handler?.invoke(Request(query, body, accountFor(ex.requestHeaders.getFirst("Authorization"))))
                ?: fail(404, "Not found")
        } catch (e: Exception) {
            fail(400, e.message ?: "Bad request")
        }
        val code = (result as? Reply)?.code ?: 200
        val payload = (result as? Reply)?.body ?: result
        val html = payload is String
        val bytes = (if (html) payload as String else gson.toJson(payload)).toByteArray()
        println("[stub] ${ex.requestMethod} ${ex.requestURI} -> $code")
        ex.responseHeaders.add("Content-Type", if (html) "text/html; charset=utf-8" else "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
