package unnamed

// The placement blocks of the video editor's measure policies: each places the children that its
// measure pass measured, through the measurer, as the placement pieces do.

typealias ConstraintLayoutPlacementBlock = MenuLayoutContent
typealias FilterRichNameLayoutPlacementBlock = PerformLayoutPlacementLambda
typealias LivePhotoMenuLayoutPlacementBlock = PerformLayoutAltPlacementLambda
