package com.solvavan.riza.app.background

import android.graphics.Bitmap
import com.solvavan.riza.presentation.background.BackgroundViewModel

// The steps of LoadBitmapCoroutine on the editor's view model: the filtered photo as the page shows
// it (previewBitmap, which resetPreview draws the other edits over) and at its full size (resultBitmap).

fun BackgroundViewModel.setPreviewBitmap(bitmap: Bitmap?) {
    previewBitmap = bitmap
}

fun BackgroundViewModel.setCachedResult(bitmap: Bitmap?) {
    resultBitmap = bitmap
}
