/*
 * Shows the curves editing screen for the image given as the intent's data URI, starting from the
 * "curves" extra or a default value. Leaving or saving finishes the activity with a result
 * carrying a "got_pro" flag from presetViewModel, and saving also returns the edited curves. A
 * locked preset that can be unlocked is applied after a rewarded ad. Otherwise an intent from
 * picker is launched, and its results feed back into presetViewModel.
 */
package com.solvavan.riza.app.background.curves

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import unnamed.ActivityRequester
import unnamed.AsyncStateViewModel
import unnamed.CameraConfig
import unnamed.CurvesEntity
import unnamed.CurvesPresetEntity
import unnamed.CurvesScreen
import unnamed.CurvesViewModel
import unnamed.DialogHelper
import unnamed.DensityUtils as DimensionUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.setActivityContent

@AndroidEntryPoint
class CurvesActivity : Hilt_CurvesActivity() {
    companion object {
        fun createIntent(context: Context, uri: Uri, value: CurvesEntity): Intent {
            return Intent(context, CurvesActivity::class.java)
                .setData(uri)
                .putExtra("curves", value)
        }
    }

    val curvesViewModel: CurvesViewModel by viewModels()
    private val presetViewModel: AsyncStateViewModel by viewModels()
    @Inject
    lateinit var proGate: DialogHelper
    @Inject
    lateinit var picker: CameraConfig
    private val colorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only a RESULT_OK result continues, and the request is then made through
        // ActivityRequester with pickOrUnlock as its callback.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        ActivityRequester(this).request(::pickOrUnlock)
    }
    private val photoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The preset state is reloaded whatever the result code was, so a cancelled result also
        // triggers load.
        presetViewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // Without a data URI, or with Uri.EMPTY, the activity finishes before loading anything or
        // setting content.
        val uri = intent?.data?.takeIf { it != Uri.EMPTY } ?: return finish()
        // The 58 dp value is converted to pixels for this context's display density before it is
        // passed along with the URI.
        curvesViewModel.loadImage(uri, DimensionUtils.dpToPx(this, 58))
        val value = IntentCompat.getParcelableExtra(intent, "curves", CurvesEntity::class.java)
            ?: CurvesEntity.createDefault()
        setActivityContent {
            CurvesScreen(
                vc = curvesViewModel,
                onBack = ::onClose,
                onSave = ::onConfirm,
                uri = uri,
                nc = value,
                onPresetChange = ::onLockedItemClick,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    private fun pickOrUnlock() {
        val state = presetViewModel.state.value
        // With no loaded data, the intent from createAuthIntent is launched, and its result
        // reloads the state through photoLauncher.
        if (state?.data == null) {
            photoLauncher.launch(picker.createAuthIntent(this))
        } else {
            presetViewModel.load()
        }
    }

    private fun onClose() {
        val result = Intent().putExtra("got_pro", presetViewModel.isStarted())
        setResult(RESULT_CANCELED, result)
        finish()
    }

    private fun onConfirm(value: CurvesEntity?) {
        val result = Intent()
            .putExtra("curves", value)
            .putExtra("got_pro", presetViewModel.isStarted())
        setResult(RESULT_OK, result)
        finish()
    }

    private fun onLockedItemClick(item: CurvesPresetEntity) {
        // Presets that are not locked return here, so this callback only acts on locked ones.
        if (!item.product.isLocked) return
        if (item.product.isUnlockable) {
            proGate.showRewardedAd(this) { -> selectPreset(item) }
        } else {
            colorLauncher.launch(picker.createProIntent(this, "curve_color"))
        }
    }

    private fun selectPreset(item: CurvesPresetEntity) {
        curvesViewModel.applyDelay(item.id)
    }
}
