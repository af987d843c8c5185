/*
 * Holds one int read from the JSON key "isShowPrivacy", with value-based copy, equality, hashing
 * and text form; generateAdapter asks Moshi to generate its JSON adapter.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
        generateAdapter = true
)
public final class ConfigData {
    public final int showPrivacy;

    public ConfigData(@Json(name = "isShowPrivacy") int showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    @Json(name = "isShowPrivacy")
    public static void isShowPrivacy$annotations() {
    }

    public final ConfigData copy(@Json(name = "isShowPrivacy") int showPrivacy) {
        return new ConfigData(showPrivacy);
    }

    @Override
    public final String toString() {
        return "ConfigData(isShowPrivacy=" + this.showPrivacy + ")";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.showPrivacy);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConfigData)) {
            return false;
        } else {
            ConfigData data = (ConfigData) other;
            // Equality and hashCode both depend only on showPrivacy, so equal objects hash alike.
            return this.showPrivacy == data.showPrivacy;
        }
    }
}
