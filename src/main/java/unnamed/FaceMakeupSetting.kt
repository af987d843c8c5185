package unnamed

/** The makeup layers on the faces: each layer's image (MakeupDetail.DetailLayer) at its makeup's strength. */
data class FaceMakeupSetting(val layers: List<Layer>) {
    data class Layer(val detailLayer: MakeupDetail.DetailLayer, val intensity: Float)
}
