package com.solvavan.riza.data.data

import unnamed.HomeBannerEntity
import unnamed.ImageRedirection
import unnamed.InnerRedirection
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.PickModels
import unnamed.SchemeRedirection
import unnamed.WebPageRedirection

@JsonClass(
    generateAdapter = true,
)
/**
 * With Moshi codegen an absent key takes its Kotlin default, but an explicit JSON null for one of
 * these non-null lists makes the parse fail.
 */
data class HomeConfigData(
    @Json(name = "bannerList") val bannerList: List<Banner> = emptyList(),
    @Json(name = "savePageBannerList") val savePageBannerList: List<Banner> = emptyList(),
    @Json(name = "functionEntranceList") val functionEntranceList: List<FunctionEntrance> = emptyList(),
    @Json(name = "allFunction") val allFunction: List<AllFunction> = emptyList(),
    @Json(name = "applemodePopupmsgList") val applemodePopupmsgList: List<CameraIPromotionData> = emptyList(),
) {
    @JsonClass(
        generateAdapter = true,
    )
    /**
     * bannerId and preview are non-null with no default, so one banner lacking either key makes
     * the whole document fail to parse.
     */
    data class Banner(
        @Json(name = "bannerId") val bannerId: Long,
        @Json(name = "preview") val preview: String,
        @Json(name = "jumpType") val jumpType: Int = 0,
        @Json(name = "jumpContent") val jumpContent: String? = null,
    )

    @JsonClass(
        generateAdapter = true,
    )
    data class FunctionEntrance(
        @Json(name = "functionEntranceId") val functionEntranceId: Long,
        @Json(name = "name") val name: String,
        @Json(name = "preview") val preview: String,
        @Json(name = "jumpType") val jumpType: Int = 0,
        @Json(name = "jumpContent") val jumpContent: String? = null,
    )

    @JsonClass(
        generateAdapter = true,
    )
    data class AllFunction(
        @Json(name = "allFunctionCategoryId") val allFunctionCategoryId: Long,
        @Json(name = "allFunctionCategoryType") val allFunctionCategoryType: Int,
        @Json(name = "title") val title: String,
        @Json(name = "itemList") val itemList: List<Item> = emptyList(),
    ) {
        @JsonClass(
            generateAdapter = true,
        )
        data class Item(
            @Json(name = "allFunctionId") val allFunctionId: Long,
            @Json(name = "name") val name: String,
            @Json(name = "productType") val productType: Int,
            @Json(name = "preview") val preview: String,
            @Json(name = "jumpType") val jumpType: Int = 0,
            @Json(name = "jumpContent") val jumpContent: String? = null,
        )
    }

    fun toDomain(): PickModels {
        val bannerList = bannerList.map { banner ->
            HomeBannerEntity(
                banner.bannerId,
                banner.preview,
                when (banner.jumpType) {
                    // Types 1 to 4 wrap jumpContent in the matching redirection, and null content
                    // falls back to NoneRedirection: jumpType 3 with no jumpContent gives
                    // NoneRedirection. Unlike icons, a blank string still produces a redirection
                    // here.
                    1 -> banner.jumpContent?.let { ImageRedirection(it) } ?: HomeBannerEntity.Redirection.NoneRedirection.INSTANCE
                    2 -> banner.jumpContent?.let { InnerRedirection(it) } ?: HomeBannerEntity.Redirection.NoneRedirection.INSTANCE
                    3 -> banner.jumpContent?.let { SchemeRedirection(it) } ?: HomeBannerEntity.Redirection.NoneRedirection.INSTANCE
                    4 -> banner.jumpContent?.let { WebPageRedirection(it) } ?: HomeBannerEntity.Redirection.NoneRedirection.INSTANCE
                    // Type 5 gives EmptyRedirection whatever the content holds, which keeps it
                    // apart from the NoneRedirection used for unknown types and missing content.
                    5 -> HomeBannerEntity.Redirection.EmptyRedirection.INSTANCE

                    else -> HomeBannerEntity.Redirection.NoneRedirection.INSTANCE
                },
            )
        }
        val icons = functionEntranceList.map { entrance ->
            // Only a non-blank jump content yields an action.
            val action = entrance.jumpContent?.takeIf { it.isNotBlank() }?.let {
                // Only types 2, 3 and 4 map to Link, Page and Web. Type 1 or any other value gives
                // a null action, so type 1 with content "x" has no action.
                when (entrance.jumpType) {
                    2 -> PickModels.SecondArgument.Action.Link(it)
                    3 -> PickModels.SecondArgument.Action.Page(it)
                    4 -> PickModels.SecondArgument.Action.Web(it)
                    else -> null
                }
            }
            // Entrance icons are always built with isVip false, whatever the payload holds.
            PickModels.SecondArgument(
                id = entrance.functionEntranceId,
                name = entrance.name,
                imageUrl = entrance.preview,
                action = action,
                isVip = false,
            )
        }
        // mapNotNull drops a category whose type is neither 1 nor 2, and its items are dropped
        // with it.
        val ebdModuleLabels = allFunction.mapNotNull { function ->
            val children = function.itemList.map { item ->
                val action = item.jumpContent?.takeIf { it.isNotBlank() }?.let { jumpContent ->
                    when (item.jumpType) {
                        2 -> PickModels.SecondArgument.Action.Link(jumpContent)
                        3 -> PickModels.SecondArgument.Action.Page(jumpContent)
                        4 -> PickModels.SecondArgument.Action.Web(jumpContent)
                        else -> null
                    }
                }

                // Items share the entrance action rules. Only productType 3 marks an item as VIP.
                PickModels.SecondArgument(
                    id = item.allFunctionId,
                    name = item.name,
                    imageUrl = item.preview,
                    action = action,
                    isVip = item.productType == 3,
                )
            }

            when (function.allFunctionCategoryType) {
                // The category title doubles as the id, so two categories with the same title end
                // up with equal ids.
                1 -> PickModels.FirstArgument.MoreItemBody(
                    id = function.title,
                    children = children,
                )

                2 -> PickModels.FirstArgument.Block(
                    id = function.title,
                    children = children,
                )

                else -> null
            }
        }

        // Every output list keeps the order of its source list, minus any dropped categories.
        return PickModels(
            banners = bannerList,
            icons = icons,
            ebdModuleLabels = ebdModuleLabels,
        )
    }
}
