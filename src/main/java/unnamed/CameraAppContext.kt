package unnamed

import android.content.Context
import com.solvavan.riza.presentation.camera.CameraViewModel

/** The camera view model's application context, as ViewBitmapJpegCompressor asks its class for it. */
fun CameraViewModel.Companion.appContext(viewModel: CameraViewModel): Context = viewModel.application
