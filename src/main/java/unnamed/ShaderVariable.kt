/*
 * Looks up the location of a named attribute or uniform in a GL program and passes it to Egloo's
 * location check on creation. The two factories choose the lookup call by type. The location is
 * exposed as both location and index, which always hold the same value.
 */
package unnamed

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo

class ShaderVariable private constructor(programId: Int, type: VariableType, val name: String) {

    enum class VariableType {
        ATTRIB,
        UNIFORM
    }

    val location: Int
    val index: Int

    init {
        location = when (type) {
            VariableType.ATTRIB -> GLES20.glGetAttribLocation(programId, name)
            VariableType.UNIFORM -> GLES20.glGetUniformLocation(programId, name)
        }
        Egloo.checkGlProgramLocation(location, name)
        index = location
    }

    companion object {
        fun attrib(programId: Int, name: String): ShaderVariable {
            return ShaderVariable(programId, VariableType.ATTRIB, name)
        }

        fun uniform(programId: Int, name: String): ShaderVariable {
            return ShaderVariable(programId, VariableType.UNIFORM, name)
        }
    }
}
