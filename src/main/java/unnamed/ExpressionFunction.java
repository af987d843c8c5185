/*
 * Callback contract that computes a result from a label and a list of argument values.
 */
package unnamed;

import java.util.List;

public interface ExpressionFunction {
    Object call(KeyedLabel label, List args);
}
