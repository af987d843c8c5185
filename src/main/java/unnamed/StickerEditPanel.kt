/*
 * A bottom panel that edits the sticker currently selected in the activity's StickerParentView. It
 * offers erasing with undo and redo, opacity, horizontal flip, blend mode and copy. The init block
 * only wires listeners, so setUp must run before any handler reads the lateinit stickerParent.
 * Tool taps call setState, which ignores repeats and passes new modes to applyState to show the
 * matching controls. Seek bar drags write straight to the sticker. Confirming (by button, title,
 * first icon or back press) restores the sticker view's original icons and listener, slides the
 * panel down and empties the editPanel container.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.mellarel.riza.library.draw.DrawTool
import com.solvavan.riza.app.background.BackgroundActivity
import com.xiaopo.flying.sticker.StickerParentView
import kotlin.math.roundToInt

/**
 * Serves as the seek bar listener for both bars and tells them apart by reference in
 * onProgressChanged and onStopTrackingTouch.
 */
class StickerEditPanel constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), SeekBar.OnSeekBarChangeListener {

    /**
     * Passing this as the parent puts the inflated views inside the panel itself.
     */
    private val binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned only in setUp; any click or drag that reaches a handler before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stickerParent: StickerParentView

    /**
     * These three callbacks stay null until setUp assigns them, so the ?.invoke calls before that
     * do nothing.
     */
    private var onCopyCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Receives short tags such as "erase", "copy", "flip", "overlay" and "transparency"; setUp
     * appends each to the view model's usedActions.
     */
    private var onActionListener: ((String) -> Unit)? = null

    /**
     * Starts as None, so the init block hides every tool group until a tool is picked.
     */
    private var state: EditState = EditState.None

    init {
        // An empty listener makes the view clickable, so taps on it are consumed here and do not
        // pass to views underneath.
        binding.background.setOnClickListener {}

        binding.overlay.setOnClickListener {}

        // 分割线
        binding.divider.setOnClickListener {}

        // 标题
        binding.titleText.setOnClickListener {
            // Forwards to shuffleButton, which setUp turns into the confirm-and-close action.
            binding.shuffleButton.performClick()
        }
        binding.closeButton.setOnClickListener {
            // Enters eraser mode; setUp replaces this with a hint toast when more than one image
            // item exists.
            onEraseClick(it)
        }
        binding.remainingText.setOnClickListener {
            binding.closeButton.performClick()
        }
        binding.volumeButton.setOnClickListener {
            // Leaves the current mode by calling t(false). The done button below does the same
            // with t(true).
            onCancelClick(it)
        }
        binding.nextButton.setOnClickListener {
            onDoneClick(it)
        }

        // 撤销、重做
        binding.repeatButton.run {
            // Undo and redo start disabled; the draw listener set in onEraseClick enables them
            // from canUndo and canRedo.
            isEnabled = false
            setOnClickListener {
                onToggleClick(it)
            }
        }
        binding.previousButton.run {
            isEnabled = false
            setOnClickListener {
                onRemoveClick(it)
            }
        }

        // 橡皮
        binding.volumeSeekBar.setOnSeekBarChangeListener(this)
        // 画笔大小指示
        binding.spacer.setBackground(GradientDrawable().also { shape ->
            shape.shape = GradientDrawable.OVAL
            // Fill colour and a 1 dp white ring for the brush size preview circle that appears
            // while the eraser bar is dragged.
            shape.setColor(Color.parseColor("#ECC1CE"))
            shape.setStroke(DimensionUtils2.dpToPx(context, 1), Color.WHITE)
        })

        // 透明度
        binding.favoriteButton.setOnClickListener {
            onAlphaClick(it)
        }
        binding.artistText.setOnClickListener {
            binding.favoriteButton.performClick()
        }
        binding.progressSeekBar.setOnSeekBarChangeListener(this)

        // 翻转
        binding.coverButton.setOnClickListener {
            onFlipClick(it)
        }
        binding.lyricsText.setOnClickListener {
            binding.coverButton.performClick()
        }

        // 混合模式
        binding.albumArtView.setOnClickListener {
            onBlendClick(it)
        }
        binding.albumText.setOnClickListener {
            binding.albumArtView.performClick()
        }

        binding.playlistView.setup()
        // When a mode is picked, the adapter marks and scrolls to it, sets it on the current
        // sticker, and invalidates the handling item so the new blend shows.
        binding.playlistView.adapter = BlendModeAdapter { adapter, blendMode, index ->
            adapter.submitBlendMode(blendMode)
            binding.playlistView.scrollToItem(index)
            val handlingItem = stickerParent.currentSticker
            if (handlingItem != null) {
                handlingItem.blendMode = blendMode
            }
            stickerParent.currentHandlingItem?.invalidate()
            onActionListener?.invoke("overlay")
        }

        // 复制
        binding.moreButton.setOnClickListener {
            // Calls t(true) before copying, then adds a new sticker through the callback set in
            // setUp.
            stickerParent.t(true)
            onCopyCallback?.invoke()
            onActionListener?.invoke("copy")
        }
        binding.elapsedText.setOnClickListener {
            binding.moreButton.performClick()
        }

        // Calls applyState directly because setState would return early, since state already
        // equals None.
        applyState(state)
    }

