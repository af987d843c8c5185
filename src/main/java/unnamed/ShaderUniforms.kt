package unnamed

import android.opengl.GLES20
import java.util.concurrent.ConcurrentHashMap

/**
 * The uniform values of one of the app's GPU filters, by name: set from any thread, handed to
 * the filter's program on the GL thread each time it draws ([apply], from onDrawArraysPre).
 * Values are Float, Int or a FloatArray of 2 or 3.
 */
class ShaderUniforms {
    private val values = ConcurrentHashMap<String, Any>()
    private val locations = HashMap<String, Int>()
    private var program = 0

    operator fun set(name: String, value: Any) {
        values[name] = value
    }

    fun apply(program: Int) {
        if (program != this.program) {
            locations.clear()
            this.program = program
        }
        for ((name, value) in values) {
            val location = locations.getOrPut(name) { GLES20.glGetUniformLocation(program, name) }
            when (value) {
                is Float -> GLES20.glUniform1f(location, value)
                is Int -> GLES20.glUniform1i(location, value)
                is FloatArray -> if (value.size == 2) {
                    GLES20.glUniform2fv(location, 1, value, 0)
                } else {
                    GLES20.glUniform3fv(location, 1, value, 0)
                }
            }
        }
    }
}
