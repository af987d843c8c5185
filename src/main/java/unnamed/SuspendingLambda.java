/*
 * Fixes a lambda's arity at construction. toString uses LambdaStrings when there is no completion
 * and the base class's text otherwise.
 */
package unnamed;

public abstract class SuspendingLambda extends ContinuationBase implements ArityFunction {
   private final int arity;

   public SuspendingLambda(int arity, ContinuationHandle completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      return this.getCompletion() == null ? LambdaStrings.render(this) : super.toString();
   }
}
