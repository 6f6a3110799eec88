// Stand-in API: OTP login and the profile.
package stubs

internal fun StubServer.authRoutes() {
    route("POST", "/api/send-otp") { req ->
        val acc = account(req.str("mobile"))
        when {
            acc == null -> mapOf("status" to false, "message" to "This mobile number is not registered")
            acc.status != "active" ->
                mapOf("status" to false, "deactivated" to true, "message" to "Your account has been deactivated. Please contact support.")
            else -> {
                sendOtp(acc.mobile)
                mapOf("status" to true, "message" to "OTP sent to ${acc.mobile}")
            }
        }
    }
    route("POST", "/api/verify-otp") { req ->
        val mobile = req.str("mobile")
        if (account(mobile) != null && checkOtp(mobile, req.str("otp")))
            mapOf("status" to true, "message" to "Login successful", "token" to issueToken(mobile))
        else mapOf("status" to false, "message" to "Invalid OTP, please try again")
    }
    authed("GET", "/api/profile") { _, acc -> mapOf("status" to true, "message" to "Profile", "data" to acc.profile()) }
}
