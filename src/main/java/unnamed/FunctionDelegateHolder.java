package unnamed;

/**
 * Exposes the FunctionBase delegate held by the implementing object.
 */
public interface FunctionDelegateHolder {
    FunctionBase getFunctionDelegate();
}
