package com.solvavan.riza.app.background.sticker2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBindings
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.databinding.ViewStickerEditBinding
import com.xiaopo.flying.sticker.StickerParentView
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.AttachCallback
import unnamed.AttachListener
import unnamed.ButtonClick
import unnamed.ClickListener
import unnamed.DrawCallback
import unnamed.DrawMode
import unnamed.EditState
import unnamed.EraseState
import unnamed.EraserListener
import unnamed.FlipState
import unnamed.HiddenState
import unnamed.ItemClickHandler
import unnamed.LayoutCallback
import unnamed.NoOpClick
import unnamed.OpacityState
import unnamed.OperationCallback
import unnamed.OperationWrapper
import unnamed.SelectState
import unnamed.StickerAdapter
import unnamed.StickerItem
import unnamed.StickerSelectCallback
import unnamed.TextStickerMarker
import unnamed.dpToPx
import unnamed.progressToWidth
import unnamed.scrollToItem
import unnamed.setup

/**
 * Bottom tool panel for editing the current sticker. It holds one EditState at a time, and
 * updateUi shows only the controls for that state.
 */
class StickerEditView(context: Context) : ConstraintLayout(context, null),
    SeekBar.OnSeekBarChangeListener {

    val binding: ViewStickerEditBinding

    private var state: EditState

    lateinit var stickerParentView: StickerParentView

    var duplicateAction: (() -> Unit)? = null

    var resetZoomAction: (() -> Unit)? = null

    var operationCallback: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.view_sticker_edit, this)
        val firstTool = requireChild<ImageView>(2131362045)
        val secondTool = requireChild<ImageView>(2131362046)
        val thirdTool = requireChild<ImageView>(2131362065)
        val fourthTool = requireChild<ImageView>(2131362091)
        val eraseToolsGroup = requireChild<Group>(2131362388)
        val eraseSizeGroup = requireChild<Group>(2131362392)
        val opacityGroup = requireChild<Group>(2131362394)
        requireChild<Guideline>(2131362402)
        val addButton = requireChild<ImageView>(2131362425)
        val opacityButton = requireChild<ImageView>(2131362426)
        val blendModeButton = requireChild<ImageView>(2131362433)
        val actionButton = requireChild<ImageView>(2131362437)
        val eraseButton = requireChild<ImageView>(2131362438)
        val flipButton = requireChild<ImageView>(2131362440)
        val blendModeList = requireChild<RecyclerView>(2131363274)
        val toolScroll = requireChild<HorizontalScrollView>(2131363467)
        val eraseSizeSeekBar = requireChild<SeekBar>(2131363757)
        val opacitySeekBar = requireChild<SeekBar>(2131363761)
        val addLabel = requireChild<TextView>(2131363886)
        val opacityLabel = requireChild<TextView>(2131363891)
        val blendModeLabel = requireChild<TextView>(2131363903)
        val actionLabel = requireChild<TextView>(2131363913)
        val eraseLabel = requireChild<TextView>(2131363917)
        requireChild<TextView>(2131363918)
        val flipLabel = requireChild<TextView>(2131363922)
        requireChild<TextView>(2131363958)
        val firstPanel = requireChild<View>(2131364077)
        val brushPreview = requireChild<View>(2131364082)
        val secondPanel = requireChild<View>(2131364116)
        val thirdPanel = requireChild<View>(2131364121)
        binding = ViewStickerEditBinding(
            this,
            firstTool, secondTool, thirdTool, fourthTool,
            eraseToolsGroup, eraseSizeGroup, opacityGroup,
            addButton, opacityButton, blendModeButton, actionButton, eraseButton, flipButton,
            blendModeList, toolScroll, eraseSizeSeekBar, opacitySeekBar,
            addLabel, opacityLabel, blendModeLabel, actionLabel, eraseLabel, flipLabel,
            firstPanel, brushPreview, secondPanel, thirdPanel,
        )
        // The view starts hidden, and updateUi runs once so every group begins in the hidden
        // layout.
        state = HiddenState
        updateUi(state)

        // A click listener makes each panel clickable, so taps on the panels are consumed and do
        // not reach the views behind.
        thirdPanel.setOnClickListener(NoOpClick(4))
        secondPanel.setOnClickListener(NoOpClick(4))
        firstPanel.setOnClickListener(NoOpClick(4))

        addLabel.setOnClickListener(ButtonClick(this, 2))
        eraseButton.setOnClickListener(ButtonClick(this, 3))
        eraseLabel.setOnClickListener(ButtonClick(this, 4))
        firstTool.setOnClickListener(ButtonClick(this, 5))
        secondTool.setOnClickListener(ButtonClick(this, 6))
        fourthTool.setOnClickListener(ButtonClick(this, 7))
        thirdTool.setOnClickListener(ButtonClick(this, 8))
        eraseSizeSeekBar.setOnSeekBarChangeListener(this)

        val circleDrawable = GradientDrawable()
        circleDrawable.shape = GradientDrawable.OVAL
        circleDrawable.setColor(Color.parseColor("#ECC1CE"))
        circleDrawable.setStroke(context.dpToPx(1f).toInt(), Color.WHITE)
        brushPreview.background = circleDrawable
        opacityButton.setOnClickListener(ButtonClick(this, 10))
        opacityLabel.setOnClickListener(ButtonClick(this, 11))
        opacitySeekBar.setOnSeekBarChangeListener(this)
        flipButton.setOnClickListener(ButtonClick(this, 12))
        flipLabel.setOnClickListener(ButtonClick(this, 13))
        blendModeButton.setOnClickListener(ButtonClick(this, 14))
        blendModeLabel.setOnClickListener(ButtonClick(this, 15))
        blendModeList.setup()
        blendModeList.adapter = StickerAdapter(StickerSelectCallback(this, 17))
        actionButton.setOnClickListener(ButtonClick(this, 0))
        actionLabel.setOnClickListener(ButtonClick(this, 1))
    }

    /**
     * A missing child fails at construction, with the resource name in the message.
     */
    private fun <T : View> requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun setState(newState: EditState) {
        // A repeated state is ignored, so the transition and resetZoomAction do not run again for
        // the same state.
        if (newState == state) {
            return
        }
        state = newState
        updateUi(newState)
    }

    fun updateUi(cx: EditState) {
        val transition = AutoTransition()
        transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
        transition.setDuration(200L)
        // The transition must begin before any visibility change below, or those changes are
        // applied without animation.
        TransitionManager.beginDelayedTransition(this, transition)
        val isHiddenState = cx == HiddenState
        val binding = binding

        when {
            isHiddenState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                // Every branch except erase calls resetZoomAction, so the zoom is kept only while
                // erasing.
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx is EraseState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.VISIBLE
                binding.eraseSizeSeekBar.progress = cx.progress.roundToInt()
                binding.eraseButton.isSelected = true
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.VISIBLE
            }
            cx is OpacityState -> {
                binding.opacityGroup.visibility = View.VISIBLE
                // This is the inverse of the opacity mapping. showOpacity passes 128 / 255 ≈
                // 0.502, which becomes progress 50.
                binding.opacitySeekBar.progress = (cx.alpha * 100f).roundToInt()
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = true
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx == FlipState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = true
                binding.blendModeButton.isSelected = false
                binding.blendModeList.visibility = View.GONE
                binding.eraseToolsGroup.visibility = View.GONE
            }
            cx is SelectState -> {
                binding.opacityGroup.visibility = View.GONE
                binding.eraseSizeGroup.visibility = View.GONE
                binding.eraseButton.isSelected = false
                resetZoomAction?.invoke()
                binding.opacityButton.isSelected = false
                binding.flipButton.isSelected = false
                binding.blendModeButton.isSelected = true
                binding.blendModeList.visibility = View.VISIBLE

                val adapter = binding.blendModeList.adapter as? StickerAdapter
                adapter?.apply {
                    select(cx.blendMode)
                    binding.blendModeList.scrollToItem(items.indexOf(selected))
                }
                binding.eraseToolsGroup.visibility = View.GONE
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun postSelectView(view: View) {
        val scroller = binding.toolScroll
        // Once the pending layout pass is done, scroll the tapped tool into view
        scroller.post { scroller.scrollTo(view.left, 0) }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are handled. updateUi sets progress itself, and reacting to that would
        // write the value back to the sticker and report a "transparency" operation.
        if (!fromUser) {
            return
        }

        when (seekBar) {
            binding.opacitySeekBar -> {
                val sticker = stickerParentView.currentSticker
                // Progress is read as a percentage and scaled to 0..255 opacity. For example, 50
                // gives 127.5, which rounds to 128.
                sticker?.setOpacity((progress / 100f * 255f).roundToInt())
                stickerParentView.currentHandlingItem?.invalidate()
                operationCallback?.invoke("transparency")
            }

            binding.eraseSizeSeekBar -> {
                stickerParentView.currentHandlingItem?.apply {
                    // The same width is computed again below for the preview, so the brush and its
                    // preview always match.
                    drawWidth = progressToWidth(progress, this)

                    binding.brushPreview.isVisible = true
                    val lp = binding.brushPreview.layoutParams as ViewGroup.LayoutParams
                    val actualWidth = progressToWidth(progress, this)
                    val itemSticker = this.sticker
                    val previewWidth =
                        (itemSticker.scaledWidth(itemSticker.baseSize) * actualWidth).roundToInt()
                    // The preview is clamped to at least 1 px per side, so a tiny brush still
                    // gives a non-zero size.
                    lp.width = max(previewWidth, 1)
                    lp.height = max(previewWidth, 1)
                    binding.brushPreview.layoutParams = lp
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == binding.eraseSizeSeekBar) {
            // The brush preview is visible only while the erase-size bar is being dragged.
            binding.brushPreview.isVisible = false
        }
    }

    fun setUp(activity: BackgroundActivity) {
        stickerParentView = activity.findViewById(R.id.stickerParentView)

        activity.findViewById<View>(R.id.card).isVisible = false

        val items = activity.getStickerItems()
        val removedRvLayout = buildList {
            // first throws if no item has that type. Items of type 0, 2 and 3 must therefore all
            // exist. Only the type 0 item is copied, so it can get its own click handler; the
            // other two are reused as they are.
            val stickerItem = items.first { it.type == 0 }
            add(StickerItem(stickerItem.source, stickerItem.type).apply {
                tag = stickerItem.tag
                onClick = ItemClickHandler(24, this@StickerEditView, false, stickerItem)
            })
            add(items.first { it.type == 2 })
            add(items.first { it.type == 3 })
        }
        stickerParentView.n(removedRvLayout)
        // The previous listener is read before it is replaced, so it can be passed to the wrapper
        // and to the add button's listener.
        val originListener = stickerParentView.onStickerOperationListener
        stickerParentView.onStickerOperationListener =
            OperationWrapper(11, originListener, this, removedRvLayout)
        stickerParentView.currentHandlingItem?.invalidate()

        duplicateAction = activity::duplicateCurrentSticker
        resetZoomAction = activity::resetGlobalZoom
        operationCallback = OperationCallback(activity, 4)

        // With more than one editor item, this replaces the erase button's handler set in init.
        if (activity.getEditor().items.size > 1) {
            binding.eraseButton.setOnClickListener(ButtonClick(this, 9))
        }
        // The add label depends on the current sticker. If the view is not yet attached, this is
        // deferred to an attach listener.
        if (this.isAttachedToWindow) {
            val addString = if (stickerParentView.currentSticker is TextStickerMarker)
                context.getString(R.string.background_sticker_edit_add_text_style)
            else
                context.getString(R.string.background_sticker_edit_add)
            binding.addButton.contentDescription = addString
            binding.addLabel.text = addString
        } else {
            addOnAttachStateChangeListener(AttachListener(this, 3, this))
        }
        binding.addButton.setOnClickListener(ClickListener(6, this, activity, originListener))

        // The back callback is registered only while attached. Otherwise registration waits for
        // attach.
        if (this.isAttachedToWindow) {
            // The back button acts like a tap on the add button
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Remove ourselves
                    remove()

                    binding.addButton.performClick()
                }
            }
            activity.onBackPressedDispatcher.addCallback(callback)
            // Attachment is checked again after registering. A detached view drops the callback,
            // and an attached one gets a listener that manages it.
            val park2 = this.isAttachedToWindow
            if (!park2) {
                callback.remove()
            } else {
                addOnAttachStateChangeListener(AttachListener(this, 4, callback))
            }
        } else {
            addOnAttachStateChangeListener(AttachCallback(this, activity, this, 2))
        }

        // Height is trusted only after a finished layout with none pending. Otherwise the slide-in
        // is left to a layout listener.
        if (this.isLaidOut && !this.isLayoutRequested) {
            this.height
                .toFloat()
                .takeIf { it != 0f }
                ?.let { height ->
                    translationY = height
                    animate()
                        .translationY(0f)
                        .setDuration(200L)
                        .start()
                }
                ?: return
        } else {
            addOnLayoutChangeListener(LayoutCallback(1))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun applyAndClose(view: StickerEditView) {
            view.stickerParentView.h(true)
            view.setState(HiddenState)
        }

        @JvmStatic
        fun startErasing(view: StickerEditView, button: View) {
            view.postSelectView(button)
            val binding = view.binding
            val handlingItem = view.stickerParentView.s
            if (handlingItem != null) {
                handlingItem.setHandling(false)
                val drawer = handlingItem.drawer
                drawer.target = handlingItem
                drawer.callback = DrawCallback(handlingItem, 5)
                handlingItem.setCanDraw(true)
                val range = drawer.range
                // Setting end equal to start leaves the drawer range empty.
                range.end = range.start
                handlingItem.invalidate()
            }
            val currentHandlingItem = view.stickerParentView.currentHandlingItem
            if (currentHandlingItem != null) {
                currentHandlingItem.setDrawMode(DrawMode.ERASER)
                currentHandlingItem.setDrawWidth(progressToWidth(binding.eraseSizeSeekBar.progress, view))
                currentHandlingItem.setListener(EraserListener(view, currentHandlingItem))
            }
            // The current bar progress is stored as a float. updateUi rounds it back when it sets
            // the bar.
            view.setState(EraseState(binding.eraseSizeSeekBar.progress.toFloat()))
        }

        @JvmStatic
        fun showBlendModes(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.h(true)
            // blendMode is null when no sticker is selected.
            view.setState(SelectState(view.stickerParentView.currentSticker?.blendMode))
        }

        @JvmStatic
        fun cancelAndClose(view: StickerEditView) {
            // This matches applyAndClose except that it passes false to h.
            view.stickerParentView.h(false)
            view.setState(HiddenState)
        }

        @JvmStatic
        fun flipSticker(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.h(true)
            view.setState(FlipState)
            view.stickerParentView.i()
            view.operationCallback?.invoke("flip")
        }

        @JvmStatic
        fun showOpacity(view: StickerEditView, button: View) {
            view.postSelectView(button)
            view.stickerParentView.h(true)
            val sticker = view.stickerParentView.currentSticker
            // With no current sticker, opacity is treated as 0.
            view.setState(OpacityState((sticker?.getOpacity() ?: 0) / 255f))
        }

        @JvmStatic
        fun clearStickerViews(activity: BackgroundActivity) {
            val container = activity.findViewById<ViewGroup>(R.id.stickerContainer)
            // The transition starts before the views are removed, so the removal is animated.
            TransitionManager.beginDelayedTransition(container)
            container.removeAllViews()
        }
    }
}
