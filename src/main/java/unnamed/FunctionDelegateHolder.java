package unnamed;

import kotlin.Function;

/**
 * Exposes the Function delegate held by the implementing object.
 */
public interface FunctionDelegateHolder {
    Function getFunctionDelegate();
}
