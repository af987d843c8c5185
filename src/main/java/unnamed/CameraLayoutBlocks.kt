package unnamed

import com.solvavan.riza.app.camera.i.PlacementLayoutBlock

// The placement blocks of the camera's measure policies: each places the children that its measure
// pass measured, as PlacementLayoutBlock does (Camera-I's are in CameraILayoutBlocks.kt).

typealias CameraOptionSliderPlacement = PlacementLayoutBlock
typealias CameraTopOptionsPlacement = PlacementLayoutBlock
typealias CameraVideoPlacement = PlacementLayoutBlock
typealias FaceReshapeSliderPlacement = PlacementLayoutBlock
typealias CameraGalleryControlsPlacement = PlacementLayoutBlock
typealias CameraGalleryImagePlacement = PlacementLayoutBlock
typealias CameraGalleryOverlayPlacement = PlacementLayoutBlock
