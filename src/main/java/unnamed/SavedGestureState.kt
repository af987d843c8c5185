/*
 * Holds a Parcelable snapshot of a zoom and pan gesture: the user offset and centroid are stored
 * as Offsets packed into Longs, next to the raw user zoom and an optional ContentPositionInfo.
 * capture builds the snapshot from a ZoomStateHolder, with the user zoom clamped to the zoom
 * spec's range. resolve later turns it back into a GestureState for a viewport. It either restores
 * the saved values as they are, or recomputes the transform from the saved content position
 * through TransformCalculator. writeToParcel and createFromParcel must keep the same field order,
 * including an int flag before the nullable nested record.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center

class SavedGestureState(
    val userOffset: Long,
    val userZoom: Float,
    val centroid: Long,
    val contentPositionInfo: ContentPositionInfo?,
): Parcelable {
    fun resolve(
        viewport: Viewport,
        block: Function2<*, *, *>
    ): GestureState {
        val offset = PackedValues.unpackOffset(userOffset)

        // The saved content position is only used when the gesture moved away from the default
        // state and the viewport size differs from the one it was saved with.
        if (offset != Offset.Zero || !(userZoom - 1f < 0.001f)) {
            if (contentPositionInfo != null && PackedValues.unpackSize(contentPositionInfo.viewportSize) != viewport.size()) {
                // This local userZoom shadows the property: it is the final zoom that capture
                // stored from Bounds.finalZoom, which combines base and user zoom. It goes to
                // TransformCalculator together with the content offset that sat under the old
                // viewport centre, and block is passed through unchanged.
                val userZoom = PackedValues.unpackZoomFactor(contentPositionInfo.finalZoomFactor)
                val pan = PackedValues.unpackOffset(contentPositionInfo.contentOffsetAtViewportCenter)
                return TransformCalculator(userZoom, pan).transform(viewport, block)
            }
        }

        // Plain restore: the offset and zoom are wrapped in UserOffset and UserZoom, and the
        // centroid is unpacked straight to an Offset.
        return GestureState(
            UserOffset.of(offset),
            UserZoom.of(userZoom),
            PackedValues.unpackOffset(centroid)
        )
    }

    companion object CREATOR: Parcelable.Creator<SavedGestureState> {
        internal fun capture(
            state: ZoomStateHolder
        ): SavedGestureState? {
            // With no current viewport there is nothing to measure, so no state is saved.
            val viewport = state.currentViewport() ?: return null
            val transforms = state.gestureStateCalculator().calculate(viewport)
            // Bounds pairs the viewport's base zoom with the user zoom, clamps the pair to
            // zoomSpec().range(), and hands back only the user part, so the saved zoom stays in
            // range.
            val adjustedTransformations = transforms.copy(
                userZoom = Bounds(
                    viewport.baseZoom(),
                    transforms.userZoom
                ).clamp(
                    state.zoomSpec().range()
                ).userZoom()
            )

            val offset = PackedValues.packOffset(adjustedTransformations.userOffset)
            val zoom = adjustedTransformations.userZoom
            val centroid = PackedValues.packOffset(adjustedTransformations.lastCentroid)

            // Without a valid size no content position is stored, so resolve can only take the
            // plain restore path for this snapshot.
            val contentPositionInfo = if (SizeUtils.isValid(viewport.size())) {
                ContentPositionInfo(
                    PackedValues.packSize(viewport.size()),
                    PackedValues.packOffset(
                        state.coordinates().toContentOffset(
                            PointerInput(
                                viewport.size().center,
                                InputType.Mouse
                            ),
                            InputType.Default
                        )
                    ),
                    PackedValues.packZoomFactor(
                        Bounds(
                            (viewport.baseZoom()),
                            adjustedTransformations.userZoom
                        ).finalZoom()
                    )
                )
            } else null

            return SavedGestureState(offset, zoom, centroid, contentPositionInfo)
        }

        override fun createFromParcel(
            parcel: Parcel
        ): SavedGestureState {
            val offset = parcel.readLong()
            val zoom = parcel.readFloat()
            val centroid = parcel.readLong()

            val contentPositionInfo: ContentPositionInfo? = run {
                // Reads the flag that writeToParcel writes: 0 means no nested record; any other
                // value makes the next three longs be read as a ContentPositionInfo.
                val hasNullIndicator = parcel.readInt()

                if (hasNullIndicator == 0) {
                    null
                } else {
                    ContentPositionInfo.CREATOR.createFromParcel(parcel)
                }
            }

            return SavedGestureState(offset, zoom, centroid, contentPositionInfo)
        }

        override fun newArray(
            size: Int
        ): Array<SavedGestureState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(
        
    ): Int {
        return 0
    }

    /**
     * All three fields are values packed by PackedValues: a size, an offset and a zoom factor.
     */
    class ContentPositionInfo (
        val viewportSize: Long,
        val contentOffsetAtViewportCenter: Long,
        val finalZoomFactor: Long,
    ): Parcelable {
        override fun describeContents(
            
        ): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The write order must match the read order in createFromParcel below, or the fields
            // would swap on restore.
            parcel.writeLong(viewportSize)
            parcel.writeLong(contentOffsetAtViewportCenter)
            parcel.writeLong(finalZoomFactor)
        }

        companion object CREATOR: Parcelable.Creator<ContentPositionInfo> {
            override fun createFromParcel(
                parcel: Parcel
            ): SavedGestureState.ContentPositionInfo {
                val viewportSize = parcel.readLong()
                val contentOffsetAtViewportCenter = parcel.readLong()
                val finalZoomFactor = parcel.readLong()

                return ContentPositionInfo(
                    viewportSize,
                    contentOffsetAtViewportCenter,
                    finalZoomFactor
                )
            }

            override fun newArray(
                size: Int
            ): Array<ContentPositionInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun toString(
            
        ): String {
            return "ContentPositionInfo(viewportSize=$viewportSize, contentOffsetAtViewportCenter=$contentOffsetAtViewportCenter, finalZoomFactor=$finalZoomFactor)"
        }

        override fun hashCode(
            
        ): Int {
            return (((viewportSize.hashCode() * 31
                + contentOffsetAtViewportCenter.hashCode()) * 31
                + finalZoomFactor.hashCode()))
        }

        override fun equals(
            other: Any?
        ): Boolean {
            return this === other || other is ContentPositionInfo
                && viewportSize == other.viewportSize
                && contentOffsetAtViewportCenter == other.contentOffsetAtViewportCenter
                && finalZoomFactor == other.finalZoomFactor
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Write order is long, float, long, then the int null flag; createFromParcel reads in the
        // same order.
        parcel.writeLong(userOffset)
        parcel.writeFloat(userZoom)
        parcel.writeLong(centroid)

        if (contentPositionInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentPositionInfo.writeToParcel(parcel, flags)
        }
    }

    override fun toString(
        
    ): String {
        return "SavedGestureState(userOffset=$userOffset, userZoom=$userZoom, centroid=$centroid, contentPositionInfo=$contentPositionInfo)"
    }

    override fun hashCode(
        
    ): Int {
        // A null contentPositionInfo contributes 0, so snapshots without a content position still
        // hash consistently.
        return ((((userOffset.hashCode() * 31
            + userZoom.hashCode()) * 31
            + centroid.hashCode()) * 31
            + (contentPositionInfo?.hashCode() ?: 0)))
    }

    override fun equals(
        other: Any?
    ): Boolean {
        return if (this === other) {
            true
        } else if (other !is SavedGestureState) {
            false
        } else userOffset == other.userOffset
            && userZoom.compareTo(other.userZoom) == 0
            && centroid == other.centroid
            && contentPositionInfo == other.contentPositionInfo
    }
}
