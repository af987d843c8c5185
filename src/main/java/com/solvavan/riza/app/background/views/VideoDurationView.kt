/*
 * A card that shows either a 5 s / 10 s duration choice or a single save-mode label, depending on
 * saveMode. Changing duration animates the selected text's alpha and moves the trailing icon to
 * that side. Taps don't change this view's state. They only report the requested duration or mode
 * through the callbacks, so the owner has to set duration or saveMode back before the view
 * updates.
 */
package com.solvavan.riza.app.background.views

import com.solvavan.riza.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.solvavan.riza.presentation.background.BackgroundViewModel
import com.solvavan.riza.presentation.background.BackgroundViewModel.SaveMode
import unnamed.CardBinding
import unnamed.Logger3 as Log4

class VideoDurationView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private val binding = CardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both callbacks only pass on what the user asked for. Nothing here changes duration or
     * saveMode from a tap.
     */
    var onChangeDuration: ((Long) -> Unit)? = null
    var onChangeSaveMode: ((BackgroundViewModel.SaveMode?) -> Unit)? = null

    /**
     * Property setters don't run for initial values, so until a different value is assigned,
     * visibility is whatever the inflated layout declares.
     */
    var saveMode: SaveMode? = null
        set(value) {
            if (value == field) return
            field = value
            when (value) {
                // Null shows the duration choices and hides the label. Either mode hides the
                // choices and shows that mode's label.
                null -> {
                    binding.contentGroup.isVisible = true
                    binding.primaryText.isVisible = false
                }

                SaveMode.LivePhoto -> {
                    binding.contentGroup.isVisible = false
                    binding.primaryText.isVisible = true
                    binding.primaryText.setText(R.string.livePhotoModeLabel)
                }

                SaveMode.Video -> {
                    binding.contentGroup.isVisible = false
                    binding.primaryText.isVisible = true
                    binding.primaryText.setText(R.string.videoModeLabel)
                }
            }
        }
    /**
     * Only 5000 and 10000 ms have a look of their own. The 5000 default never runs the setter, so
     * the layout's own state stays on screen until the value changes.
     */
    var duration = 5_000L
        set(value) {
            if (field == value) return
            field = value
            val autoTransition = AutoTransition()
            autoTransition.duration = 150L
            // The transition is started before any view changes, so the alpha and constraint
            // updates below animate over 150 ms.
            TransitionManager.beginDelayedTransition(this, autoTransition)
            when (value) {
                5_000L -> {
                    binding.tertiaryText.alpha = 1f
                    binding.tertiaryText.isSelected = true
                    binding.secondaryText.alpha = 0.6f
                    binding.secondaryText.isSelected = false
                    // For 5000 the icon is pinned to the parent's start and its end constraint is
                    // cleared with -1. For 10000 it is the reverse, so the icon moves to the
                    // selected side. Assigning the params back makes the view lay out again with
                    // the new constraints.
                    val layoutParams = binding.trailingIcon.layoutParams as LayoutParams
                    layoutParams.startToStart = LayoutParams.PARENT_ID
                    layoutParams.endToEnd = -1
                    binding.trailingIcon.layoutParams = layoutParams

                }

                10_000L -> {
                    binding.tertiaryText.alpha = 0.6f
                    binding.tertiaryText.isSelected = false
                    binding.secondaryText.alpha = 1f
                    binding.secondaryText.isSelected = true
                    val layoutParams = binding.trailingIcon.layoutParams as LayoutParams
                    layoutParams.startToStart = -1
                    layoutParams.endToEnd = LayoutParams.PARENT_ID
                    binding.trailingIcon.layoutParams = layoutParams
                }

                else -> {
                    // Any other value is only logged. The field is still updated, but the views
                    // keep their previous look.
                    Log4.d(value.toString())
                }
            }
        }

    init {
        binding.tertiaryText.setOnClickListener {
            onChangeDuration?.invoke(5_000L)
        }
        binding.secondaryText.setOnClickListener {
            onChangeDuration?.invoke(10_000L)
        }
        // A tap asks for the other mode, so LivePhoto requests Video and Video requests LivePhoto.
        // A null mode is passed on as null, and nothing is sent when no callback is set.
        binding.primaryText.setOnClickListener {
            val onChangeSaveMode = onChangeSaveMode ?: return@setOnClickListener
            val newSaveMode = when (saveMode) {
                null -> null
                SaveMode.LivePhoto -> SaveMode.Video
                SaveMode.Video -> SaveMode.LivePhoto
            }
            onChangeSaveMode(newSaveMode)
        }
    }
}
