/*
 * Captures a block with two fixed arguments, producing a no-argument action that calls
 * block(first, second).
 */
package unnamed

class PairInvokeAction(
    private val block: (PickModels.FirstArgument, PickModels.SecondArgument) -> Unit,
    private val firstArgument: PickModels.FirstArgument,
    private val secondArgument: PickModels.SecondArgument
) : () -> Unit {
    override fun invoke() = block.invoke(firstArgument, secondArgument)
}
