package unnamed

/** A face effect category, under the name the video editor repository's flow pieces give it. */
typealias FaceEffectCategory = FilterCategoryEntity
