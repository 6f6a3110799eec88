/*
 * Closed set of two session-ending events: token expiry and user deactivation.
 */
package com.talvaria.SethGMatka.Model

sealed class SessionEvent {
    object TokenExpired     : SessionEvent()
    object UserDeactivated  : SessionEvent()
}
