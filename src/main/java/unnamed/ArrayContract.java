/*
 * Contract for an indexed, sized, tagged array type that can allocate new arrays of a given
 * length.
 */
package unnamed;

public interface ArrayContract {

    int indexOf(Object element);

    int size();

    String getTag();

    Object newArray(int length);
}
