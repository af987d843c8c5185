package unnamed

import com.solvavan.riza.app.camera.i.PlacementLayoutBlock

// The placement blocks of Camera-I's measure policies: each places the children that its measure
// pass measured, as PlacementLayoutBlock does.

typealias CameraILayoutBlock2 = PlacementLayoutBlock
typealias CameraILayoutBlock7 = PlacementLayoutBlock
typealias CameraILayoutBlock12 = PlacementLayoutBlock
typealias CameraILambda0LayoutBlock = PlacementLayoutBlock
typealias CameraILambda1LayoutBlock = PlacementLayoutBlock
typealias CameraILambda2LayoutBlock = PlacementLayoutBlock
typealias PaletteLayoutBlock = PlacementLayoutBlock
typealias TopOptionsLayoutBlock = PlacementLayoutBlock
typealias VideoContentLayoutBlock = PlacementLayoutBlock
