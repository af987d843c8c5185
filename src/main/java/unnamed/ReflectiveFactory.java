package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;

public interface ReflectiveFactory {
    /**
     * May throw any of the listed reflection exceptions raised while creating the dispatcher.
     */
    public MainCoroutineDispatcher create(List params) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
    public int getType();
    public String getName();
}