    /**
     * Must be called once with an activity that holds stickerView. It swaps in the panel's icon
     * set and a relay listener, wires the callbacks, title and back handling, and slides the panel
     * in.
     */
    fun setUp(activity: BackgroundActivity) {
        stickerParent = activity.findViewById<StickerParentView>(R.id.stickerView)
        activity.findViewById<View>(R.id.adhesiveStickerPanel).isGone = true
        val items = activity.recentItems
        val icons = buildList {
            // Each first throws NoSuchElementException if recentItems has no item with action id
            // 0, 2 or 3.
            val sourceIcon = items.first { it.actionId == 0 }
            // Copies icon 0's type, id and radius, but wraps its touch handler so that lifting the
            // finger confirms the panel before the original handler runs.
            add(StickerIconAction(sourceIcon.type, sourceIcon.actionId).also {
                it.iconRadius = sourceIcon.iconRadius
                it.iconEvent = object : StickerTouchListener {
                    override fun onActionUp(event: MotionEvent) {
                        super.onActionUp(event)
                        binding.shuffleButton.performClick()
                        sourceIcon.iconEvent.onActionUp(event)
                    }
                }
            })
            add(items.first { it.actionId == 2 })
            add(items.first { it.actionId == 3 })
        }
        stickerParent.G(icons)
        // Captures the existing listener before the relay replaces it, so onConfirmClick can
        // restore it and notify it.
        val originListener = stickerParent.onStickerOperationListener
        stickerParent.onStickerOperationListener = StickerOperationRelay(originListener, this, icons)
        val handlingItem = stickerParent.currentHandlingItem
        handlingItem?.invalidate()
        onCopyCallback = {
            activity.editorViewModel.imageViewItems.add(activity.createSticker(true))
        }
        onDismissCallback = {
        }
        onActionListener = {
            activity.editorViewModel.usedActions.add(it)
        }

        // Checked only once here. If there are two or more image items, the eraser button shows a
        // toast instead, and later changes to the count do not switch it back.
        if (activity.editorViewModel.imageViewItems.size > 1) {
            binding.closeButton.setOnClickListener {
                Toast2.makeText(
                    context,
                    R.string.multipleItemsHint,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The title depends on whether the current sticker is a StyledTextDrawable. If the panel
        // is not yet attached, the title is set on first attach and the listener removes itself so
        // this runs only once.
        if (isAttachedToWindow) {
            context.getString(
                if (stickerParent.currentSticker is StyledTextDrawable) R.string.editTextTitle else R.string.editStickerTitle
            ).also {
                binding.shuffleButton.contentDescription = it
                binding.titleText.text = it
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    context.getString(
                        if (stickerParent.currentSticker is StyledTextDrawable) R.string.editTextTitle else R.string.editStickerTitle
                    ).also {
                        binding.shuffleButton.contentDescription = it
                        binding.titleText.text = it
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
        // This is the single confirm path; the title, the first icon and the back callback all
        // reach it through performClick.
        binding.shuffleButton.setOnClickListener {
            onConfirmClick(activity, originListener, it)
        }
        // The back callback is created enabled. It is registered now if the panel is attached,
        // otherwise on first attach via AttachListener, and DetachRemoveListener drops it on
        // detach.
        if (isAttachedToWindow) {
            val callback = BackPressCallback(this)
            activity.onBackPressedDispatcher.addCallback(callback)

            if (!isAttachedToWindow) {
                callback.remove()
            } else {
                addOnAttachStateChangeListener(DetachRemoveListener(this, callback))
            }
        } else {
            addOnAttachStateChangeListener(AttachListener(this, activity, this))
        }
        // Slide-in: start one panel height below and animate to 0 over 200 ms, for example 600 px
        // to 0. A zero height skips the animation. If not laid out yet, the same is done after the
        // first layout.
        if (isLaidOut && !isLayoutRequested) {
            // 把自己顶出来
            val translationValue = height.toFloat()
            if (translationValue == 0F) {
                return
            }
            setTranslationY(translationValue)
            animate().translationY(0F).setDuration(200L).start()
        } else {
            addOnLayoutChangeListener(LayoutChangeListener())
        }
    }

    private fun onConfirmClick(
        activity: BackgroundActivity,
        originListener: StickerParentView.a?,
        it: View
    ) {
        // performClick still calls the listener on a disabled view, so this check is what stops a
        // second confirm during the 200 ms slide-out.
        if (!it.isEnabled) {
            return
        }
        it.isEnabled = false
        // Restores the activity's own icons and listener before the original listener is notified
        // about the current sticker.
        stickerParent.G(activity.recentItems)
        stickerParent.onStickerOperationListener = originListener
        stickerParent.t(true)
        val handlingItem = stickerParent.currentHandlingItem
        handlingItem?.invalidate()
        onDismissCallback?.invoke()
        val sticker = stickerParent.currentSticker
        if (sticker != null) {
            originListener?.c(sticker)
        }
        // The container is emptied only when the slide-down animation ends.
        animate().translationY(height.toFloat()).withEndAction {
            clearPanel(activity)
        }.setDuration(200).start()
    }

    /**
     * Removes every child of the activity's editPanel with a default transition. If this panel is
     * among them, its detach then removes the back callback.
     */
    private fun clearPanel(activity: BackgroundActivity) {
        val viewGroup = activity.findViewById<ViewGroup>(R.id.editPanel)
        TransitionManager.beginDelayedTransition(viewGroup)
        viewGroup.removeAllViews()
    }

    /**
     * Sets the handling item to ERASER mode with a width taken from the bar in dp, for example
     * progress 20 gives 20 dp in pixels. It then attaches a listener that keeps undo and redo in
     * step with the item's history.
     */
    private fun onEraseClick(mode: View) {
        scrollToView(mode)
        stickerParent.s()
        val handlingItem = stickerParent.currentHandlingItem
        if (handlingItem != null) {
            handlingItem.drawMode = DrawMode.ERASER
            handlingItem.drawWidth = DimensionUtils2.dpToPxFloat(this, binding.volumeSeekBar.progress)
            handlingItem.setListener(object : DrawTool.DrawListener {
                // Runs once when the listener is created, so the buttons reflect any existing
                // history at once.
                init {
                    updateButtons()
                }

                override fun onStart() {
                    updateButtons()
                    // Reports "erase" at the start of each stroke, not once per mode.
                    onActionListener?.invoke("erase")
                }

                override fun onFinish() {
                    updateButtons()
                }

                override fun onReset() {
                    updateButtons()
                }

                private fun updateButtons() {
                    // 修改图标状态
                    binding.repeatButton.setSelected(handlingItem.canUndo)
                    binding.repeatButton.setEnabled(handlingItem.canUndo)
                    binding.previousButton.setSelected(handlingItem.canRedo)
                    binding.previousButton.setEnabled(handlingItem.canRedo)
                }
            })
        }
        // Erase is a data class, so a second tap with the same bar value equals the current state
        // and is not reapplied.
        setState(EditState.Erase(binding.volumeSeekBar.progress.toFloat()))
    }

    private fun onAlphaClick(mode: View) {
        scrollToView(mode)
        stickerParent.t(true)
        val handlingItem = stickerParent.currentSticker
        // Maps the 0..255 alpha to 0..1, with a missing sticker counting as 0. For example, 128
        // gives 0.502, which applyState shows as 50 on the bar.
        setState(EditState.Alpha((handlingItem?.alpha ?: 0) / 255F))
    }

    /**
     * u(1) and the "flip" report run on every tap, even when the state is already FlipHorizontally
     * and setState returns early.
     */
    private fun onFlipClick(mode: View) {
        scrollToView(mode)
        stickerParent.t(true)
        setState(EditState.FlipHorizontally)
        stickerParent.u(1)
        onActionListener?.invoke("flip")
    }

    private fun onBlendClick(mode: View) {
        scrollToView(mode)
        stickerParent.t(true)
        // Passes null when there is no current sticker.
        setState(EditState.Blend(stickerParent.currentSticker?.blendMode))
    }

    /**
     * Centres the tapped chip: x = left − (scrollWidth/2 − chipWidth/2). For example, left 400,
     * chip 100 and scroll 600 give 400 − 250 = 150. Posting defers this until after pending
     * layout.
     */
    fun scrollToView(view: View) {
        val scrollView = binding.chipScrollView
        scrollView.post {
            scrollView.run {
                smoothScrollTo(view.left - (width / 2 - view.width / 2), 0)
            }
        }
    }

    /**
     * Undo handler; it does nothing when there is no handling item.
     */
    private fun onToggleClick(mode: View) {
        val handlingItem = stickerParent.currentHandlingItem
        if (handlingItem != null) {
            handlingItem.undo()
        }
    }

    /**
     * Redo button handler; it does nothing when there is no handling item.
     */
    private fun onRemoveClick(mode: View) {
        val handlingItem = stickerParent.currentHandlingItem
        if (handlingItem != null) {
            handlingItem.N()
        }
    }

    private fun onDoneClick(mode: View) {
        stickerParent.t(true)
        setState(EditState.None)
    }

    private fun onCancelClick(mode: View) {
        stickerParent.t(false)
        setState(EditState.None)
    }

    /**
     * Relies on data object and data class equality to drop repeated states.
     */
    private fun setState(newState: EditState) {
        if (newState == state) {
            return
        }
        state = newState
        applyState(state)
    }

    /**
     * Each of the five branches sets every group's visibility and every chip's selection, so the
     * result does not depend on the previous mode. Changes animate together over 200 ms. Calling
     * this directly does not update state.
     */
    fun applyState(newState: EditState) {
        val changeBounds = AutoTransition()
        changeBounds.setOrdering(TransitionSet.ORDERING_TOGETHER)
        changeBounds.setDuration(200L)
        TransitionManager.beginDelayedTransition(
            this,
            changeBounds
        )
        if (newState == EditState.None) {
            binding.extrasGroup.isGone = true
            binding.progressGroup.isGone = true
            binding.closeButton.isSelected = false
            onDismissCallback?.invoke()
            binding.favoriteButton.isSelected = false
            binding.coverButton.isSelected = false
            binding.albumArtView.isSelected = false
            binding.playlistView.isGone = true
            binding.controlsGroup.isGone = true
            return
        }
        if (newState is EditState.Erase) {
            binding.extrasGroup.isGone = true
            binding.progressGroup.isVisible = true
            // The float size is rounded to the bar's integer progress.
            binding.volumeSeekBar.progress = newState.size.roundToInt()
            binding.closeButton.isSelected = true
            binding.favoriteButton.isSelected = false
            binding.coverButton.isSelected = false
            binding.albumArtView.isSelected = false
            binding.playlistView.isGone = true
            binding.controlsGroup.isVisible = true
            return
        }
        if (newState is EditState.Alpha) {
            binding.extrasGroup.isVisible = true
            // Converts 0..1 to a percentage, for example 0.502 becomes 50.
            binding.progressSeekBar.progress = (newState.alpha * 100).roundToInt()
            binding.progressGroup.isGone = true
            binding.closeButton.isSelected = false
            onDismissCallback?.invoke()
            binding.favoriteButton.isSelected = true
            binding.coverButton.isSelected = false
            binding.albumArtView.isSelected = false
            binding.playlistView.isGone = true
            binding.controlsGroup.isGone = true
            return
        }
        if (newState == EditState.FlipHorizontally) {
            binding.extrasGroup.isGone = true
            binding.progressGroup.isGone = true
            binding.closeButton.isSelected = false
            onDismissCallback?.invoke()
            binding.favoriteButton.isSelected = false
            binding.coverButton.isSelected = true
            binding.albumArtView.isSelected = false
            binding.playlistView.isGone = true
            binding.controlsGroup.isGone = true
            return
        }
        if (newState is EditState.Blend) {
            binding.extrasGroup.isGone = true
            binding.progressGroup.isGone = true
            binding.closeButton.isSelected = false
            onDismissCallback?.invoke()
            binding.favoriteButton.isSelected = false
            binding.coverButton.isSelected = false
            binding.albumArtView.isSelected = true
            binding.playlistView.isVisible = true
            (binding.playlistView.adapter as? BlendModeAdapter)?.run {
                submitBlendMode(newState.blendMode)
                binding.playlistView.scrollToItem(positionOf(currentBlendMode))
            }
            binding.controlsGroup.isGone = true
            return
        }
    }

    /**
     * Only user drags count. Progress values set in applyState arrive with fromUser false, so
     * opening a mode never changes the sticker.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (seekBar == binding.progressSeekBar) {
                val handlingItem = stickerParent.currentSticker
                // Converts percent to 0..255; for example, 50 gives 127.5, which rounds to 128.
                handlingItem?.alpha = (progress / 100f * 255).roundToInt()
                stickerParent.currentHandlingItem?.invalidate()
                onActionListener?.invoke("transparency")
            } else if (seekBar == binding.volumeSeekBar) {
                val handlingItem = stickerParent.currentHandlingItem
                if (handlingItem != null) {
                    handlingItem.drawWidth = DimensionUtils2.dpToPxFloat(handlingItem, progress)
                    binding.spacer.isVisible = true
                    val lp = binding.spacer.layoutParams
                    // The preview circle is the pixel width multiplied by
                    // handlingItem.sticker.n(), kept at least 1 px. It is shown only while
                    // dragging.
                    val size = (DimensionUtils2.dpToPxFloat(handlingItem, progress) * handlingItem.sticker.n())
                        .roundToInt().coerceAtLeast(1)
                    lp.let {
                        it.width = size
                        it.height = size
                    }
                    binding.spacer.layoutParams = lp
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == binding.volumeSeekBar) {
            // Hides the size preview once the eraser drag ends.
            binding.spacer.isGone = true
        }
    }

    /**
     * Installed by setUp while the panel is open. Its c override is empty, so calls to c on the
     * sticker view's listener do nothing until onConfirmClick puts the original back.
     */
    private class StickerOperationRelay(
        val stickerOperationListener: StickerParentView.a?,
        val panel: StickerEditPanel,
        val icons: List<StickerIconAction>
    ) : StickerParentView.a {

        override fun c(sticker: Sticker) {
        }
    }

    /**
     * One-shot: on the first detach it unregisters itself and removes the back callback.
     */
    private class DetachRemoveListener(
        val panel: StickerEditPanel,
        private val callback: BackPressCallback
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            panel.removeOnAttachStateChangeListener(this)
            callback.remove()
        }
    }

    /**
     * Created enabled; a back press confirms the panel through the shuffle button instead of going
     * to the activity.
     */
    private class BackPressCallback(private val panel: StickerEditPanel) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isEnabled) {
                return
            }
            panel.binding.shuffleButton.performClick()
        }
    }

    /**
     * One-shot slide-in used when setUp runs before layout. It takes bottom − top as the height
     * and assumes it is registered only on a StickerEditPanel.
     */
    private class LayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val viewAny = view as StickerEditPanel
            viewAny.removeOnLayoutChangeListener(this)
            val translationValue = bottom - top
            if (translationValue == 0) {
                return
            }
            viewAny.translationY = translationValue.toFloat()
            viewAny.animate().translationY(0f).setDuration(200).start()
        }
    }

    /**
     * Data class equality means Erase(20f) equals Erase(20f), which is what lets setState skip
     * reapplying.
     */
    sealed interface EditState {
        data object None : EditState

        data class Erase(val size: Float) : EditState
        data class Alpha(val alpha: Float) : EditState
        data object FlipHorizontally : EditState
        data class Blend(val blendMode: BlendModeCompat?) : EditState
    }

    /**
     * Repeats setUp's attached-branch back registration on the first attach, then unregisters
     * itself.
     */
    private class AttachListener(
        private val view: StickerEditPanel,
        private val activity: BackgroundActivity,
        val panel: StickerEditPanel,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            view.removeOnAttachStateChangeListener(this)
            val callback = BackPressCallback(panel)
            activity.onBackPressedDispatcher.addCallback(callback)

            if (!panel.isAttachedToWindow) {
                callback.remove()
            } else {
                panel.addOnAttachStateChangeListener(DetachRemoveListener(panel, callback))
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }
}
