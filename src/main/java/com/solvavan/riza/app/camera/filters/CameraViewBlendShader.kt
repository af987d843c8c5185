package com.solvavan.riza.app.camera.filters

/**
 * Turns a GPUImage two-input fragment shader into one for a CameraViewBaseFilter: the camera
 * frame is the external texture sTexture, the second texture is sTexture2 on its own coordinates,
 * and the result is mixed over the frame by textureAlpha. The GPUImage main becomes blendMain, so
 * shaders with helper functions and nested blocks keep working.
 */
internal fun convertBlendShader(source: String): String {
    val body = source
        .replace("uniform sampler2D inputImageTexture;", "uniform samplerExternalOES sTexture;")
        .replace("inputImageTexture2", "sTexture2")
        .replace("inputImageTexture", "sTexture")
        .replace("textureCoordinate2", "vTextureCoord2")
        .replace("textureCoordinate", "vTextureCoord")
        .replace("void main()", "void blendMain()")
    return "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        body +
        "\nuniform float textureAlpha;\n" +
        "void main() {\n" +
        "    blendMain();\n" +
        "    gl_FragColor = mix(texture2D(sTexture, vTextureCoord), gl_FragColor, textureAlpha);\n" +
        "}\n"
}
