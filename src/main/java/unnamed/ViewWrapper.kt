package unnamed

/** The main camera's ad slot view (pictureCoroutine), the holder Camera-I keeps it in. */
typealias ViewWrapper = com.solvavan.riza.app.camera.i.PreviewHolder
