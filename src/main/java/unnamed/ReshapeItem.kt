package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The face reshape adjustments, in the reshape panel's five groups (FaceReshapeComposablesKt's
 * optionsMap); a beauty config names them by its keys (see FaceRepository.findBeautyType). A part
 * with a Default member is Sided: its left and right sides are set on their own (Left, Right) or
 * together (Default, the form the panel lists).
 */
sealed interface ReshapeItem {
    /** Centered items run both ways from a neutral middle (0.5); the others from 0. */
    val mode: Mode get() = if (this is Sided) Mode.Centered else Mode.Forward

    /** This item on the given side (a part that is not Sided has only itself). */
    fun globalForCompare(side: ReshapeSide): ReshapeItem = if (this is Sided) withSide(side) else this

    enum class ReshapeSide { Global, Left, Right }

    sealed interface Mode {
        data object Centered : Mode
        data object Forward : Mode
    }

    /** A part set per side; position is the side this item stands for. */
    sealed interface Sided : ReshapeItem {
        val position: ReshapeSide
        fun withSide(side: ReshapeSide): ReshapeItem
    }

    sealed interface PositionOption : ReshapeItem {
        data object Forehead : PositionOption
        data object Cheek : PositionOption
        data class Jaw(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Jaw(ReshapeSide.Global) }
        }
        data class Eyes(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Eyes(ReshapeSide.Global) }
        }
        data object Nose : PositionOption
        data class Mouth(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Mouth(ReshapeSide.Global) }
        }
        data class Brow(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Brow(ReshapeSide.Global) }
        }
        data class Lip(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Lip(ReshapeSide.Global) }
        }
        data object Ear : PositionOption
        data class Neck(override val position: ReshapeSide) : PositionOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Neck(ReshapeSide.Global) }
        }
    }

    sealed interface CategoryOption : ReshapeItem {
        data class Skin(override val position: ReshapeSide) : CategoryOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Skin(ReshapeSide.Global) }
        }
        data class Eye(override val position: ReshapeSide) : CategoryOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Eye(ReshapeSide.Global) }
        }
        data class Makeup(override val position: ReshapeSide) : CategoryOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Makeup(ReshapeSide.Global) }
        }
        data class Nose(override val position: ReshapeSide) : CategoryOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Nose(ReshapeSide.Global) }
        }
        data class Jaw(override val position: ReshapeSide) : CategoryOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Jaw(ReshapeSide.Global) }
        }
    }

    sealed interface ItemOption : ReshapeItem {
        data object Global : ItemOption
        data class Slim(override val position: ReshapeSide) : ItemOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Slim(ReshapeSide.Global) }
        }
        data object Round : ItemOption
        data object Sharp : ItemOption
        data object Soft : ItemOption
    }

    sealed interface ColorOption : ReshapeItem {
        data object Warm : ColorOption
        data object Cool : ColorOption
        data object Neutral : ColorOption
        data object Pale : ColorOption
        data object Deep : ColorOption
    }

    sealed interface SizeOption : ReshapeItem {
        data class Large(override val position: ReshapeSide) : SizeOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Large(ReshapeSide.Global) }
        }
        data class Small(override val position: ReshapeSide) : SizeOption, Sided {
            override fun withSide(side: ReshapeSide) = copy(position = side)
            companion object { val Default = Small(ReshapeSide.Global) }
        }
    }
}

/** A reshape item's label, its icon, and the icon it shows while selected. */
data class ReshapeStyle(
    @StringRes val title: Int,
    @DrawableRes val iconRes: Int,
    @DrawableRes val optionIconRes: Int,
)
