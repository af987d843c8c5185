/*
 * Parcelable value holding a sorted, duplicate-free list of optional features, an enabled flag and
 * two optional strings. fromFeatures merges the features reported by many providers through a
 * TreeSet ordered by featureComparator. writeToParcel serializes the four fields under numbered
 * slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class OptionalFeatureSet extends SafeParcelableBase {

    public static final Parcelable.Creator<OptionalFeatureSet> CREATOR = new CreatorImpl();
    public static final Comparator featureComparator = FeatureComparator.DEFAULT;
    public final String accountName;
    public final List features;
    public final boolean enabled;
    public final String sessionId;

    public OptionalFeatureSet(List features, boolean enabled, String str, String str2) {
        // The list is stored as given, not copied, so later changes made by the caller show
        // through getFeatures.
        Checks.checkNotNull(features);
        this.features = features;
        this.enabled = enabled;
        this.accountName = str;
        this.sessionId = str2;
    }

    public static OptionalFeatureSet fromResults(FeatureResults featureResults) {
        // Sets built from FeatureResults are always enabled and carry no account name and no
        // session id.
        return fromFeatures(featureResults.getResults(), true);
    }

    public static OptionalFeatureSet fromFeatures(List list, boolean z) {
        // Features the comparator ranks equal are kept once, and the result is sorted. For
        // example, providers reporting [b, a] and [a, c] give [a, b, c]; an empty provider list
        // gives an empty feature list.
        TreeSet treeSet = new TreeSet(featureComparator);
        for (FeatureProvider provider : (List<FeatureProvider>) list) {
            Collections.addAll(treeSet, provider.getOptionalFeatures());
        }
        return new OptionalFeatureSet(new ArrayList(treeSet), z, null, null);
    }

    public List getFeatures() {
        return this.features;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof OptionalFeatureSet)) {
            return false;
        }
        OptionalFeatureSet optionalFeatureSet = (OptionalFeatureSet) obj;
        // The feature lists compare element by element in order, and fromFeatures keeps that order
        // stable by sorting.
        return this.enabled == optionalFeatureSet.enabled && HashUtil.equal(this.features, optionalFeatureSet.features) && HashUtil.equal(this.accountName, optionalFeatureSet.accountName) && HashUtil.equal(this.sessionId, optionalFeatureSet.sessionId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares.
        return HashUtil.hash(Boolean.valueOf(this.enabled), this.features, this.accountName, this.sessionId);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field numbers 1 to 4 label the values; beginHeader and finishHeader bracket them, so
        // every write must sit between those two calls.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeTypedList(parcel, 1, getFeatures(), false);
        ParcelWriter.writeBoolean(parcel, 2, this.enabled);
        ParcelWriter.writeString(parcel, 3, this.accountName, false);
        ParcelWriter.writeString(parcel, 4, this.sessionId, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
