package unnamed

/** A filter category, under the name the collage's filter panel pieces give it (its toString's). */
typealias VideoEditorFilterCategoryEntity = FilterCategoryEntity
