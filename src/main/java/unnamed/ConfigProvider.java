/*
 * Declares one method through which callers obtain the ProductInfo configuration.
 */
package unnamed;

public interface ConfigProvider {
    ProductInfo getConfig();
}
