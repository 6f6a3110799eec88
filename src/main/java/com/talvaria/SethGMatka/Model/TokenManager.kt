/*
 * Keeps the one login token in private SharedPreferences; every call reopens the same file and
 * key, so all callers share a value.
 */
package com.talvaria.SethGMatka.Model

import android.content.Context

/** The login token, kept where the splash and the routes read it: auth_prefs / auth_token. */
object TokenManager {
    private fun prefs(context: Context) =
        context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)

    fun getToken(context: Context): String? = prefs(context).getString("auth_token", null)

    fun saveToken(context: Context, token: String) {
        // apply() changes memory at once and disk later.
        prefs(context).edit().putString("auth_token", token).apply()
    }

    fun clearToken(context: Context) {
        prefs(context).edit().remove("auth_token").apply()
    }
}
