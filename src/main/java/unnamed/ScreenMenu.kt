package unnamed

/**
 * The camera's menu: the top tab (3 is the fill light, which needs the front camera), the face
 * beauty settings, the capture options, the grid shot in progress and the timestamp and watermark
 * list while it is shown.
 */
data class ScreenMenu(
    val onUpdateMenuState: (Int) -> Unit,
    val faceReshape: ScreenFaceReshape,
    val onUpdateFaceReshape: (ScreenFaceReshape) -> Unit,
    val onToggleShowTopOptions: (Boolean) -> Unit,
    val capturingConfig: ScreenMenuOptions,
    val onUpdateOptions: (ScreenMenuOptions) -> Unit,
    val onChangeShowTimestamps: (Boolean) -> Unit,
    val onExitGridsStage: () -> Unit,
    val onResetGridsStage: () -> Unit,
    val onOpenFaceMenu: () -> Unit = {},
    val selectedTopTab: Int = 0,
    val showTopOptions: Boolean = false,
    val stage: CaptureStage? = null,
    val overlayPanel: OverlayPanel? = null
)
