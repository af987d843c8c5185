package unnamed

import android.net.Uri

// The face panel's edits on the photo, by kind; a one-tap beauty bundle replaces them.

/** The facial plump items set on the photo. */
data class BeautyEdits(val items: List<FacePlumpDetailEntity>)

/** The make-up items set on the photo. */
data class MakeupEdits(val items: List<MakeupDetail>)

/** The reshape adjustments set on the photo's faces. */
data class ReshapeEdits(val items: List<ReshapeEntry>)

/** The retouch strokes (acne, wrinkles, teeth) painted on the photo: the photo after each one. */
data class RetouchEdits(val edits: List<Uri> = emptyList())
