/*
 * Linear search that returns true at the first element equal to value; an empty array gives false
 * and a null array throws NullPointerException.
 */
package unnamed;

public abstract class BooleanArrays {
    public static boolean contains(boolean[] array, boolean value) {
        boolean[] elements = array;
        int length = array.length;

        for(int index = 0; index < length; ++index) {
            boolean it = elements[index];
            if (it == value) {
                return true;
            }
        }

        return false;
    }
}
