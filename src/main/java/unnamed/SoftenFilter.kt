package unnamed

/**
 * A soft focus: the photo's blur screen-blended over it ([BlurFilter]); the kernel size is the
 * count of samples across (at most the filter's 7), the strength the blur's reach.
 */
class SoftenFilter : BlurFilter() {
    fun setKernelSize(size: Int) {
        blurSamples = ((size - 1) / 2).coerceIn(0, 3)
    }

    fun setStrength(value: Float) {
        blurRadius = value
    }
}
