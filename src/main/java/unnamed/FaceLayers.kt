package unnamed

// What the face panel has put on the editor's photo (BackgroundViewModel), by kind. The makeups
// stand in MakeupEdits (a makeup's layers come with its archive).

/** The reshape strengths set on the photo's faces, by reshape item. */
data class LocalEffectState(val effects: Map<ReshapeItem, Float> = emptyMap())

/** The hair colour on the photo and its strength, and its archive's colour once read. */
data class StickerLayer(val item: HairColorItem, val intensity: Float, val detail: HairColorModel? = null)

/** The skin colour on the photo: its colour mode, strength and layers. */
data class TemplateLayer(val item: FaceColorEntity, val color: Int, val intensity: Float, val layers: List<Layer> = emptyList(), val detail: FaceColorDetail? = null) {
    data class Layer(val models: List<Long>, val templateIndex: Int)
}

/** The plump items on the photo (several at once), each with its strength and its archive (layers, table, smoothing) once read. */
data class FacePlumpLayers(val items: List<Item>) {
    data class Item(val id: Long, val item: FacePlumpEntity, val intensity: Float, val detail: FacePlumpDetailEntity? = null)
}

/** A face the panel's host is asked to show the panel for: the panel opens this tab. */
data class FaceSelection(val selection: FaceTab)
