package com.solvavan.riza.data.data

import unnamed.Json
import unnamed.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundFilterCategoryData(
    val id: Long = 0,
    @Json(name = "categoryId")
    val categoryId: Long,
    @Json(name = "categoryName")
    val categoryName: String
)
