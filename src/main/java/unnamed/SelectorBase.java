/*
 * Abstract ViewModelBase subclass declaring no members of its own.
 */
package unnamed;

public abstract class SelectorBase extends ViewModelBase {
    // 抽象类：不能直接实例化
}
