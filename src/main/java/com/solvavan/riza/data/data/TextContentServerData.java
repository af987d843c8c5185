/*
 * Models one text category from the server: a category id and name plus the list of sentences in
 * it, each Sentence pairing an id with its text. Both classes are immutable holders whose JSON
 * keys match the field names. They are filled by TextContentServerDataJsonAdapter and
 * TextContentServerData_SentenceJsonAdapter. equals, hashCode and toString cover every field, and
 * copy builds a new instance only from the arguments passed in.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TextContentServerData {

    /**
     * One sentence entry; the Sentence adapter builds it only when both sentenceId and sentence
     * are present and non-null.
     */
    @JsonClass(generateAdapter = true)
    public static final class Sentence {

        public final long sentenceId;

        public final String sentence;

        public Sentence(@Json(name = "sentenceId") long sentenceId, @Json(name = "sentence") String sentence) {
            this.sentenceId = sentenceId;
            this.sentence = sentence;
        }

        public final String getSentence() {
            return sentence;
        }

        public final long getSentenceId() {
            return sentenceId;
        }

        @Json(name = "sentence")
        public static void getSentence$annotations() {
        }

        @Json(name = "sentenceId")
        public static void getSentenceId$annotations() {
        }

        public final Sentence copy(@Json(name = "sentenceId") long sentenceId, @Json(name = "sentence") String sentence) {
            return new Sentence(sentenceId, sentence);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Sentence)) {
                return false;
            }
            Sentence other = (Sentence) o;
            if (sentenceId != other.sentenceId) {
                return false;
            }
            // areEqual tolerates null, so comparing sentences whose text is null does not throw.
            if (!Intrinsics.areEqual(sentence, other.sentence)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Calls sentence.hashCode() directly and so relies on the text being non-null, which
            // holds for sentences read by the Sentence adapter.
            return Long.hashCode(sentenceId) * 31 + sentence.hashCode();
        }

        @Override
        public String toString() {
            return "Sentence(sentenceId=" + sentenceId + ", sentence=" + sentence + ")";
        }

    }

    /**
     * Read from categoryId and categoryName; the adapter rejects the object if either one is
     * missing or null.
     */
    public final long categoryId;

    public final String categoryName;

    /**
     * Kept as the list reference passed in; an empty JSON array arrives here as an empty list.
     */
    public final List<Sentence> sentenceList;

    public TextContentServerData(@Json(name = "categoryId") long categoryId, @Json(name = "categoryName") String categoryName, @Json(name = "sentenceList") List<Sentence> sentenceList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sentenceList = sentenceList;
    }

    public final long getCategoryId() {
        return categoryId;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final List<Sentence> getSentenceList() {
        return sentenceList;
    }

    @Json(name = "categoryId")
    public static void getCategoryId$annotations() {
    }

    @Json(name = "categoryName")
    public static void getCategoryName$annotations() {
    }

    @Json(name = "sentenceList")
    public static void getSentenceList$annotations() {
    }

    public final TextContentServerData copy(@Json(name = "categoryId") long categoryId, @Json(name = "categoryName") String categoryName, @Json(name = "sentenceList") List<Sentence> sentenceList) {
        return new TextContentServerData(categoryId, categoryName, sentenceList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextContentServerData)) {
            return false;
        }
        TextContentServerData other = (TextContentServerData) o;
        if (categoryId != other.categoryId) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryName, other.categoryName)) {
            return false;
        }
        // List.equals compares sentences in order, so the same sentences in a different order make
        // two categories unequal.
        if (!Intrinsics.areEqual(sentenceList, other.sentenceList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c the result is (a*31 + b)*31 + c, computed in int arithmetic
        // that wraps on overflow.
        return (Long.hashCode(categoryId) * 31 + categoryName.hashCode()) * 31 + sentenceList.hashCode();
    }

    @Override
    public String toString() {
        return "TextContentServerData(categoryId=" + categoryId + ", categoryName=" + categoryName + ", sentenceList=" + sentenceList + ")";
    }
}
