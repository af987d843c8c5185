/*
 * Property usable as a no-argument function, exposing its delegate, getter and current value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface PropertyDelegate extends BaseProperty, Function0 {

    Object getDelegate();

    Getter getGetter();

    Object get();

    public interface Getter extends BaseProperty.BaseGetter, Function0 {
    }
}
