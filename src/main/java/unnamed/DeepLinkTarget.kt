/*
 * Turns a deep-link URL string into one typed navigation target from a sealed hierarchy, or into
 * null when nothing usable is found. DeepLinkParser.parse checks in a fixed order. First come
 * single-purpose branches keyed by a substring of the raw URL, then autoBeautyId, then a
 * categoryType switch. Last comes a combination of filter, sticker and frame parameters. Every
 * branch reads query parameters from one parsed Uri and builds entity objects with empty preview
 * fields and the link's download URL. Filter2Local's toAdjustment extension turns an adjustment
 * name into a zero-strength effect for the two categoryType adjustment cases.
 */
package unnamed

import android.graphics.Color
import android.net.Uri
import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.app.background.shaderpaint.ShaderPaintActivity
import org.json.JSONArray
import unnamed.DeepLinkTarget.Filter2Local.Companion.toAdjustment

/**
 * 由链接参数解析出的跳转目标
 */
sealed interface DeepLinkTarget {
    /**
     * 自定义背景颜色
     */
    data object BackgroundBlend : DeepLinkTarget

    /**
     * 笔刷
     */
    data class Brush(val entity: BrushEntity) : DeepLinkTarget

    /**
     * 文字样式
     */
    data class TextStyle(val entity: TextStyleEntity) : DeepLinkTarget

    /**
     * Chosen by categoryType "textStyle" and carries no id, unlike TextStyle, which comes from a
     * textStyleId link.
     */
    data object TextStyleCategory : DeepLinkTarget

    /**
     * 文字水印
     */
    data class TextWatermark(val entity: WatermarkEntity) : DeepLinkTarget

    /**
     * Chosen by categoryType "textWatermark" and carries no id, unlike TextWatermark, which comes
     * from a watermarkId link.
     */
    data object TextWatermarkCategory : DeepLinkTarget

    /**
     * 瘦脸、瘦身、增高
     */
    data object ImageMesh : DeepLinkTarget
    /**
     * Chosen by categoryType "portraitBeautyBodySlim".
     */
    data object ImageMeshS : DeepLinkTarget
    /**
     * Chosen by categoryType "portraitBeautyHeight".
     */
    data object ImageMeshV : DeepLinkTarget

    /**
     * 消除
     */
    data object Inpaint : DeepLinkTarget

    /**
     * 放大镜
     */
    data object Magnifier : DeepLinkTarget

    /**
     * shader 笔刷
     */
    data class ShaderPaint(val config: ShaderPaintActivity.ShaderConfig) : DeepLinkTarget

    /**
     * 滤镜 tab
     */
    data class FilterCategory(val id: Long) : DeepLinkTarget

    /**
     * 画框 tab
     */
    data class FrameCategory(val id: Long) : DeepLinkTarget

    /**
     * 贴纸 tab
     */
    data class StickerCategory(val id: Long) : DeepLinkTarget

    /**
     * 单独的滤镜
     */
    data class Filter(
        val id: Long,
        val categoryId: Long,
        val downloadUrl: String,
        val richName: RichText?,
    ) : DeepLinkTarget

    /**
     * 单独的画框
     */
    data class Frame(
        val id: Long,
        val categoryId: Long,
        val downloadUrl: String,
    ) : DeepLinkTarget

    /**
     * 贴纸
     */
    data class Stickers(val stickers: List<Sticker>) : DeepLinkTarget {
        /**
         * One sticker of a multi-sticker link. All four fields come from the same index of
         * parallel lists, and blendMode is null when the blendModes array is shorter than the id
         * list or absent.
         */
        data class Sticker(
            val id: Long,
            val categoryId: Long,
            val blendMode: BlendModeCompat?,
            val imageUrl: String,
        )
    }

    /**
     * 调整与特效
     */
    data class Filter2(val categoryId: Long, val filter2: EffectListItem.EffectInfo? = null) :
        DeepLinkTarget

