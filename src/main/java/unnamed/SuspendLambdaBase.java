/*
 * A continuation base that records a fixed arity for getArity. With no completion continuation,
 * toString renders the lambda through Reflection; otherwise it defers to the parent.
 */
package unnamed;

public abstract class SuspendLambdaBase extends RestrictedContinuation implements ArityFunction {
    private final int arity;
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }
    @Override
    public int getArity() {
        return this.arity;
    }
    @Override
    public String toString() {
        return this.getCompletion() == null ? Reflection.renderLambdaToString(this) : super.toString();
    }
}
