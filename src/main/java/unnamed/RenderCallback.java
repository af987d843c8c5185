/*
 * Single-method callback that receives a render context, options and an exception callback.
 */
package unnamed;

public interface RenderCallback
{
    void invoke(final RenderContext p0, final RenderOptions p1, final ExceptionCallback p2);
}
