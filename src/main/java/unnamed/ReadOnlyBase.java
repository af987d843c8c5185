package unnamed;

/**
 * Declares no members beyond StringUtils2.
 */
public abstract class ReadOnlyBase extends StringUtils2 {
    // 抽象类：不能直接实例化
}
