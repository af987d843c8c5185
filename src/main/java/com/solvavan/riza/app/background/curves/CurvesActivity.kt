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
import com.solvavan.riza.app.base.ui.BaseActivity
import unnamed.CameraConfig
import unnamed.CurvesEntity
import unnamed.CurvesPresetEntity
import unnamed.CurvesScreen
import unnamed.CurvesViewModel
import unnamed.DialogHelper
import unnamed.DimensionUtils
import unnamed.setActivityContent

class CurvesActivity : BaseActivity() {
    companion object {
        /**
         * onCreate reads back the data Uri and the "curves" extra set here.
         */
        fun createIntent(context: Context, uri: Uri, value: CurvesEntity): Intent {
            return Intent(context, CurvesActivity::class.java)
                .setData(uri)
                .putExtra("curves", value)
        }
    }

    val curvesViewModel: CurvesViewModel by viewModels()
    private val presetViewModel: AsyncStateViewModel by viewModels()
    lateinit var proGate: DialogHelper
    lateinit var picker: CameraConfig
    private val colorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any result other than RESULT_OK is dropped.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        ActivityRequester(this).request(::pickOrUnlock)
    }
    private val photoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The presets reload whatever the result code is, including a cancelled capture.
        presetViewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // A missing or empty data Uri finishes the activity before any image loads.
        val uri = intent?.data?.takeIf { it != Uri.EMPTY } ?: return finish()
        curvesViewModel.loadImage(uri, DimensionUtils.toPx(this, 58))
        // A missing "curves" extra falls back to the default entity.
        val value = IntentCompat.getParcelableExtra(intent, "curves", CurvesEntity::class.java)
            ?: CurvesEntity.createDefault()
        setActivityContent {
            CurvesScreen(
                viewModel = curvesViewModel,
                onClose = ::onClose,
                onConfirm = ::onConfirm,
                uri = uri,
                value = value,
                onLockedItemClick = ::onLockedItemClick,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    private fun pickOrUnlock() {
        val state = presetViewModel.state.value
        // With no preset data yet, a photo is taken first. Otherwise the presets are reloaded
        // directly.
        if (state?.data == null) {
            photoLauncher.launch(picker.takePhoto(this))
        } else {
            presetViewModel.load()
        }
    }

    private fun onClose() {
        // "got_pro" is returned on cancel too, so the caller learns of it without a confirmed
        // result.
        val result = Intent().putExtra("got_pro", presetViewModel.isStarted())
        setResult(RESULT_CANCELED, result)
        finish()
    }

    private fun onConfirm(value: CurvesEntity) {
        val result = Intent()
            .putExtra("curves", value)
            .putExtra("got_pro", presetViewModel.isStarted())
        setResult(RESULT_OK, result)
        finish()
    }

    private fun onLockedItemClick(item: CurvesPresetEntity) {
        // Unavailable products ignore the click. For pro products, the preset is applied only
        // through the proGate callback.
        if (!item.product.isAvailable()) return
        if (item.product.requiresPro()) {
            proGate.show(this) { -> selectPreset(item) }
        } else {
            colorLauncher.launch(picker.pickImage(this, "curve_color"))
        }
    }

    private fun selectPreset(item: CurvesPresetEntity) {
        curvesViewModel.applyDelay(item.presetId)
    }
}
