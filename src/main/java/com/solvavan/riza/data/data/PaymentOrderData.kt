/*
 * Moshi models for payment-order payloads, with one subclass per payment channel; each @Json name
 * maps a JSON key to a Kotlin property.
 */
package com.solvavan.riza.data.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Being sealed lets a `when` over an order cover WeChat, Qq and AliPay without an else branch.
 */
sealed class PaymentOrderData {
    /**
     * The JSON keys here are all lowercase (appid, partnerid, noncestr), and the "package" key is
     * stored as packageName to avoid the Kotlin keyword.
     */
    @JsonClass(generateAdapter = true)
    data class WeChat(
        @Json(name = "appid") val appId: String,
        @Json(name = "partnerid") val partnerId: String,
        @Json(name = "prepayid") val prepayId: String,
        @Json(name = "package") val packageName: String,
        @Json(name = "noncestr") val noncestr: String,
        @Json(name = "timestamp") val timestamp: Long,
        @Json(name = "sign") val sign: String
    ) : PaymentOrderData()

    @JsonClass(generateAdapter = true)
    data class Qq(
        @Json(name = "appId") val appId: String,
        @Json(name = "bargainorId") val bargainorId: String,
        @Json(name = "tokenId") val tokenId: String,
        @Json(name = "pubAcc") val pubAcc: String,
        @Json(name = "nonce") val nonce: String,
        @Json(name = "sign") val sign: String
    ) : PaymentOrderData()

    /**
     * AliPay carries a single order string under payStr.
     */
    @JsonClass(generateAdapter = true)
    data class AliPay(
        @Json(name = "payStr") val payStr: String
    ) : PaymentOrderData()
}
