/*
 * Immutable holder for a user's headImg, nickname and pid, marked for Moshi code generation and
 * read and written by ExistingUserDataJsonAdapter. equals, hashCode and toString all cover the
 * same three fields, so instances with equal values compare and hash alike.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true tells Moshi to use the generated ExistingUserDataJsonAdapter for this
 * class instead of reflection.
 */
@JsonClass(generateAdapter = true)
public final class ExistingUserData
{
    public final String headImg;
    public final String nickname;
    public final int pid;

    public ExistingUserData(@Json(name = "headImg") final String headImg, @Json(name = "nickname") final String nickname, @Json(name = "pid") final int pid) {
        this.headImg = headImg;
        this.nickname = nickname;
        this.pid = pid;
    }

    public final String getHeadImg() {
        return this.headImg;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final int getPid() {
        return this.pid;
    }

    @Json(name = "headImg")
    public static void getHeadImg$annotations() {
    }

    @Json(name = "nickname")
    public static void getNickname$annotations() {
    }

    @Json(name = "pid")
    public static void getPid$annotations() {
    }

    /**
     * Builds a new instance purely from the arguments; the receiver's own fields are not
     * consulted.
     */
    public final ExistingUserData copy(@Json(name = "headImg") final String headImg, @Json(name = "nickname") final String nickname, @Json(name = "pid") final int pid) {
        return new ExistingUserData(headImg, nickname, pid);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExistingUserData)) {
            return false;
        }
        final ExistingUserData existingUserData = (ExistingUserData)other;
        // Strings are compared by value and pid by ==; all three must match.
        return Intrinsics.areEqual(this.headImg, existingUserData.headImg) &&
                Intrinsics.areEqual(this.nickname, existingUserData.nickname) && this.pid == existingUserData.pid;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. Example: headImg "a" (97), nickname "b" (98) and pid
        // 1 give (97*31+98)*31+1 = 96256.
        return (this.headImg.hashCode() * 31 + this.nickname.hashCode()) * 31 + Integer.hashCode(this.pid);
    }

    @Override
    public String toString() {
        return "ExistingUserData(headImg=" + this.headImg + ", nickname=" + this.nickname + ", pid=" + this.pid + ")";
    }
}
