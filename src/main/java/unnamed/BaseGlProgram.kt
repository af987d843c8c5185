package unnamed

import android.opengl.GLES20

/** Base implementation of [TextureBinding] around a linked GL program and its shaders. */
internal abstract class BaseGlProgram(
    private val programId: Int,
    private val deleteOnRelease: Boolean,
    vararg shaderList: GlShader,
) : TextureBinding {

    private val shaders = shaderList
    /**
     * Guards deleteProgram, so repeat calls never delete the program or its shaders twice.
     */
    private var released = false

    override fun unbind() {
        GLES20.glUseProgram(0)
    }

    override fun use() {
        // The id is passed through glHandles.validate before use, and the GL error state is
        // checked right after.
        GLES20.glUseProgram(glHandles.validate(programId))
        checkGlError("glUseProgram")
    }

    /** Returns the [ShaderVariable] for the uniform with the given name. */
    fun getUniformLocation(name: String): ShaderVariable {
        return ShaderVariable.uniform(programId, name)
    }

    /** Returns the [ShaderVariable] for the attribute with the given name. */
    fun getAttribLocation(name: String): ShaderVariable {
        return ShaderVariable.attribute(programId, name)
    }

    /** Hook for subclasses; does nothing by default. */
    open fun onBindTexture(textureUnit: GlTexture) {}

    /**
     * Binds the given texture.
     *
     * @param textureUnit a [GlTexture].
     */
    open fun bindTexture(textureUnit: GlTexture) {
        textureUnit.bind()
    }

    /** Hook for subclasses; does nothing by default. */
    open fun onDrawFrame(textureUnit: GlTexture, matrix: FloatArray) {}

    /** Deletes the program, if owned, and its shaders; does nothing once released. */
    open fun deleteProgram() {
        if (!released) {
                // The program is deleted only when this object owns it; the shaders are deleted in
                // either case.
                if (deleteOnRelease) {
                    GLES20.glDeleteProgram(glHandles.validate(programId))
                }
                for (shader in shaders) {
                    shader.delete()
                }
            released = true
        }
    }

    companion object {
        /**
         * Creates a new program and links the given shaders into it.
         *
         * @param shaders Any number of [GlShader]s to link.
         */
        @JvmStatic
        fun createProgram(vararg shaders: GlShader): Int {
            val programId = glHandles.validate(GLES20.glCreateProgram())
            checkGlError("glCreateProgram")
            // An id of 0 means creation failed. 0 is returned if Errors.throwError returns.
            if (programId == 0) {
                Errors.throwError("Could not create program")
                return 0
            }
            for (shader in shaders) {
                GLES20.glAttachShader(programId, glHandles.validate(shader.shaderId))
                checkGlError("glAttachShader")
            }
            GLES20.glLinkProgram(programId)
            val linkStatusArray = IntArray(1)
            GLES20.glGetProgramiv(programId, glLinkStatus(), linkStatusArray, 0)
            // Link failure is detected through the status query here, not through a GL error.
            if (linkStatusArray[0] != glTrue()) {
                val message = "Could not link program: " + GLES20.glGetProgramInfoLog(programId)
                // The unlinked program is deleted before the error is reported, so its id is not
                // left allocated.
                GLES20.glDeleteProgram(programId)
                Errors.throwError(message)
                return 0
            }
            return programId
        }
    }
}
