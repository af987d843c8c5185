/*
 * Immutable description of how a text style is drawn: background image, text box, colours, font,
 * border and alignment. It also carries optional effects such as a second background text, a
 * gradient fill, per-character colours and a layered crystal look. The array-holding gradient
 * overrides equality to compare contents, and layoutAlignment maps the integer alignment code to
 * an Android Layout.Alignment.
 */
package unnamed

import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import androidx.annotation.ColorInt
import java.io.File

data class TextStyleDetail(
    val id: Long,
    val backgroundFile: File,
    val rectF: RectF,
    @ColorInt val textColor: Int?,
    /**
     * テキストのフォント
     */
    val textFontFile: File?,
    val defaultText: String?,
    @ColorInt val borderColor: Int?,
    val borderWidthPercent: Float?,
    @TextAlignmentInt val alignment: Int,
    val backgroundText: BackgroundText?,
    val gradientTextColor: GradientTextColor?,
    val underline: Boolean,
    @ColorInt val shadowColor: Int?,
    val characterColors: CharacterColors?,
    val rotationY: Float,
    val crystalText: CrystalText?,
) {
    /**
     * Optional second text area with its own box, colour and border, mirroring the top-level
     * fields.
     */
    data class BackgroundText(
        val rectF: RectF,
        @ColorInt val textColor: Int?,
        @ColorInt val borderColor: Int?,
        val borderWidthPercent: Float?
    )

    /**
     * グラデーション
     *
     * @param colors [Int] @[ColorInt]
     * @param positions [FloatArray]
     * @param direction [GradientDrawable.Orientation]
     */
    data class GradientTextColor(
        @ColorInt val colors: IntArray,
        val positions: FloatArray,
        val direction: GradientDrawable.Orientation
    ) {
        /**
         * Compares the arrays by content, since generated data-class equality would compare
         * IntArray and FloatArray by reference; two gradients with equal colours, positions and
         * direction are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GradientTextColor

            if (!colors.contentEquals(other.colors)) return false
            if (!positions.contentEquals(other.positions)) return false
            return direction == other.direction
        }

        /**
         * Combines the content hashes with the usual 31 multiplier, so equal gradients by equals
         * always hash alike.
         */
        override fun hashCode(): Int {
            var result = colors.contentHashCode()
            result = 31 * result + positions.contentHashCode()
            result = 31 * result + direction.hashCode()
            return result
        }
    }

    data class CharacterColors(
        @ColorInt val colors: List<Int>,
        val random: Boolean
    ) {
        /**
         * Returns a new shuffled copy on each call when random is set, so repeated calls can give
         * different orders; otherwise it returns the list itself.
         */
        fun colorsOrShuffled(): List<Int> {
            return if (random) colors.shuffled() else colors
        }
    }

    data class CrystalText(
        val textAlpha: Float,
        val rim1: Rim,
        val rim2: Rim,
        val shadow: Shadow,
    ) {
        data class Rim(
            val strokeWidthFraction: Float,
            val blurRadiusFraction: Float,
            val alpha: Float,
            val dxFraction: Float,
            val dyFraction: Float,
            @ColorInt val color: Int,
        )

        data class Shadow(
            val blurRadiusFraction: Float,
            val alpha: Float,
            val dxFraction: Float,
            val dyFraction: Float,
            @ColorInt val color: Int,
        )
    }

    /**
     * Maps code 2 to ALIGN_NORMAL and 3 to ALIGN_OPPOSITE; every other value, including unknown
     * ones, centres the text.
     */
    val layoutAlignment: Layout.Alignment
        get() = when (alignment) {
            2 -> Layout.Alignment.ALIGN_NORMAL
            3 -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }

    companion object
}
