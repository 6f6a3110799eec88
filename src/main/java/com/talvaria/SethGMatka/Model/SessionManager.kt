/*
 * Broadcasts session events app-wide: the trigger methods emit, and collectors of sessionEvent
 * receive them.
 */
package com.talvaria.SethGMatka.Model

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SessionManager {
    /**
     * No replay, so events reach only active collectors; when the single buffer slot is full,
     * tryEmit drops the event.
     */
    private val _sessionEvent = MutableSharedFlow<SessionEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val sessionEvent: SharedFlow<SessionEvent> = _sessionEvent.asSharedFlow()

    fun triggerExpired() {
        _sessionEvent.tryEmit(SessionEvent.TokenExpired)
    }

    fun triggerDeactivated() {
        _sessionEvent.tryEmit(SessionEvent.UserDeactivated)
    }
}
