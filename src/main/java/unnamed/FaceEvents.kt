package unnamed

// The face panel's events for its host (FaceFragment), posted by FaceViewModel: what the panel asks
// the editor to apply, change or show.

/** The reshape item being set (FaceReshapeState.selected) gets this strength on the photo. */
data class LocalEffect(@JvmField val strength: Float) : FaceEvent

/** The reshape effects show (true) or the photo shows without them while compare is held. */
data class ShowBrushItemDetail(@JvmField val value: Boolean) : FaceEvent

/** Every reshape effect is taken off the photo. */
data object ClearLocalEffects : FaceEvent

/** The makeup of a category (null: none) goes on the photo at this strength. */
data class ApplyMakeup(@JvmField val categoryId: Long, @JvmField val item: FaceMakeupEntity?, @JvmField val intensity: Float) : FaceEvent

/** The applied makeup with this id gets this strength. */
data class ChangeMakeupIntensity(@JvmField val id: Long, @JvmField val intensity: Float) : FaceEvent

/** The makeup shows (true) or the photo shows without it while compare is held. */
data class ShowMakeupItemDetail(@JvmField val value: Boolean) : FaceEvent

/** The skin colour (null: none) goes on the photo in this colour mode (0 one way, 1 two-way) at this strength. */
data class ApplySkinColor(@JvmField val item: FaceColorEntity?, @JvmField val color: Int, @JvmField val intensity: Float) : FaceEvent

/** The applied skin colour's layers take these models and template. */
data class ChangeSkinColor(@JvmField val models: List<Long>, @JvmField val templateIndex: Int) : FaceEvent

/** The skin colour shows (true) or the photo shows without it while compare is held. */
data class ShowSkinColorItemDetail(@JvmField val value: Boolean) : FaceEvent

/** The hair colour (null: none) goes on the photo at this strength. */
data class ApplyHairDye(@JvmField val item: HairColorItem?, @JvmField val intensity: Float) : FaceEvent

/** The applied hair colour gets this strength. */
data class ChangeHairDyeIntensity(@JvmField val intensity: Float) : FaceEvent

/** The hair colour shows (true) or the photo shows without it while compare is held. */
data class ShowHairDyeItemDetail(@JvmField val value: Boolean) : FaceEvent

/** A paid reshape product was chosen. */
data class ApplyBeautyAdjust(@JvmField val item: ReshapeEntry) : FaceEvent

/** The plump item (null: none) goes on the photo. */
data class ApplyFacialPlump(@JvmField val item: FacePlumpEntity?) : FaceEvent

/** The applied plump item with this id is taken off. */
data class RemoveFacePlumpItem(@JvmField val id: Long) : FaceEvent

/** The applied plump item with this id gets this strength. */
data class ChangeFacePlumpItem(@JvmField val id: Long, @JvmField val intensity: Float) : FaceEvent

/** The plump items show (true) or the photo shows without them while compare is held. */
data class ShowFacePlumpItemDetail(@JvmField val value: Boolean) : FaceEvent
