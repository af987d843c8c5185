/*
 * Reads a collage link's query parameters into one picked item, and later pushes that item into
 * the collage view model. UriParser.parse tries the filter parameters first and returns a
 * FilterSelection when they are complete. Otherwise it reads the sticker parameters as parallel
 * lists matched by position and returns a StickerSelection, or null when neither set is usable.
 * Each selection's applyTo first fires a PanelSelectedEvent for its tab through the UI state's
 * event callback, and only then hands over its data. The selection classes compare, hash and print
 * by their single field.
 */
package com.solvavan.riza.app.background.collage;

import unnamed.BlendModeUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.net.Uri;

import androidx.core.graphics.BlendModeCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;

import com.solvavan.riza.presentation.background.CollageViewModel;
import unnamed.FilterSource;
import unnamed.ListUtil;
import unnamed.NumberParser;
import unnamed.ProductInfo;
import unnamed.VideoEditorStickerEntity;
import kotlin.NoWhenBranchMatchedException;

/**
 * An item picked from a collage link. applyTo pushes the picked item into the collage's view model.
 */
public interface CollageItem {

    /**
     * Shared parser, so callers reach it as CollageItem.Companion.parse(url) without creating one.
     */
    UriParser Companion = UriParser.INSTANCE;

    // Only the nested selection types handle this; any other implementation is unexpected.
    default void applyTo(CollageViewModel data) {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Holds no state; the single INSTANCE serves every caller.
     */
    static final class UriParser {

        public static final UriParser INSTANCE = new UriParser();

        /**
         * Filter parameters win: when puzzleFilterId parses and puzzleFilterUrl is non-blank, the
         * sticker parameters are never looked at. Any failure to build a filter falls through to
         * the sticker branch rather than returning early.
         */
        public final CollageItem parse(String url) {
            try {
                var uri = Uri.parse(url);

                var filterId = ((uri.getQueryParameter("puzzleFilterId")));
                if (filterId != null) {
                    // When parseLongOrNull gives null for the id, the whole filter branch is
                    // skipped.
                    var filterIdValue = NumberParser.parseLongOrNull(filterId);
                    if (filterIdValue != null) {
                        var filterUrl = uri.getQueryParameter("puzzleFilterUrl");
                        if (filterUrl != null) {
                            // A blank URL such as "  " counts as absent, so the filter branch is
                            // skipped just as if the parameter were missing.
                            if (StringsKt.isBlank(filterUrl)) {
                                filterUrl = null;
                            }
                            if (filterUrl != null) {
                                // The category id falls back to -1 when puzzleFilterCategoryId is
                                // absent or parseLongOrNull gives null, because Optional.map turns
                                // a null result into an empty Optional. The remaining arguments
                                // are fixed defaults; only the ids and the URL come from the link.
                                var filterData = new FilterSource(
                                        new FilterSource.EffectType(
                                                Optional.ofNullable(uri.getQueryParameter("puzzleFilterCategoryId"))
                                                        .map(NumberParser::parseLongOrNull)
                                                        .orElse(-1L),
                                                1,
                                                filterIdValue),
                                        false,
                                        "",
                                        null,
                                        0,
                                        "",
                                        filterUrl,
                                        CollectionsKt.emptyList(),
                                        false,
                                        ProductInfo.empty());
                                return new FilterSelection(filterData);
                            }
                        }
                    }
                }

                var stickerIds = uri.getQueryParameter("puzzleStickerIds");
                if (stickerIds != null) {
                    // removeSurrounding strips the brackets only when both are present, so "[4,
                    // 7]" and "4, 7" are read the same way.
                    stickerIds = StringsKt.removeSurrounding(stickerIds, "[", "]");
                    if (stickerIds != null) {
                        var items = StringsKt.split(stickerIds, new String[]{","}, false, 0);
                        if (items != null) {
                            var newItems = new ArrayList<Long>();
                            for (var element : items) {
                                // Each piece is trimmed, and pieces for which parseLongOrNull
                                // gives null are dropped without error. If "x" gives null, "[4, x,
                                // 7]" yields [4, 7], and the later lists are then matched against
                                // two ids.
                                var item = NumberParser.parseLongOrNull(StringsKt.trim(element).toString());
                                if (item != null) {
                                    newItems.add(item);
                                }
                            }
                            // No usable sticker id ends the sticker branch, so parse returns null.
                            var stickerIdsValue = newItems.isEmpty() ? null : newItems;
                            if (stickerIdsValue != null) {
                                // Category ids are optional and parsed like the sticker ids, but
                                // an empty result is kept and their count is not checked against
                                // the sticker ids; positions past their end get -1 below.
                                var categoryIds = uri.getQueryParameter("puzzleStickerCategoryIds");
                                var categoryIdsValue = (List<Long>) null;
                                if (categoryIds != null) {
                                    categoryIds = StringsKt.removeSurrounding(categoryIds, "[", "]");
                                    if (categoryIds != null) {
                                        var items1 = StringsKt.split(categoryIds, new String[]{","}, false, 0);
                                        if (items1 != null) {
                                            var newItems1 = new ArrayList<Long>();
                                            for (var element : items1) {
                                                var item = NumberParser.parseLongOrNull(StringsKt.trim(element).toString());
                                                if (item != null) {
                                                    newItems1.add(item);
                                                }
                                            }
                                            categoryIdsValue = newItems1;
                                        }
                                    }
                                }

                                var blendModes = uri.getQueryParameter("puzzleBlendModes");
                                // An absent parameter is read as "[]", which becomes null below,
                                // and malformed JSON is read as no blend modes.
                                JSONArray blendModesArray;
                                try {
                                    blendModesArray = new JSONArray(blendModes != null ? blendModes : "[]");
                                } catch (JSONException e) {
                                    blendModesArray = new JSONArray();
                                }
                                var newItems1 = ListUtil.newMutableList();
                                var length = blendModesArray.length();
                                for (var i = 0; i < length; i++) {
                                    var item = blendModesArray.getString(i);
                                    var item1 = BlendModeUtils.parseBlendMode(item);
                                    var _item = item1;
                                    newItems1.add(_item);
                                }
                                var blendModesValue = ListUtil.unwrapList(newItems1);
                                // Blend modes are all-or-nothing: an empty array, or a count
                                // different from the sticker ids, drops them all. For example,
                                // three ids with two modes leave every sticker with a null blend
                                // mode.
                                blendModesValue = blendModesValue.isEmpty() ? null : blendModesValue;
                                blendModesValue = (blendModesValue == null || blendModesValue.size() != stickerIdsValue.size()) ? null : blendModesValue;

                                var stickerUrls = uri.getQueryParameter("puzzleStickerUrls");
                                JSONArray stickerUrlsArray;
                                try {
                                    // Uses the same "[]" and malformed-JSON fallbacks as the blend
                                    // modes.
                                    stickerUrlsArray = new JSONArray(stickerUrls != null ? stickerUrls : "[]");
                                } catch (JSONException e) {
                                    stickerUrlsArray = new JSONArray();
                                }
                                var newItems2 = ListUtil.newMutableList();
                                var length1 = stickerUrlsArray.length();
                                for (var i = 0; i < length1; i++) {
                                    var item = stickerUrlsArray.getString(i);
                                    var _item = item;
                                    newItems2.add(_item);
                                }
                                var stickerUrlsValue = ListUtil.unwrapList(newItems2);
                                stickerUrlsValue = stickerUrlsValue.isEmpty() ? null : stickerUrlsValue;
                                // Unlike blend modes, URLs are required. When their count differs
                                // from the sticker ids, for example ids [4, 7] with one URL,
                                // stickerUrlsValue becomes null and parse returns null.
                                stickerUrlsValue = (stickerUrlsValue == null || stickerUrlsValue.size() != stickerIdsValue.size()) ? null : stickerUrlsValue;
                                if (stickerUrlsValue != null) {
                                    // Builds one sticker per id, in id order; index i picks the
                                    // matching entry from each parallel list.
                                    var stickers = new ArrayList<VideoEditorStickerEntity>(stickerIdsValue.size());
                                    for (var i = 0; i < stickerIdsValue.size(); i++) {
                                        var stickerId = stickerIdsValue.get(i);
                                        // getOrNull gives null past the end of a shorter category
                                        // list, which becomes -1 in the entity.
                                        var categoryId = categoryIdsValue != null ? ((Long) CollectionsKt.getOrNull(categoryIdsValue, i)) : null;
                                        var stickerUrl = (String) stickerUrlsValue.get(i);
                                        var blendMode1 = blendModesValue != null ? ((BlendModeCompat) CollectionsKt.getOrNull(blendModesValue, i)) : null;
                                        var sticker = new VideoEditorStickerEntity(
                                                stickerId,
                                                categoryId != null ? categoryId : -1L,
                                                "",
                                                stickerUrl,
                                                blendMode1,
                                                ProductInfo.empty());
                                        stickers.add(sticker);
                                    }
                                    return new StickerSelection(stickers);
                                }
                            }
                        }
                    }
                }

                // Reached when neither the filter nor the sticker parameters produced a selection.
                return null;
            } catch (Throwable thrown) {
                // Every throwable is rethrown as it was, so callers see the original exception
                // type and nothing is swallowed.
                throw rethrowUnchecked(thrown);
            }
        }

        // Rethrows checked exceptions (such as JSONException) without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // T is inferred as an unchecked type at the call site, so no throws clause is needed.
            // The method never returns; its RuntimeException return type only lets the caller
            // write throw before it.
            throw (T) thrown;
        }
    }

