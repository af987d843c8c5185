/*
 * Converts GlobalConfigData to and from a JSON object of twelve keys: ten ints and two Strings.
 * Only isShowAd and popupType are required; for each of the other ten keys it sees, fromJson
 * clears one bit of an int mask, then picks a constructor. When all ten were seen, it calls the
 * twelve-argument constructor directly. Otherwise it looks up, by reflection, a constructor that
 * also takes the mask and a DefaultConstructorMarker, caches it in constructorRef, and passes the
 * mask so the absent arguments can be told apart. writeData always writes all twelve keys in a
 * fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class GlobalConfigDataJsonAdapter extends JsonAdapter {
    /**
     * Filled on the first fromJson call that needs the mask-taking constructor and reused
     * afterwards; volatile makes the stored value visible to other threads, and a race only
     * repeats the same lookup.
     */
    public volatile Constructor<GlobalConfigData> constructorRef;
    public final JsonAdapter intAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;

    public GlobalConfigDataJsonAdapter(Moshi jsonParser) {
        // A key's position here is both its case label in fromJson and, for positions 2 to 11, the
        // mask bit it clears; reordering the names would break both.
        JsonReader.Options of = JsonReader.Options.of("isShowAd", "popupType", "isEnableAd", "moreTemplatePic", "saveType", "shootingFaceStickerIcon", "liveSaveType", "liveResultSaveType", "isHomeConvertToLive", "payPageShowType", "savePageBannerType", "hdLoginType");
        this.options = of;
        Class cls = Integer.TYPE;
        Set emptySet = SetsKt.emptySet();
        // One int adapter serves all ten int keys, and one String adapter serves both String keys.
        JsonAdapter adapter = jsonParser.adapter(cls, emptySet, "isShowAd");
        this.intAdapter = adapter;
        JsonAdapter adapter2 = jsonParser.adapter(String.class, SetsKt.emptySet(), "moreTemplatePic");
        this.stringAdapter = adapter2;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        writeData(jsonWriter, (GlobalConfigData) obj);
    }

    @Override
    public GlobalConfigData fromJson(JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            // Absent int keys keep the boxed 0 set here and copied down the chain below, so these
            // locals are never null; 0 is only a placeholder that travels with a set mask bit.
            Integer isEnableAd = (Integer) 0;
            // Starts with every bit set; bit n is cleared when the key at index n is read, so
            // after the loop a set bit among 2 to 11 means that key was absent.
            int mask = -1;
            Integer isShowAd = null;
            Integer popupType = null;
            String moreTemplatePic = null;
            Integer saveType = isEnableAd;
            String shootingFaceStickerIcon = null;
            Integer liveSaveType = isEnableAd;
            Integer liveResultSaveType = liveSaveType;
            Integer isHomeConvertToLive = liveResultSaveType;
            Integer payPageShowType = isHomeConvertToLive;
            Integer savePageBannerType = payPageShowType;
            Integer hdLoginType = savePageBannerType;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    // isShowAd and popupType touch no mask bit; their presence is checked only
                    // after the loop.
                    case 0:
                        isShowAd = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isShowAd == null) {
                            throw Util.unexpectedNull("isShowAd", "isShowAd", jsonReader);
                        }
                        break;
                    case 1:
                        popupType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (popupType == null) {
                            throw Util.unexpectedNull("popupType", "popupType", jsonReader);
                        }
                        break;
                    case 2:
                        isEnableAd = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isEnableAd == null) {
                            throw Util.unexpectedNull("isEnableAd", "isEnableAd", jsonReader);
                        }
                        // -5 is ~4, which clears bit 2 for index 2; each later case clears bit n
                        // the same way, e.g. -2049 is ~2048 for index 11.
                        mask &= -5;
                        break;
                    case 3:
                        // The String keys have no null check: a JSON null still clears the bit and
                        // is passed on as null.
                        moreTemplatePic = (String) this.stringAdapter.fromJson(jsonReader);
                        mask &= -9;
                        break;
                    case 4:
                        saveType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (saveType == null) {
                            throw Util.unexpectedNull("saveType", "saveType", jsonReader);
                        }
                        mask &= -17;
                        break;
                    case 5:
                        shootingFaceStickerIcon = (String) this.stringAdapter.fromJson(jsonReader);
                        mask &= -33;
                        break;
                    case 6:
                        liveSaveType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (liveSaveType == null) {
                            throw Util.unexpectedNull("liveSaveType", "liveSaveType", jsonReader);
                        }
                        mask &= -65;
                        break;
                    case 7:
                        liveResultSaveType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (liveResultSaveType == null) {
                            throw Util.unexpectedNull("liveResultSaveType", "liveResultSaveType", jsonReader);
                        }
                        mask &= -129;
                        break;
                    case 8:
                        isHomeConvertToLive = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isHomeConvertToLive == null) {
                            throw Util.unexpectedNull("isHomeConvertToLive", "isHomeConvertToLive", jsonReader);
                        }
                        mask &= -257;
                        break;
                    case 9:
                        payPageShowType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (payPageShowType == null) {
                            throw Util.unexpectedNull("payPageShowType", "payPageShowType", jsonReader);
                        }
                        mask &= -513;
                        break;
                    case 10:
                        savePageBannerType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (savePageBannerType == null) {
                            throw Util.unexpectedNull("savePageBannerType", "savePageBannerType", jsonReader);
                        }
                        mask &= -1025;
                        break;
                    case 11:
                        hdLoginType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (hdLoginType == null) {
                            throw Util.unexpectedNull("hdLoginType", "hdLoginType", jsonReader);
                        }
                        mask &= -2049;
                        break;
                    default:
                }
            }
            jsonReader.endObject();
            // All defaulted properties were present: use the primary constructor.
            if (mask == -4093) {
                if (isShowAd == null) {
                    throw Util.missingProperty("isShowAd", "isShowAd", jsonReader);
                }
                int isShowAdValue = isShowAd.intValue();
                if (popupType == null) {
                    throw Util.missingProperty("popupType", "popupType", jsonReader);
                }
                int popupTypeValue = popupType.intValue();
                // These unboxings cannot fail, since each local is either the 0 placeholder or a
                // value that passed its null check.
                int isEnableAdValue = isEnableAd.intValue();
                int saveTypeValue = saveType.intValue();
                int liveSaveTypeValue = liveSaveType.intValue();
                int liveResultSaveTypeValue = liveResultSaveType.intValue();
                int isHomeConvertToLiveValue = isHomeConvertToLive.intValue();
                int payPageShowTypeValue = payPageShowType.intValue();
                int savePageBannerTypeValue = savePageBannerType.intValue();
                int hdLoginTypeValue = hdLoginType.intValue();
                return new GlobalConfigData(isShowAdValue, popupTypeValue, isEnableAdValue, moreTemplatePic, saveTypeValue, shootingFaceStickerIcon, liveSaveTypeValue, liveResultSaveTypeValue, isHomeConvertToLiveValue, payPageShowTypeValue, savePageBannerTypeValue, hdLoginTypeValue);
            }
            // Otherwise use the synthetic defaults constructor, passing the mask of missing properties.
            Constructor<GlobalConfigData> constructor = this.constructorRef;
            if (constructor == null) {
                // Twelve property types, then int for the mask, then the marker type: fourteen
                // parameters, matching the fourteen arguments passed below.
                constructor = GlobalConfigData.class.getDeclaredConstructor(new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
            }
            // The required keys are checked again on this path because it bypasses the first
            // branch.
            if (isShowAd == null) {
                throw Util.missingProperty("isShowAd", "isShowAd", jsonReader);
            } else if (popupType != null) {
                // Example: if only hdLoginType was absent, the mask is -4093 with bit 11 set, i.e.
                // -2045, and hdLoginType goes in as the placeholder 0; the trailing null fills the
                // marker slot.
                GlobalConfigData newInstance = constructor.newInstance(new Object[]{isShowAd, popupType, isEnableAd, moreTemplatePic, saveType, shootingFaceStickerIcon, liveSaveType, liveResultSaveType, isHomeConvertToLive, payPageShowType, savePageBannerType, hdLoginType, Integer.valueOf(mask), null});
                return newInstance;
            } else {
                throw Util.missingProperty("popupType", "popupType", jsonReader);
            }
        } catch (Throwable throwable) {
            // Reflection throws checked exceptions, and an exception raised inside the constructor
            // arrives wrapped in InvocationTargetException; these and the JsonDataException from
            // missingProperty all leave unchanged.
            throw rethrow(throwable);
        }
    }

    public void writeData(JsonWriter jsonWriter, GlobalConfigData globalConfigData) throws IOException {
        if (globalConfigData != null) {
            // Keys are written in the same order as the options table, whatever keys the object
            // was read from.
            jsonWriter.beginObject();
            jsonWriter.name("isShowAd");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.isShowAd()));
            jsonWriter.name("popupType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getPopupType()));
            jsonWriter.name("isEnableAd");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.isEnableAd()));
            jsonWriter.name("moreTemplatePic");
            this.stringAdapter.toJson(jsonWriter, globalConfigData.getMoreTemplatePic());
            jsonWriter.name("saveType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getSaveType()));
            jsonWriter.name("shootingFaceStickerIcon");
            this.stringAdapter.toJson(jsonWriter, globalConfigData.getShootingFaceStickerIcon());
            jsonWriter.name("liveSaveType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getLiveSaveType()));
            jsonWriter.name("liveResultSaveType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getLiveResultSaveType()));
            jsonWriter.name("isHomeConvertToLive");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.isHomeConvertToLive()));
            jsonWriter.name("payPageShowType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getPayPageShowType()));
            jsonWriter.name("savePageBannerType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getSavePageBannerType()));
            jsonWriter.name("hdLoginType");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(globalConfigData.getHdLoginType()));
            jsonWriter.endObject();
            return;
        }
        // Null writes nothing; NullChecker receives a message pointing to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 38 is 21 characters of prefix, 16 of "GlobalConfigData" and one for ")".
        return new StringBuilder(38).append("GeneratedJsonAdapter(").append("GlobalConfigData").append(')').toString();
    }

    // Rethrows any throwable (including checked reflection exceptions) without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original object is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
