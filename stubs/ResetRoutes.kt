// Stand-in API: registering an account, and the password reset by OTP.
package stubs

internal fun StubServer.resetRoutes() {
    route("POST", "/api/register") { req ->
        val mobile = req.str("mobile")
        if (account(mobile) != null) return@route mapOf("status" to false, "message" to "This mobile number is already registered")
        val last = accounts.maxOfOrNull { it.customer_id.removePrefix("CX").toIntOrNull() ?: 0 } ?: 0
        accounts += Account(req.str("name"), mobile, req.str("password"), "CX%06d".format(last + 1))
        mapOf("status" to true, "message" to "Registration successful")
    }
    route("POST", "/api/verify-reset-otp") { req ->
        if (lastOtp(req.str("mobile")) == req.str("otp")) mapOf("status" to true, "message" to "OTP verified")
        else mapOf("status" to false, "message" to "Invalid OTP, please try again")
    }
    route("POST", "/api/reset-password") { req ->
        val acc = account(req.str("mobile"))
        if (acc == null || !checkOtp(acc.mobile, req.str("otp"))) return@route mapOf("status" to false, "message" to "OTP expired, please try again")
        acc.password = req.str("password")
        mapOf("status" to true, "message" to "Password reset successful")
    }
}
