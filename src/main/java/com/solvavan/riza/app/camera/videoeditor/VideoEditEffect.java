/*
 * Turns a URI string into one of eight immutable effect values and applies that value to a
 * VideoEditorMenuViewModel. The eight values are four category selections, three single items and
 * one sticker list. Parser.parse reads the query parameters in a fixed order of precedence and
 * returns the first value whose parameters are complete, or null. Calling apply on the result sets
 * the category id on the view model, then switches the editor tab through the selectTab callback.
 * Item types also pass the model built by their toModel, which maps a null category to -1.
 */
package com.solvavan.riza.app.camera.videoeditor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import android.net.Uri;

import androidx.core.graphics.BlendModeCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BlendModeUtils;
import unnamed.ListUtil;
import unnamed.NumberParser;
import unnamed.ProductInfo;
import unnamed.VideoEditorStickerEntity;
import kotlin.NoWhenBranchMatchedException;
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel;
import unnamed.HslMode;
import unnamed.VideoFrameEntity;
import unnamed.FilterSource;

public interface VideoEditEffect {

    /**
     * Shared parser instance, so callers can reach the stateless singleton through the interface.
     */
    Parser PARSER = Parser.INSTANCE;

    /**
     * Picks the branch by the runtime type of this value. Category types only set the category id
     * and select the tab. Item types do the same and then also hand the converted item model to
     * the view model.
     */
    default void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
        if (this instanceof FilterCategory) {
            videoEditorMenuViewModel.setFilterCategoryId(((FilterCategory) this).getId());
            selectTab.invoke(HslMode.Filters);
        } else if (this instanceof Filter) {
            videoEditorMenuViewModel.setFilterCategoryId(((Filter) this).getCategoryId());
            selectTab.invoke(HslMode.Filters);
            videoEditorMenuViewModel.setFilter(((Filter) this).toModel());
        } else if (this instanceof StickerCategory) {
            videoEditorMenuViewModel.setStickerCategoryId(((StickerCategory) this).getId());
            selectTab.invoke(HslMode.Stickers);
        } else if (this instanceof Stickers) {
            // The sticker category comes from the first sticker only, and later stickers'
            // categories are ignored. The result is null when the list is empty or the first
            // sticker has no category.
            videoEditorMenuViewModel.setStickerCategoryId((Long) SequencesKt.firstOrNull(SequencesKt.map(CollectionsKt.asSequence((Iterable) ((Stickers) this).getStickers()), (Function1<Stickers.Sticker, Long>) Stickers.Sticker::getCategoryId)));
            selectTab.invoke(HslMode.Stickers);
            Iterable stickers = (Iterable) ((Stickers) this).getStickers();
            // The list is pre-sized from the sticker count, and collectionSizeOrDefault falls back
            // to 10 when the Iterable is not a Collection. Each sticker is converted in list
            // order, so the view model gets the stickers in the order the parser built them.
            ArrayList models = new ArrayList(CollectionsKt.collectionSizeOrDefault(stickers, 10));
            for (Stickers.Sticker sticker : (Iterable<Stickers.Sticker>) stickers) {
                models.add(sticker.toModel());
            }
            videoEditorMenuViewModel.setStickers(models);
        } else if (this instanceof FrameCategory) {
            videoEditorMenuViewModel.setFrameCategoryId(((FrameCategory) this).getId());
            selectTab.invoke(HslMode.Frames);
        } else if (this instanceof Frame) {
            videoEditorMenuViewModel.setFrameCategoryId(((Frame) this).getCategoryId());
            selectTab.invoke(HslMode.Frames);
            videoEditorMenuViewModel.setFrameEntity(((Frame) this).toModel());
        } else if (this instanceof FaceEffectCategory) {
            videoEditorMenuViewModel.setFaceCategoryId(((FaceEffectCategory) this).getId());
            selectTab.invoke(HslMode.FaceEffects);
        } else if (this instanceof FaceEffect) {
            videoEditorMenuViewModel.setFaceCategoryId(((FaceEffect) this).getCategoryId());
            selectTab.invoke(HslMode.FaceEffects);
            videoEditorMenuViewModel.setFaceEffect(((FaceEffect) this).toModel());
        } else {
            // Reached only by an implementor other than the eight nested types, because apply does
            // not handle any other class.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Chosen by the parser when categoryType is videoEditFilter. The id is null when the category
     * parameter is missing or does not parse, and that null is passed on to setFilterCategoryId.
     */
    public static final class FilterCategory implements VideoEditEffect {
        public final Long id;

        public FilterCategory(Long id) {
            this.id = id;
        }

        public final Long getId() {
            return this.id;
        }

        /**
         * Each nested type overrides apply only to delegate to the interface default, so all
         * dispatch logic lives in the single shared method.
         */
        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public String toString() {
            return "FilterCategory(id=" + this.id + ')';
        }

        public int hashCode() {
            // A null id hashes to 0, which agrees with equals treating two null ids as equal.
            return this.id == null ? 0 : this.id.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilterCategory)) {
                return false;
            }
            FilterCategory filterCategory = (FilterCategory) other;
            // Intrinsics.areEqual compares with equals() and accepts nulls, so
            // FilterCategory(null) equals FilterCategory(null).
            return Intrinsics.areEqual(this.id, filterCategory.id);
        }
    }

    /**
     * A single filter built from videoEditFilterId or converttoliveFilterId. The parser only
     * creates it when the id parses and the download URL is not blank.
     */
    public static final class Filter implements VideoEditEffect {
        public final long id;
        public final Long categoryId;
        public final String downloadUrl;

        public Filter(long id, Long categoryId, String downloadUrl) {
            this.id = id;
            this.categoryId = categoryId;
            this.downloadUrl = downloadUrl;
        }

        public final Long getCategoryId() {
            return this.categoryId;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public final FilterSource toModel() {
            // A missing category becomes -1. For example, Filter(7, null, "f.zip") gives
            // EffectType(-1, 1, 7).
            long categoryId2 = getCategoryId() != null ? getCategoryId().longValue() : -1;
            // Only the category, the id and the download URL come from this value. Every other
            // FilterSource argument is a fixed default, including ProductInfo.Companion.empty().
            return new FilterSource(new FilterSource.EffectType(categoryId2, 1, this.id), false, "", null, 0, "", this.downloadUrl, CollectionsKt.emptyList(), false, ProductInfo.Companion.empty());
        }

        public String toString() {
            return "Filter(id=" + this.id + ", categoryId=" + this.categoryId + ", downloadUrl=" + this.downloadUrl + ')';
        }

        public int hashCode() {
            // Uses the usual 31-multiplier combination: (hash(id) * 31 + hash(categoryId)) * 31 +
            // hash(downloadUrl). A null category contributes 0, but downloadUrl is hashed directly
            // and has to be non-null.
            return (((Long.hashCode(this.id) * 31) + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31) + this.downloadUrl.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Filter)) {
                return false;
            }
            Filter filter = (Filter) other;
            // Two filters are equal only when id, category and URL all match, with null categories
            // counting as equal to each other.
            return this.id == filter.id && Intrinsics.areEqual(this.categoryId, filter.categoryId) && Intrinsics.areEqual(this.downloadUrl, filter.downloadUrl);
        }
    }

    /**
     * Chosen by the parser when categoryType is videoEditSticker, with the id read from
     * videoEditStickerCategoryId.
     */
    public static final class StickerCategory implements VideoEditEffect {
        public final Long id;

        public StickerCategory(Long id) {
            this.id = id;
        }

        public final Long getId() {
            return this.id;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public String toString() {
            return "StickerCategory(id=" + this.id + ')';
        }

        public int hashCode() {
            return this.id == null ? 0 : this.id.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StickerCategory)) {
                return false;
            }
            StickerCategory stickerCategory = (StickerCategory) other;
            return Intrinsics.areEqual(this.id, stickerCategory.id);
        }
    }

    public static final class Stickers implements VideoEditEffect {
        /**
         * A raw list whose elements are Stickers.Sticker, which both apply and the parser rely on.
         * Its order is the order of the ids in videoEditStickerIds.
         */
        public final List stickers;

        public Stickers(List stickers) {
            this.stickers = stickers;
        }

        public final List getStickers() {
            return this.stickers;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public String toString() {
            return "Stickers(stickers=" + this.stickers + ')';
        }

        public int hashCode() {
            // Delegates to the list's own hashCode, so equality and hashing depend on element
            // order.
            return this.stickers.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Stickers)) {
                return false;
            }
            Stickers stickers = (Stickers) other;
            return Intrinsics.areEqual(this.stickers, stickers.stickers);
        }

        /**
         * One sticker in a multi-sticker selection. All of its fields are taken from the same
         * position in the parser's parallel lists.
         */
        public static final class Sticker {
            public final long id;
            public final Long categoryId;
            public final String downloadUrl;
            /**
             * This is null when the parser found no blend modes, or a count that differs from the
             * number of stickers.
             */
            public final BlendModeCompat blendMode;

            public Sticker(long id, Long categoryId, String downloadUrl, BlendModeCompat blendMode) {
                this.id = id;
                this.categoryId = categoryId;
                this.downloadUrl = downloadUrl;
                this.blendMode = blendMode;
            }

            public final Long getCategoryId() {
                return this.categoryId;
            }

            public final VideoEditorStickerEntity toModel() {
                // As with filters, a missing category becomes -1. For example, Sticker(3, null,
                // "a", null) gives a VideoEditorStickerEntity with category -1.
                long categoryId2 = getCategoryId() != null ? getCategoryId().longValue() : -1;
                return new VideoEditorStickerEntity(this.id, categoryId2, "", this.downloadUrl, this.blendMode, ProductInfo.Companion.empty());
            }

            public String toString() {
                return "Sticker(id=" + this.id + ", categoryId=" + this.categoryId + ", downloadUrl=" + this.downloadUrl + ", blendMode=" + this.blendMode + ')';
            }

            public int hashCode() {
                // Same 31-based scheme, extended with blendMode as the fourth term. A null
                // blendMode contributes 0.
                return (((((Long.hashCode(this.id) * 31) + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31) + this.downloadUrl.hashCode()) * 31) + (this.blendMode == null ? 0 : this.blendMode.hashCode());
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Sticker)) {
                    return false;
                }
                Sticker sticker = (Sticker) other;
                // blendMode is compared with ==, which matches equality for the BlendModeCompat
                // enum constants.
                return this.id == sticker.id && Intrinsics.areEqual(this.categoryId, sticker.categoryId) && Intrinsics.areEqual(this.downloadUrl, sticker.downloadUrl) && this.blendMode == sticker.blendMode;
            }
        }
    }

    /**
     * Chosen by the parser when categoryType is videoEditTemplate, with the id taken from
     * videoEditTemplateCategoryId.
     */
    public static final class FrameCategory implements VideoEditEffect {
        public final Long id;

        public FrameCategory(Long id) {
            this.id = id;
        }

        public final Long getId() {
            return this.id;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public String toString() {
            return "FrameCategory(id=" + this.id + ')';
        }

        public int hashCode() {
            return this.id == null ? 0 : this.id.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FrameCategory)) {
                return false;
            }
            FrameCategory frameCategory = (FrameCategory) other;
            return Intrinsics.areEqual(this.id, frameCategory.id);
        }
    }

    /**
     * A single frame built from videoEditTemplateId and a non-blank videoEditTemplateUrl.
     */
    public static final class Frame implements VideoEditEffect {
        public final long id;
        public final Long categoryId;
        public final String downloadUrl;

        public Frame(long id, Long categoryId, String downloadUrl) {
            this.id = id;
            this.categoryId = categoryId;
            this.downloadUrl = downloadUrl;
        }

        public final Long getCategoryId() {
            return this.categoryId;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public final VideoFrameEntity toModel() {
            // A missing category becomes -1 before the VideoFrameEntity is built. Only id,
            // category and URL carry data, and the rest are fixed defaults.
            long categoryId2 = getCategoryId() != null ? getCategoryId().longValue() : -1;
            return new VideoFrameEntity(this.id, categoryId2, "", this.downloadUrl, ProductInfo.Companion.empty());
        }

        public String toString() {
            return "Frame(id=" + this.id + ", categoryId=" + this.categoryId + ", downloadUrl=" + this.downloadUrl + ')';
        }

        public int hashCode() {
            return (((Long.hashCode(this.id) * 31) + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31) + this.downloadUrl.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Frame)) {
                return false;
            }
            Frame frame = (Frame) other;
            return this.id == frame.id && Intrinsics.areEqual(this.categoryId, frame.categoryId) && Intrinsics.areEqual(this.downloadUrl, frame.downloadUrl);
        }
    }

    /**
     * Chosen by the parser when categoryType is videoEditFaceSticker, with the id taken from
     * videoEditFaceStickerCategoryId.
     */
    public static final class FaceEffectCategory implements VideoEditEffect {
        public final Long id;

        public FaceEffectCategory(Long id) {
            this.id = id;
        }

        public final Long getId() {
            return this.id;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public String toString() {
            return "FaceEffectCategory(id=" + this.id + ')';
        }

        public int hashCode() {
            return this.id == null ? 0 : this.id.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FaceEffectCategory)) {
                return false;
            }
            FaceEffectCategory faceEffectCategory = (FaceEffectCategory) other;
            return Intrinsics.areEqual(this.id, faceEffectCategory.id);
        }
    }

    /**
     * A single face effect built from videoEditFaceStickerId and a non-blank
     * videoEditFaceStickerUrl.
     */
    public static final class FaceEffect implements VideoEditEffect {
        public final long id;
        public final Long categoryId;
        public final String downloadUrl;

        public FaceEffect(long id, Long categoryId, String downloadUrl) {
            this.id = id;
            this.categoryId = categoryId;
            this.downloadUrl = downloadUrl;
        }

        public final Long getCategoryId() {
            return this.categoryId;
        }

        @Override
        public void apply(VideoEditorMenuViewModel videoEditorMenuViewModel, Function1<HslMode, kotlin.Unit> selectTab) {
            VideoEditEffect.super.apply(videoEditorMenuViewModel, selectTab);
        }

        public final FilterSource toModel() {
            long categoryId2 = getCategoryId() != null ? getCategoryId().longValue() : -1;
            // Built exactly like Filter.toModel except that the second EffectType argument is 2
            // instead of 1. For example, FaceEffect(4, 8, "u") gives EffectType(8, 2, 4).
            return new FilterSource(new FilterSource.EffectType(categoryId2, 2, this.id), false, "", null, 0, "", this.downloadUrl, CollectionsKt.emptyList(), false, ProductInfo.Companion.empty());
        }

        public String toString() {
            return "FaceEffect(id=" + this.id + ", categoryId=" + this.categoryId + ", downloadUrl=" + this.downloadUrl + ')';
        }

        public int hashCode() {
            return (((Long.hashCode(this.id) * 31) + (this.categoryId == null ? 0 : this.categoryId.hashCode())) * 31) + this.downloadUrl.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FaceEffect)) {
                return false;
            }
            FaceEffect faceEffect = (FaceEffect) other;
            return this.id == faceEffect.id && Intrinsics.areEqual(this.categoryId, faceEffect.categoryId) && Intrinsics.areEqual(this.downloadUrl, faceEffect.downloadUrl);
        }
    }

    /**
     * Holds no state, so the single INSTANCE can be shared by every caller.
     */
    public static final class Parser {
        public static final Parser INSTANCE = new Parser();

        /**
         * Tries these checks in order and returns the first match. First, a known categoryType
         * gives a category. Then a filter, a convert-to-live filter, a sticker list, a template
         * frame and a face sticker are tried. Returns null when nothing matches.
         */
        public final VideoEditEffect parse(String text) {
            try {
                Long parseLongOrNull;
                Long parseLongOrNull2;
                // getQueryParameter returns null for an absent parameter. Every branch below
                // checks for that null before using the value.
                Uri parse = Uri.parse(text);
                String string = parse.getQueryParameter("categoryType");
                if (string != null) {
                    // A known categoryType always returns a category, even when its id is missing
                    // or does not parse (the id is then null). Unknown values break out of the
                    // switch and fall through to the item parameters.
                    switch (string) {
                        case "videoEditSticker": {
                            String categoryId = parse.getQueryParameter("videoEditStickerCategoryId");
                            return new StickerCategory(categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null);
                        }
                        case "videoEditTemplate": {
                            String categoryId = parse.getQueryParameter("videoEditTemplateCategoryId");
                            return new FrameCategory(categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null);
                        }
                        case "videoEditFaceSticker": {
                            String categoryId = parse.getQueryParameter("videoEditFaceStickerCategoryId");
                            return new FaceEffectCategory(categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null);
                        }
                        case "videoEditFilter": {
                            String categoryId = parse.getQueryParameter("videoEditFilterCategoryId");
                            return new FilterCategory(categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null);
                        }
                        default:
                            break;
                    }
                }
                String string2 = parse.getQueryParameter("videoEditFilterId");
                // Both the id and a non-blank URL are required. If either is missing, this branch
                // is skipped and later parameter families are still tried, so a filter id with a
                // blank URL can still produce a frame.
                if (string2 != null && (parseLongOrNull2 = NumberParser.parseLongOrNull(string2)) != null) {
                    long id = parseLongOrNull2.longValue();
                    String downloadUrl = parse.getQueryParameter("videoEditFilterUrl");
                    if (downloadUrl != null && (!StringsKt.isBlank(downloadUrl))) {
                        String categoryId = parse.getQueryParameter("videoEditFilterCategoryId");
                        return new Filter(id, categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null, downloadUrl);
                    }
                }
                // A second parameter family that also produces a Filter. It is consulted only when
                // the videoEditFilter parameters did not return.
                String string3 = parse.getQueryParameter("converttoliveFilterId");
                if (string3 != null && (parseLongOrNull = NumberParser.parseLongOrNull(string3)) != null) {
                    long id2 = parseLongOrNull.longValue();
                    String downloadUrl2 = parse.getQueryParameter("converttoliveFilterUrl");
                    if (downloadUrl2 != null && (!StringsKt.isBlank(downloadUrl2))) {
                        String categoryId = parse.getQueryParameter("converttoliveFilterCategoryId");
                        return new Filter(id2, categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null, downloadUrl2);
                    }
                }
                String ids = parse.getQueryParameter("videoEditStickerIds");
                List ids2 = null;
                if (ids != null) {
                    // The brackets are stripped only when both are present. The text is then split
                    // on commas and each part is trimmed. For example, "[3, 5]" becomes "3, 5",
                    // then ["3", " 5"], then ids [3, 5].
                    String idsText = StringsKt.removeSurrounding(ids, "[", "]");
                    if (idsText != null) {
                        List idParts = StringsKt.split(idsText, new String[]{","}, false, 0);
                        if (idParts != null) {
                            ids2 = new ArrayList();
                            for (String part : (Iterable<String>) idParts) {
                                Long parseLongOrNull3 = NumberParser.parseLongOrNull(StringsKt.trim(part).toString());
                                // Parts that do not parse are dropped. If no part survives, ids2
                                // is reset to null and the whole sticker branch is skipped.
                                if (parseLongOrNull3 != null) {
                                    ids2.add(parseLongOrNull3);
                                }
                            }
                            if (ids2.isEmpty()) {
                                ids2 = null;
                            }
                        }
                    }
                }
                // The sticker branch runs only when at least one id parsed. Everything after this
                // point lines up by position with ids2.
                if (ids2 != null) {
                    String categoryIds = parse.getQueryParameter("videoEditStickerCategoryIds");
                    List categoryIds2 = null;
                    if (categoryIds != null) {
                        String categoryIdsText = StringsKt.removeSurrounding(categoryIds, "[", "]");
                        if (categoryIdsText != null) {
                            // Category ids use the same bracketed, comma-separated format.
                            // Unparsable parts are dropped rather than kept as gaps, so this list
                            // can be shorter than ids2 and pairs with it by position after the
                            // drop.
                            List categoryIdParts = StringsKt.split(categoryIdsText, new String[]{","}, false, 0);
                            if (categoryIdParts != null) {
                                categoryIds2 = new ArrayList();
                                for (String part : (Iterable<String>) categoryIdParts) {
                                    Long parseLongOrNull4 = NumberParser.parseLongOrNull(StringsKt.trim(part).toString());
                                    if (parseLongOrNull4 != null) {
                                        categoryIds2.add(parseLongOrNull4);
                                    }
                                }
                            }
                        }
                    }
                    String blendModesText = parse.getQueryParameter("videoEditBlendModes");
                    // A missing parameter, or text that is not a JSON array, counts as an empty array.
                    JSONArray blendModesArray;
                    try {
                        blendModesArray = new JSONArray(blendModesText == null ? "[]" : blendModesText);
                    } catch (JSONException e) {
                        blendModesArray = new JSONArray();
                    }
                    List blendModes = ListUtil.newMutableList();
                    int blendModeCount = blendModesArray.length();
                    // Each element of the JSON array goes through BlendModeUtils.parseBlendMode,
                    // and the list keeps the same order as the array.
                    for (int index = 0; index < blendModeCount; index++) {
                        blendModes.add(BlendModeUtils.parseBlendMode(blendModesArray.getString(index)));
                    }
                    blendModes = ListUtil.unwrapList(blendModes);
                    if (blendModes.isEmpty()) {
                        blendModes = null;
                    }
                    // Blend modes only apply when there is exactly one per sticker
                    if (blendModes == null || blendModes.size() != ids2.size()) {
                        blendModes = null;
                    }
                    List bm = blendModes;
                    String urlsText = parse.getQueryParameter("videoEditStickerUrls");
                    // Same rule: a missing parameter or malformed JSON is an empty array.
                    JSONArray urlsArray;
                    try {
                        urlsArray = new JSONArray(urlsText != null ? urlsText : "[]");
                    } catch (JSONException e) {
                        urlsArray = new JSONArray();
                    }
                    List urls = ListUtil.newMutableList();
                    int urlCount = urlsArray.length();
                    for (int index = 0; index < urlCount; index++) {
                        urls.add(urlsArray.getString(index));
                    }
                    urls = ListUtil.unwrapList(urls);
                    if (urls.isEmpty()) {
                        urls = null;
                    }
                    // Stickers need exactly one URL per id. For example, ids [3, 5] with URLs
                    // ["a"] sets urls to null, so no Stickers value is returned and parsing moves
                    // on to the template parameters.
                    if (urls != null && urls.size() != ids2.size()) {
                        urls = null;
                    }
                    List sus = urls;
                    if (sus != null) {
                        int size = ids2.size();
                        List stickers = new ArrayList(size);
                        // With ids [3, 5], URLs ["a", "b"], category ids [9] and no blend modes,
                        // the result is Sticker(3, 9, "a", null) and Sticker(5, null, "b", null).
                        for (int i = 0; i < size; i++) {
                            long id3 = ((Number) ids2.get(i)).longValue();
                            String str = (String) sus.get(i);
                            // getOrNull returns null past the end of the list, so stickers beyond
                            // the length of the category list get no category.
                            Long categoryId = categoryIds2 != null ? (Long) CollectionsKt.getOrNull(categoryIds2, i) : null;
                            // When bm is non-null its size equals ids2's size, so every index
                            // finds an entry there.
                            stickers.add(new Stickers.Sticker(id3, categoryId, str, bm != null ? (BlendModeCompat) CollectionsKt.getOrNull(bm, i) : null));
                        }
                        return new Stickers(stickers);
                    }
                }
                String string4 = parse.getQueryParameter("videoEditTemplateId");
                // This reuses the parseLongOrNull2 local from the filter check. Only the newly
                // assigned value is read here.
                if (string4 != null && (parseLongOrNull2 = NumberParser.parseLongOrNull(string4)) != null) {
                    long id4 = parseLongOrNull2.longValue();
                    String downloadUrl3 = parse.getQueryParameter("videoEditTemplateUrl");
                    if (downloadUrl3 != null && (!StringsKt.isBlank(downloadUrl3))) {
                        String categoryId = parse.getQueryParameter("videoEditTemplateCategoryId");
                        return new Frame(id4, categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null, downloadUrl3);
                    }
                }
                String string5 = parse.getQueryParameter("videoEditFaceStickerId");
                if (string5 != null && (parseLongOrNull2 = NumberParser.parseLongOrNull(string5)) != null) {
                    long id5 = parseLongOrNull2.longValue();
                    String downloadUrl4 = parse.getQueryParameter("videoEditFaceStickerUrl");
                    if (downloadUrl4 != null && (!StringsKt.isBlank(downloadUrl4))) {
                        String categoryId = parse.getQueryParameter("videoEditFaceStickerCategoryId");
                        return new FaceEffect(id5, categoryId != null ? NumberParser.parseLongOrNull(categoryId) : null, downloadUrl4);
                    }
                }
                // No recognised parameter set was complete, so callers must handle a null result.
                return null;
            } catch (Throwable throwable) {
                // Any failure during parsing propagates unchanged rather than wrapped. sneakyThrow
                // always throws, and the outer throw only lets this catch block end in a throw.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked JSON errors without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The type argument is erased at run time, so the cast does nothing and the original
            // throwable is thrown as it is.
            throw (T) thrown;
        }
    }
}
