/*
 * Three layout resource ids as static ints, each equal to its name's number.
 */
package unnamed;

public abstract class LayoutIds3 {

    public LayoutIds3() {
    }

    public static int layout_2131558428 = 2131558428;
    public static int layout_2131558443 = 2131558443;
    public static int layout_2131558812 = 2131558812;

}
