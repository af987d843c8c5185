/*
 * Property delegate holding one value. setValue asks beforeChange, which allows every change
 * unless a subclass overrides it. Only when it returns true is the new value stored, and then
 * afterChange is called with the old and new values.
 */
package unnamed;

public abstract class ObservableProperty implements PropertyDelegate {

    private Object value;

    public ObservableProperty(Object value) {
        this.value = value;
    }

    public boolean beforeChange(PropertyInfo property, Object oldValue, Object newValue) {
        return true;
    }

    public Object getValue(Object thisRef, PropertyInfo property) {
        return value;
    }

    public void setValue(Object thisRef, PropertyInfo property, Object newValue) {
        Object oldValue = value;
        if (beforeChange(property, oldValue, newValue)) {
            this.value = newValue;
            afterChange(property, oldValue, newValue);
        }
    }

    /**
     * 改变这个值时执行
     */
    public abstract void afterChange(PropertyInfo property, Object oldValue, Object newValue);

    public String toString() {
        return "ObservableProperty(value=" + value + ")";
    }
}
