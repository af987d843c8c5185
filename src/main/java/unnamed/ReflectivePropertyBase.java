/*
 * Base for mutable property references whose reflection data comes from BasePropertyReference.
 * computeReflected builds the mutable reflected form through ReflectionSupport, and getDelegate is
 * forwarded to that form. invoke with no arguments reads the current value through get(), so the
 * reference can be called as a zero-argument function.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends BasePropertyReference implements PropertyAccessor {
    public ReflectivePropertyBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionSupport.mutableProperty(this);
    }

    public ReadableProperty.Getter getBaseGetter() {
        getGetter();
        return null;
    }

    public PropertySetter getBaseSetter() {
        getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }

    @Override
    public Object getDelegate() {
        return ((PropertyAccessor) getReflected()).getDelegate();
    }

    @Override
    public PropertyDelegate.Getter getGetter() {
        ((PropertyAccessor) getReflected()).getGetter();
        return null;
    }

    @Override
    public PropertyAccessor.Setter getSetter() {
        ((PropertyAccessor) getReflected()).getSetter();
        return null;
    }
}
