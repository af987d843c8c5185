package com.solvavan.riza.data.data;

import unnamed.g77;
import unnamed.i47;
import unnamed.k77;

/**
 * An immutable value with three final fields, set only by the constructor.
 */
@k77(generateAdapter = true)
public final class CameraUnknownFilterData {

    public final long lampFilterId;

    public final String lampUrl;

    public final String lampRepGyo;

    public CameraUnknownFilterData(@g77(name = "lampFilterId") long lampFilterId, @g77(name = "lampUrl") String lampUrl, @g77(name = "lampRepGyo") String lampRepGyo) {
        this.lampFilterId = lampFilterId;
        this.lampUrl = lampUrl;
        this.lampRepGyo = lampRepGyo;
    }

    public final long getLampFilterId() { return lampFilterId; }

    public final String getLampUrl() { return lampUrl; }

    public final String getLampRepGyo() { return lampRepGyo; }

    /**
     * Builds a new instance solely from its arguments. No field is taken from this.
     */
    public final CameraUnknownFilterData copy(@g77(name = "lampFilterId") long lampFilterId, @g77(name = "lampUrl") String lampUrl, @g77(name = "lampRepGyo") String lampRepGyo) { return new CameraUnknownFilterData(lampFilterId, lampUrl, lampRepGyo); }

    public String toString() { return "CameraUnknownFilterData(lampFilterId=" + this.lampFilterId + ", lampUrl=" + this.lampUrl + ", lampRepGyo=" + this.lampRepGyo + ")"; }

    /**
     * The result is (Long.hashCode(lampFilterId) * 31 + lampUrl hash) * 31 + lampRepGyo hash. For
     * example, lampFilterId 1 starts it at 1. Keep the field set in step with equals.
     */
    public int hashCode() {
        int result = Long.hashCode(this.lampFilterId);
        result = result * 31 + this.lampUrl.hashCode();
        result = result * 31 + this.lampRepGyo.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraUnknownFilterData)) return false;

        CameraUnknownFilterData that = (CameraUnknownFilterData) other;
        if (this.lampFilterId != that.lampFilterId) return false;
        if (!i47.e(this.lampUrl, that.lampUrl)) return false;
        if (!i47.e(this.lampRepGyo, that.lampRepGyo)) return false;
        return true;
    }
}