    /**
     * Holds the stickers in link order; applyTo loads them all in one setStickers call.
     */
    static final class StickerSelection implements CollageItem {

        public final List<VideoEditorStickerEntity> items;

        public StickerSelection(List<VideoEditorStickerEntity> items) {
            this.items = items;
        }

        public final List<VideoEditorStickerEntity> getItems() {
            return items;
        }

        @Override
        public void applyTo(CollageViewModel data) {
            // The Stickers tab is selected before the stickers are loaded.
            data.getUiState().getValue().getOnEvent().invoke(new CollageViewModel.Screen.Action.PanelSelectedEvent(
                    CollageViewModel.Screen.CollageTab.Stickers));
            data.setStickers(items);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StickerSelection)) {
                return false;
            }

            var other = (StickerSelection) obj;
            // Intrinsics.areEqual is a null-safe equals, so two selections match when their lists
            // hold equal stickers in the same order.
            if (!Intrinsics.areEqual(items, ((StickerSelection) other).items)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return items.hashCode();
        }

        @Override
        public String toString() {
            return "Stickers(items=" + items + ")";
        }
    }

    /**
     * Wraps the FilterSource built by parse from a filter link.
     */
    static final class FilterSelection implements CollageItem {

        public final FilterSource item;

        public FilterSelection(FilterSource item) {
            this.item = item;
        }

        public final FilterSource getItem() {
            return item;
        }

        @Override
        public void applyTo(CollageViewModel data) {
            // The selection callback runs only when the filter panel exists, which selecting the
            // Filters tab makes sure of.
            data.getUiState().getValue().getOnEvent().invoke(new CollageViewModel.Screen.Action.PanelSelectedEvent(
                    CollageViewModel.Screen.CollageTab.Filters));
            // When the UI state has no filter panel, or the panel has no selection callback, the
            // filter is not applied and only the tab event takes effect.
            var onSelect = data.getUiState().getValue().getFilterPanel();
            var onSelect1 = onSelect != null ? onSelect.getOnFilterSelected() : null;
            if (onSelect1 != null) {
                onSelect1.invoke(new CollageViewModel.Screen.FilterItem(item, false));
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterSelection)) {
                return false;
            }

            var other = (FilterSelection) obj;
            if (!Intrinsics.areEqual(item, ((FilterSelection) other).item)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return item.hashCode();
        }

        @Override
        public String toString() {
            return "Filter(item=" + item + ")";
        }
    }
}
