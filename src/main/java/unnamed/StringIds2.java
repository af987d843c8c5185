/*
 * Table of string resource ids, each a static int equal to the number in its field name.
 */
package unnamed;

public abstract class StringIds2 {

    public StringIds2() {
    }

    /**
     * The fields are not final, so they are not compile-time constants: readers see the current
     * value at run time, and any assignment changes it for all callers.
     */
    public static int string_2132017391 = 2132017391;
    public static int string_2132017447 = 2132017447;
    public static int string_2132017569 = 2132017569;
    public static int string_2132017634 = 2132017634;
    public static int string_2132017635 = 2132017635;
    public static int string_2132017680 = 2132017680;
    public static int string_2132017794 = 2132017794;
    public static int string_2132017865 = 2132017865;
    public static int string_2132017867 = 2132017867;
    public static int string_2132017869 = 2132017869;
    public static int string_2132017873 = 2132017873;
    public static int string_2132017874 = 2132017874;
    public static int string_2132017875 = 2132017875;
    public static int string_2132017887 = 2132017887;
    public static int string_2132017888 = 2132017888;
    public static int string_2132017896 = 2132017896;
    public static int string_2132017908 = 2132017908;
    public static int string_2132017914 = 2132017914;
    /**
     * Declaration order is not numeric order here, since 2132017910 follows 2132017914, so code
     * must not rely on field order to sort ids.
     */
    public static int string_2132017910 = 2132017910;
    public static int string_2132017915 = 2132017915;
    public static int string_2132017920 = 2132017920;
    public static int string_2132017921 = 2132017921;
    public static int string_2132017924 = 2132017924;
    public static int string_2132017928 = 2132017928;
    public static int string_2132017929 = 2132017929;
    public static int string_2132017961 = 2132017961;
    public static int string_2132017962 = 2132017962;
    public static int string_2132017985 = 2132017985;
    public static int string_2132017990 = 2132017990;

}