    /**
     * 本地调整项
     */
    data class Filter2Local(
        val category: CategoryItem,
        val item: EffectListItem.Local?
    ) : DeepLinkTarget {
        companion object {
            /**
             * Maps an adjustName value, matched exactly and case-sensitively, to a new effect at
             * strength 0f. Any unknown name, including one in a different case, gives null, and
             * the caller then still builds Filter2Local with a null item instead of failing. Three
             * names, "motionBlur", "radialBlur" and "bokeh", go through factory calls rather than
             * a constructor.
             */
            fun String.toAdjustment(): FilterEffect? = when (this) {
                "brightness" -> FilterEffect.BrightnessEffect(0f)
                "exposure2" -> FilterEffect.ExposureEffect(0f)
                "contrast" -> FilterEffect.ContrastEffect(0f)
                "haze" -> FilterEffect.HazeEffect(0f)
                "temperature" -> FilterEffect.TemperatureEffect(0f)
                "tone" -> FilterEffect.WhiteBalanceEffect(0f)
                "saturation" -> FilterEffect.SaturationEffect(0f)
                "highlight" -> FilterEffect.HighlightEffect(0f)
                "sharpness" -> FilterEffect.SharpnessEffect(0f)
                "blur" -> FilterEffect.BlurEffect(0f)
                "motionBlur" -> FilterEffect.OverallEffect.newOverall(0f)
                "radialBlur" -> FilterEffect.TonalEffect.newOverall(0f)
                "vignette" -> FilterEffect.VignetteEffect(0f)
                "bokeh" -> FilterEffect.LayerEffect.newBackground(0f)
                "grain" -> FilterEffect.GrainEffect(0f)
                "rgbSplit" -> FilterEffect.RgbSplitEffect(0f)
                "dispersion" -> FilterEffect.RadialRgbSplitEffect(0f)
                "surfaceBlur" -> FilterEffect.SurfaceBlurEffect(0f)
                else -> null
            }
        }
    }

    /**
     * 人像美颜
     */
    data class Face(
        val tab: FaceTab,
        val categoryId: Long? = null,
    ) : DeepLinkTarget

    /**
     * 一键美颜
     */
    data class FaceBundle(val id: Long) : DeepLinkTarget

    /**
     * 遮脸贴纸
     */
    data class FaceSticker(
        val id: Long,
        val categoryId: Long?,
    ) : DeepLinkTarget

    /**
     * 贴纸加滤镜
     */
    data class StickersFilter(
        val stickers: Stickers,
        val filter: Filter,
    ) : DeepLinkTarget

    /**
     * 贴纸加画框
     */
    data class StickersFrame(
        val stickers: Stickers,
        val frame: Frame,
    ) : DeepLinkTarget

    /**
     * Produced by categoryType "makeupPen"; paint is the penType query parameter as an Int, or 1
     * when it is missing or not an integer.
     */
    data class BlendPaint(val paint: Int) : DeepLinkTarget

