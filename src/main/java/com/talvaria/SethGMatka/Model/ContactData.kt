/*
 * Contact details from the server; each may be null, so callers must handle absence.
 */
package com.talvaria.SethGMatka.Model

data class ContactData(
    val whatsapp_number: String?,
    val phone: String?,
    val email: String?
)
