package unnamed

import kotlin.math.exp

/** The weights of HairBlendFilter's 7 x 7 blur, row by row: a Gaussian that sums to 1. */
object BlurWeights {
    fun compute(): FloatArray {
        val weights = FloatArray(49) { i ->
            val x = i / 7 - 3
            val y = i % 7 - 3
            exp(-(x * x + y * y) / 8f)
        }
        val sum = weights.sum()
        for (i in weights.indices) weights[i] /= sum
        return weights
    }
}
