package unnamed

import com.solvavan.riza.R

/**
 * The puzzle layouts offered for each image count (1 to 9), by their layout ids.
 */
val collageLayouts: Map<Int, List<Int>> = mapOf(
    1 to listOf(R.drawable.ID_ONE_PIECE),
    2 to listOf(R.drawable.ID_TWO_PIECES_A, R.drawable.ID_TWO_PIECES_B),
    3 to listOf(R.drawable.ID_THREE_PIECES_A, R.drawable.ID_THREE_PIECES_B, R.drawable.ID_THREE_PIECES_C, R.drawable.ID_THREE_PIECES_D, R.drawable.ID_THREE_PIECES_E),
    4 to listOf(R.drawable.ID_FOUR_PIECES_A, R.drawable.ID_FOUR_PIECES_B, R.drawable.ID_FOUR_PIECES_C, R.drawable.ID_FOUR_PIECES_D, R.drawable.ID_FOUR_PIECES_E, R.drawable.ID_FOUR_PIECES_F),
    5 to listOf(R.drawable.ID_FIVE_PIECES_A, R.drawable.ID_FIVE_PIECES_B, R.drawable.ID_FIVE_PIECES_C, R.drawable.ID_FIVE_PIECES_D, R.drawable.ID_FIVE_PIECES_E, R.drawable.ID_FIVE_PIECES_F, R.drawable.ID_FIVE_PIECES_G, R.drawable.ID_FIVE_PIECES_H, R.drawable.ID_FIVE_PIECES_I, R.drawable.ID_FIVE_PIECES_J),
    6 to listOf(R.drawable.ID_SIX_PIECES_A, R.drawable.ID_SIX_PIECES_B, R.drawable.ID_SIX_PIECES_C, R.drawable.ID_SIX_PIECES_D, R.drawable.ID_SIX_PIECES_E, R.drawable.ID_SIX_PIECES_F, R.drawable.ID_SIX_PIECES_G),
    7 to listOf(R.drawable.ID_SEVEN_PIECES_A, R.drawable.ID_SEVEN_PIECES_B, R.drawable.ID_SEVEN_PIECES_C, R.drawable.ID_SEVEN_PIECES_D, R.drawable.ID_SEVEN_PIECES_E, R.drawable.ID_SEVEN_PIECES_F, R.drawable.ID_SEVEN_PIECES_G, R.drawable.ID_SEVEN_PIECES_H),
    8 to listOf(R.drawable.ID_EIGHT_PIECES_A, R.drawable.ID_EIGHT_PIECES_B, R.drawable.ID_EIGHT_PIECES_C, R.drawable.ID_EIGHT_PIECES_D, R.drawable.ID_EIGHT_PIECES_E),
    9 to listOf(R.drawable.ID_NINE_PIECES_A, R.drawable.ID_NINE_PIECES_B, R.drawable.ID_NINE_PIECES_C, R.drawable.ID_NINE_PIECES_D, R.drawable.ID_NINE_PIECES_E),
)

/**
 * The layout id at layoutIndex among those for imageCount images.
 */
fun getCollageLayout(imageCount: Int, layoutIndex: Int): Int = collageLayouts.getValue(imageCount)[layoutIndex]
