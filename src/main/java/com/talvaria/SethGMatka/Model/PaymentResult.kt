/*
 * Holds a payment reply parsed by Gson: an order id, a payment URL and app links, where only the
 * GPay link may be null.
 */
package com.talvaria.SethGMatka.Model

import com.google.gson.annotations.SerializedName

data class PaymentResult(
    @SerializedName("orderId")  val orderId: String,

    @SerializedName("payment_url") val paymentUrl: String,

    @SerializedName("paytm_link")  val paytmLink:  String,
    @SerializedName("bhim_link")   val bhimLink:   String,

    @SerializedName("check_link")  val checkLink:  String,

    @SerializedName("gpay_link")   val gpayLink:   String? = null  // optional, defaults to null
)
