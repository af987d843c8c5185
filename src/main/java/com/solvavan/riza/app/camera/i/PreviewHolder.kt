package com.solvavan.riza.app.camera.i

import android.view.View

/** The view the checker hands PreviewClickCollector for the preview. */
class PreviewHolder(val view: View)
