package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts values of one layer into another (data to model and, for two-way converters, back).
 * One-way mappers override map; two-way converters override forward and backward.
 */
public abstract class ValueMapper<F, T> {

    /**
     * Maps one value; by default the forward conversion.
     */
    public T map(F value) {
        return forward(value);
    }

    public T forward(F value) {
        throw new UnsupportedOperationException("forward");
    }

    public F backward(T value) {
        throw new UnsupportedOperationException("backward");
    }

    /**
     * Maps every element, keeping the order.
     */
    public List<T> mapList(List<? extends F> list) {
        List<T> result = new ArrayList<>(list.size());
        for (F value : list) {
            result.add(map(value));
        }
        return result;
    }

    /**
     * Null stays null; any other value is mapped.
     */
    public T mapOptional(F value) {
        return value == null ? null : map(value);
    }
}
