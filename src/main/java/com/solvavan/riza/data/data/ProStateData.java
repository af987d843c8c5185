/*
 * Immutable holder for three JSON values that the matching Moshi adapter builds through the
 * three-argument constructor and reads back through the getters. Equality, hashing and the text
 * form all use every field.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ProStateData {

    public final int isVip;
    public final long expiredTs;
    public final int vipType;

    /**
     * The adapter matches keys by its own literal strings, so a key renamed here must also be
     * renamed there to keep the JSON format unchanged.
     */
    public ProStateData(@Json(name = "isVip") int isVip,
                        @Json(name = "expiredTs") long expiredTs,
                        @Json(name = "vipType") int vipType) {
        this.isVip = isVip;
        this.expiredTs = expiredTs;
        this.vipType = vipType;
    }

    public final long getExpiredTs() {
        return expiredTs;
    }
    public final int getVipType() {
        return vipType;
    }

    public final int isVip() {
        return isVip;
    }

    /**
     * Builds a new instance only from the three arguments and takes nothing from this one, so
     * every value must be supplied.
     */
    public final ProStateData copy(@Json(name = "isVip") int isVip,
                                   @Json(name = "expiredTs") long expiredTs,
                                   @Json(name = "vipType") int vipType) {
        return new ProStateData(isVip, expiredTs, vipType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProStateData)) {
            return false;
        }
        ProStateData other = (ProStateData) o;
        if (isVip != other.isVip) {
            return false;
        }
        if (expiredTs != other.expiredTs) {
            return false;
        }
        return vipType == other.vipType;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. For isVip 1, expiredTs 0
        // and vipType 2 it gives (1*31+0)*31+2 = 963.
        return (Integer.hashCode(isVip) * 31 + Long.hashCode(expiredTs)) * 31 + Integer.hashCode(vipType);
    }

    @Override
    public String toString() {
        return "ProStateData(isVip=" + isVip + ", expiredTs=" + expiredTs + ", vipType=" + vipType + ")";
    }
}
