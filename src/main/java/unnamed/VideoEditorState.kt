package unnamed

/**
 * The video editor's menu. Each effect panel stays null until its categories first arrive.
 * hslVisible shows the HSL controls over the filter panel, and onHslDone closes them.
 */
data class VideoEditorState(
    @JvmField val tab: HslMode,
    @JvmField val filters: FilterState?,
    @JvmField val stickers: StickerState?,
    @JvmField val frames: FrameState?,
    @JvmField val faceEffects: FaceEffectState?,
    @JvmField val faceReshape: FaceTypeConfig?,
    @JvmField val hslVisible: Boolean,
    @JvmField val onHslDone: () -> Unit
) {
    companion object {
        /**
         * copy for the Java callers: every value whose bit is set in mask is kept from state.
         */
        @JvmStatic
        fun copy(
            state: VideoEditorState,
            tab: HslMode?,
            filters: FilterState?,
            stickers: StickerState?,
            frames: FrameState?,
            faceEffects: FaceEffectState?,
            faceReshape: FaceTypeConfig?,
            hslVisible: Boolean,
            mask: Int
        ): VideoEditorState = VideoEditorState(
            if (mask and 1 != 0) state.tab else tab!!,
            if (mask and 2 != 0) state.filters else filters,
            if (mask and 4 != 0) state.stickers else stickers,
            if (mask and 8 != 0) state.frames else frames,
            if (mask and 16 != 0) state.faceEffects else faceEffects,
            if (mask and 32 != 0) state.faceReshape else faceReshape,
            if (mask and 64 != 0) state.hslVisible else hslVisible,
            state.onHslDone
        )
    }
}