    /**
     * Parsing lives in the companion, so callers write DeepLinkTarget.parse(url) without an
     * instance, and the import of toAdjustment makes the extension usable inside it.
     */
    companion object DeepLinkParser {
        /**
         * Returns the first match in source order and combines targets only for stickers with a
         * filter or a frame at the end. A branch entered through a substring test returns null
         * when its required parameters are missing or non-numeric, instead of trying later
         * branches.
         */
        fun parse(deepLinkUrl: String): DeepLinkTarget? {
            if (deepLinkUrl.isBlank()) {
                return null
            }
            // A raw '#' would start the URI fragment and cut off every parameter after it, so it
            // is escaped first. getQueryParameter decodes %23 back to '#', which keeps color
            // values such as "#FF0000" inside filterLabelList intact.
            val uri = Uri.parse(deepLinkUrl.replace("#", "%23"))
            // These tests look for the name anywhere in the raw string, values included, not for
            // an exact parameter key. A template link that also carries stickerIds skips this
            // branch and is later built as StickersFrame or dropped with the combined parameters.
            if (deepLinkUrl.contains("templateId") && !deepLinkUrl.contains("stickerIds")) {
                val templateId = uri.getQueryParameter("templateId")?.toLongOrNull()
                    ?: return null
                val templateCategoryId = uri.getQueryParameter("templateCategoryId")?.toLongOrNull()
                    ?: return null
                val templateUrl =
                    uri.getQueryParameter("templateUrl") ?: return null
                return Frame(
                    id = templateId,
                    categoryId = templateCategoryId,
                    downloadUrl = templateUrl,
                )
            }

            // contains is case-sensitive, so URLs with "pixelBrushId" or "brushOutlineStrokeId"
            // never enter this branch through those keys, even though it comes first.
            if (deepLinkUrl.contains("brushId")) {
                val brushId = uri.getQueryParameter("brushId")?.toLongOrNull()
                    ?: return null
                // A missing or non-integer brushType falls to the else case rather than rejecting
                // the link. Example: brushType=3 gives -26, while brushType=7 or no brushType
                // gives -24.
                val brushTypePara = uri.getQueryParameter("brushType")?.toIntOrNull()
                // 将 brushType 参数映射为笔刷类型
                val brushType = when (brushTypePara) {
                    2 -> -25
                    3 -> -26
                    4 -> -27
                    5 -> -29
                    else -> -24
                }
                // showType=1 gives category 0, and any other value or none gives 1. The pixel and
                // outline brush branches use fixed categories 2 and 3 instead.
                val showTypePara = uri.getQueryParameter("showType")?.toIntOrNull()
                val category = when (showTypePara) {
                    1 -> 0
                    else -> 1
                }
                // A missing brushUrl does not reject the link; the entity simply gets an empty
                // download URL.
                val brushUrl =
                    uri.getQueryParameter("brushUrl") ?: ""
                return Brush(
                    BrushEntity(
                        id = brushId,
                        type = brushType,
                        category = category,
                        previewUrl = "",
                        downloadUrl = brushUrl,
                    )
                )
            }
            // Reached only when the URL does not contain "brushId" anywhere, since the branch
            // above returns first in that case.
            if (deepLinkUrl.contains("pixelBrushId")) {
                val brushId = uri.getQueryParameter("pixelBrushId")?.toLongOrNull()
                    ?: return null
                // Only pixel brush ids are passed through BrushEntity.toSortableKey; the other
                // brush branches use the id as given.
                val finalId = BrushEntity.toSortableKey(brushId)
                // Same mapping as the brushId branch except that 5 gives -28 here, where the
                // brushId and outline branches give -29.
                val brushTypePara = uri.getQueryParameter("brushType")?.toIntOrNull()
                // 将 brushType 参数映射为笔刷类型
                val brushType = when (brushTypePara) {
                    2 -> -25
                    3 -> -26
                    4 -> -27
                    5 -> -28
                    else -> -24
                }

                val brushUrl =
                    uri.getQueryParameter("brushUrl") ?: ""
                return Brush(
                    BrushEntity(
                        id = finalId,
                        type = brushType,
                        category = 2,
                        previewUrl = "",
                        downloadUrl = brushUrl,
                    )
                )
            }

            // textStyleUrl is required here, unlike brushUrl; without it the link yields null.
            if (deepLinkUrl.contains("textStyleId")) {
                val textStyleId = uri.getQueryParameter("textStyleId")?.toLongOrNull()
                    ?: return null
                val textStyleUrl =
                    uri.getQueryParameter("textStyleUrl") ?: return null
                return TextStyle(
                    TextStyleEntity(
                        id = textStyleId,
                        previewUrl = "",
                        downloadUrl = textStyleUrl,
                    )
                )
            }

            // Reads its URL from brushOutlineStrokeUrl rather than brushUrl and fixes the category
            // at 3, while sharing the brushId branch's type mapping.
            if (deepLinkUrl.contains("brushOutlineStrokeId")) {
                val brushId = uri.getQueryParameter("brushOutlineStrokeId")?.toLongOrNull()
                    ?: return null
                val brushTypePara = uri.getQueryParameter("brushType")?.toIntOrNull()
                // 将 brushType 参数映射为笔刷类型
                val brushType = when (brushTypePara) {
                    2 -> -25
                    3 -> -26
                    4 -> -27
                    5 -> -29
                    else -> -24
                }

                val brushUrl =
                    uri.getQueryParameter("brushOutlineStrokeUrl") ?: ""
                return Brush(
                    BrushEntity(
                        id = brushId,
                        type = brushType,
                        category = 3,
                        previewUrl = "",
                        downloadUrl = brushUrl,
                    )
                )
            }
            // The watermark URL is stored as the entity's key, not in a download URL field.
            if (deepLinkUrl.contains("watermarkId")) {

                val watermarkId = uri.getQueryParameter("watermarkId")?.toLongOrNull()
                    ?: return null
                val watermarkUrl =
                    uri.getQueryParameter("watermarkUrl") ?: return null
                return TextWatermark(
                    WatermarkEntity(
                        id = watermarkId,
                        previewUrl = "",
                        key = watermarkUrl,
                    )
                )
            }
            // Adjustment links need all three of adjustmentCategoryId, adjustmentId and
            // adjustmentUrl. The category id fills both Filter2.categoryId and the info's
            // category, and image, selected and title are left empty.
            if (deepLinkUrl.contains("adjustmentId")) {
                val adjustCategoryId =
                    uri.getQueryParameter("adjustmentCategoryId")?.toLongOrNull()
                        ?: return null
                val adjustId = uri.getQueryParameter("adjustmentId")?.toLongOrNull()
                    ?: return null
                val adjustUrl =
                    uri.getQueryParameter("adjustmentUrl") ?: return null
                return Filter2(
                    categoryId = adjustCategoryId,
                    filter2 = EffectListItem.EffectInfo(
                        id = adjustId,
                        category = adjustCategoryId,
                        serverType = EffectType.Plain,
                        imageUrl = "",
                        selected = "",
                        title = "",
                        downloadUrl = adjustUrl,
                    )
                )
            }

            // The two effect branches share effectCategoryId and effectUrl and differ only in the
            // id key and the serverType, KiraKira here and Glow below.
            if (deepLinkUrl.contains("effectKiraId")) {
                val adjustCategoryId =
                    uri.getQueryParameter("effectCategoryId")?.toLongOrNull()
                        ?: return null
                val adjustId = uri.getQueryParameter("effectKiraId")?.toLongOrNull()
                    ?: return null
                val adjustUrl =
                    uri.getQueryParameter("effectUrl") ?: return null
                return Filter2(
                    categoryId = adjustCategoryId,
                    filter2 = EffectListItem.EffectInfo(
                        id = adjustId,
                        category = adjustCategoryId,
                        serverType = EffectType.KiraKira,
                        imageUrl = "",
                        selected = "",
                        title = "",
                        downloadUrl = adjustUrl,
                    )
                )
            }

            if (deepLinkUrl.contains("effectHaloId")) {
                val adjustCategoryId =
                    uri.getQueryParameter("effectCategoryId")?.toLongOrNull()
                        ?: return null
                val adjustId = uri.getQueryParameter("effectHaloId")?.toLongOrNull()
                    ?: return null
                val adjustUrl =
                    uri.getQueryParameter("effectUrl") ?: return null
                return Filter2(
                    categoryId = adjustCategoryId,
                    filter2 = EffectListItem.EffectInfo(
                        id = adjustId,
                        category = adjustCategoryId,
                        serverType = EffectType.Glow,
                        imageUrl = "",
                        selected = "",
                        title = "",
                        downloadUrl = adjustUrl,
                    )
                )
            }
            // categoryId is optional here; a missing or non-numeric value gives a null categoryId
            // rather than a null result.
            if (deepLinkUrl.contains("coverFaceStickerId")) {
                val stickerId =
                    uri.getQueryParameter("coverFaceStickerId")?.toLongOrNull()
                        ?: return null
                val categoryId =
                    uri.getQueryParameter("categoryId")?.toLongOrNull()
                return FaceSticker(
                    id = stickerId,
                    categoryId = categoryId,
                )
            }
            // Unlike the branches above, this tests the parsed parameter, so a non-numeric
            // autoBeautyId falls through to the later checks instead of returning null.
            uri.getQueryParameter("autoBeautyId")?.toLongOrNull()?.let { autoId ->
                return FaceBundle(id = autoId)
            }
            // A non-blank categoryType always ends parsing here: an unknown value returns null,
            // and the filter and sticker parameters below are never read. A blank value counts as
            // absent.
            uri.getQueryParameter("categoryType")?.takeIf { it.isNotBlank() }
                ?.let { categoryType ->
                    return when (categoryType) {
                        "sticker" -> {
                            val stickerCategoryId =
                                uri.getQueryParameter("stickerCategoryId")?.toLongOrNull()
                                    ?: return null
                            StickerCategory(id = stickerCategoryId)
                        }

                        "template" -> {
                            val templateCategoryId =
                                uri.getQueryParameter("templateCategoryId")?.toLongOrNull()
                                    ?: return null
                            FrameCategory(id = templateCategoryId)
                        }

                        "filter" -> {
                            val filterCategoryId =
                                uri.getQueryParameter("filterCategoryId")?.toLongOrNull()
                                    ?: return null
                            FilterCategory(id = filterCategoryId)
                        }

                        "normalAdjustment" -> {
                            // An unknown or missing adjustName still opens the category, with a
                            // null item. Example: adjustName=grain gives GrainEffect(0f), while
                            // adjustName=Grain gives a null item.
                            val item = uri.getQueryParameter("adjustName")
                                ?.toAdjustment()
                                ?.let { EffectListItem.Local(effect = it) }
                            Filter2Local(
                                category = CategoryItem.FavoriteCategory,
                                item = item
                            )
                        }

                        "specialAdjustment" -> {
                            // Same as normalAdjustment, but opens the layout effects category
                            // instead of the favorite one.
                            val item = uri.getQueryParameter("adjustName")
                                ?.toAdjustment()
                                ?.let { EffectListItem.Local(effect = it) }
                            Filter2Local(
                                category = CategoryItem.LayoutEffectsCategory,
                                item = item
                            )
                        }

                        "adjustment" -> {
                            // Opens the adjustment category only; filter2 keeps its null default,
                            // so no single item is preselected.
                            val adjustCategoryId =
                                uri.getQueryParameter("adjustmentCategoryId")?.toLongOrNull()
                                    ?: return null
                            Filter2(
                                categoryId = adjustCategoryId,
                            )
                        }

                        "textStyle" -> TextStyleCategory
                        "textWatermark" -> TextWatermarkCategory
                        "portraitBeautyRemove" -> Inpaint
                        "magnifier" -> Magnifier
                        "portraitBeautyAcne" -> ShaderPaint(ShaderPaintActivity.ShaderConfig.Acne)
                        "portraitBeautyWrinkle" -> ShaderPaint(ShaderPaintActivity.ShaderConfig.Wrinkle)
                        "portraitBeautyWhitenTeeth" -> ShaderPaint(ShaderPaintActivity.ShaderConfig.WhitenTeeth)
                        "portraitBeautySlim" -> ImageMesh
                        "portraitBeautyBodySlim" -> ImageMeshS
                        "portraitBeautyHeight" -> ImageMeshV
                        "makeupPen" -> BlendPaint(uri.getQueryParameter("penType")?.toIntOrNull() ?: 1)
                        "portraitBeauty" -> Face(FaceTab.FaceReshape)
                        "portraitBeautyBrightenEye" -> Face(FaceTab.FaceRetouch)
                        "portraitBeautyFacialPlump" -> Face(FaceTab.FacePlump)
                        "portraitSkinColor" -> Face(FaceTab.FaceColor)
                        "portraitHairdye" -> Face(FaceTab.HairColor)
                        "portraitBeautyMakeup" -> {
                            // The makeup category id is optional and left null when it is absent
                            // or non-numeric.
                            val makeupCategoryId =
                                uri.getQueryParameter("categoryId")?.toLongOrNull()
                            Face(
                                tab = FaceTab.FaceMakeup,
                                categoryId = makeupCategoryId,
                            )
                        }

                        "bgAdjustColor" -> BackgroundBlend

                        else -> null
                    }
                }
            // The filter, stickers and frame below are each built on their own and combined only
            // in the final return. The filter needs filterId, filterCategoryId and filterUrl
            // together, otherwise it is null.
            val aboutFilter = run {
                val filterId = uri.getQueryParameter("filterId")?.toLongOrNull()
                val categoryId = uri.getQueryParameter("filterCategoryId")?.toLongOrNull()
                val downloadUrl = uri.getQueryParameter("filterUrl")
                if (filterId == null || categoryId == null || downloadUrl == null) {
                    return@run null
                }
                // The rich name exists only with a non-blank filterLabelTitle. Description and
                // labels are optional, and labels default to an empty list.
                val richName = run richName@{
                    val richNameTitle = uri.getQueryParameter("filterLabelTitle")
                        ?.takeIf { it.isNotBlank() } ?: return@richName null
                    val richNameDesc = uri.getQueryParameter("filterLabelDesc")
                        ?.takeIf { it.isNotBlank() }
                    val richNameLabels = uri.getQueryParameter("filterLabelList")
                        ?.takeIf { it.isNotBlank() }?.let { jsonString ->
                            val jsonArray = try {
                                // Malformed label JSON is treated as an empty array, so the labels
                                // become an empty list rather than failing the whole filter.
                                JSONArray(jsonString)
                            } catch (e: Exception) {
                                JSONArray()
                            }
                            buildList {
                                for (index in 0 until jsonArray.length()) {
                                    // Entries that are not objects, or whose name is missing or
                                    // blank, are skipped. return@let leaves only this lambda, so
                                    // the loop goes on with the next index.
                                    jsonArray.optJSONObject(index)?.let { jsonObject ->
                                        val name =
                                            jsonObject.optString("name")
                                                .takeIf { it.isNotBlank() } ?: return@let
                                        val color =
                                            jsonObject.optString("color").takeIf { it.isNotBlank() }
                                        add(
                                            RichText.RichNameLabel(
                                                name = name,
                                                color = if (color != null) {
                                                    // A color that Color.parseColor rejects becomes
                                                    // transparent instead of throwing, the same as a
                                                    // missing color.
                                                    runCatching { Color.parseColor(color) }
                                                        .getOrDefault(Color.TRANSPARENT)
                                                } else {
                                                    Color.TRANSPARENT
                                                }
                                            )
                                        )
                                    }
                                }
                            }
                        } ?: emptyList()
                    RichText(
                        richNameTitle,
                        richNameDesc,
                        richNameLabels
                    )
                }

                Filter(filterId, categoryId, downloadUrl, richName)
            }

            val aboutStickers = run {
                // Reads a bracketed, comma-separated list of ids. Example: "[1, 2,x]" gives [1, 2]
                // because unparseable entries are dropped, and a list with no valid id gives null.
                val stickerIdsParam = { key: String ->
                    uri.getQueryParameter(key)
                        ?.removeSurrounding("[", "]")
                        ?.split(",")
                        ?.mapNotNull { it.trim().toLongOrNull() }
                        ?.takeIf { it.isNotEmpty() }
                }
                val stickerIds = stickerIdsParam("stickerIds")
                // Zero when stickerIds is absent, which also makes isValid false.
                val stickerIdsSize = stickerIds?.size ?: 0
                val stickerCategoryIds = stickerIdsParam("stickerCategoryIds")
                // Blend modes are optional. A missing or malformed array gives an empty list,
                // which becomes null, and each sticker then gets a null mode.
                val blendModes = runCatching { JSONArray(uri.getQueryParameter("blendModes") ?: "[]") }
                    .getOrDefault(JSONArray())
                    .let { jsonArray ->
                        buildList {
                            for (index in 0 until jsonArray.length()) {
                                add(BlendModeUtils.parseBlendMode(jsonArray.getString(index)))
                            }
                        }.takeIf { it.isNotEmpty() }
                    }
                // Sticker URLs are read as a JSON array, unlike the bracketed id lists. An empty
                // or malformed array makes the stickers invalid.
                val imageUrls = runCatching { JSONArray(uri.getQueryParameter("stickerUrls") ?: "[]") }
                    .getOrDefault(JSONArray())
                    .let { jsonArray ->
                        buildList {
                            for (index in 0 until jsonArray.length()) {
                                add(jsonArray.getString(index))
                            }
                        }.takeIf { it.isNotEmpty() }
                    }

                // Ids, category ids and image URLs must all have the same count, while blend modes
                // may be shorter or longer. Example: 2 ids, 2 category ids and 1 URL give null.
                val isValid =
                    stickerIds != null && stickerCategoryIds != null && stickerCategoryIds.size == stickerIdsSize && imageUrls != null && imageUrls.size == stickerIdsSize
                if (isValid) {
                    Stickers(
                        stickers = buildList {
                            // Entries are paired by position, so the nth id goes with the nth
                            // category id, URL and blend mode.
                            for (index in 0 until stickerIdsSize) {
                                add(
                                    Stickers.Sticker(
                                        id = stickerIds[index],
                                        categoryId = stickerCategoryIds[index],
                                        blendMode = blendModes?.getOrNull(index),
                                        imageUrl = imageUrls[index],
                                    )
                                )
                            }
                        },
                    )
                } else {
                    null
                }
            }
            // A frame can be non-null here only when the URL also contains "stickerIds", since any
            // other templateId link already returned from the first branch.
            val aboutFrame = run {
                val templateId = uri.getQueryParameter("templateId")?.toLongOrNull()
                val templateCategoryId = uri.getQueryParameter("templateCategoryId")?.toLongOrNull()
                val templateUrl = uri.getQueryParameter("templateUrl")
                if (templateId == null || templateCategoryId == null || templateUrl == null) {
                    return@run null
                }
                Frame(
                    templateId,
                    templateCategoryId,
                    templateUrl,
                )
            }
            // Stickers with a filter win over stickers with a frame. Without valid stickers a
            // frame is dropped and only the filter, or null, is returned. Example: a valid filter,
            // frame and stickers give StickersFilter, and the frame is ignored.
            return if (aboutStickers != null && aboutFilter != null) {
                StickersFilter(
                    filter = aboutFilter,
                    stickers = aboutStickers,
                )
            } else if (aboutStickers != null && aboutFrame != null) {
                StickersFrame(
                    frame = aboutFrame,
                    stickers = aboutStickers,
                )
            } else aboutStickers ?: aboutFilter
        }
    }
}
