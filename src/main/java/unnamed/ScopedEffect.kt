package unnamed

/**
 * Every instance uses the shared Operations.effectBlock, cast to an untyped function.
 */
open class ScopedEffect : BaseEffect(Operations.effectBlock as (Any?) -> Any?)
{
    companion object
    {
        fun create(): ScopedEffect = ScopedEffect()
    }
}
