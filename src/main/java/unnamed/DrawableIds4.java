/*
 * Eighteen consecutive integer constants exposed as public static fields, each one greater than
 * the field before it. They are not final, so any code can reassign them at run time, and every
 * later read sees the new value.
 */
package unnamed;

public abstract class DrawableIds4 {
    public static int drawableId1 = 2131231604;
    public static int drawableId2 = 2131231605;
    public static int drawableId3 = 2131231606;
    public static int drawableId4 = 2131231607;
    public static int drawableId5 = 2131231608;
    public static int drawableId6 = 2131231609;
    public static int drawableId7 = 2131231610;
    public static int drawableId8 = 2131231611;
    public static int drawableId9 = 2131231612;
    public static int drawableId10 = 2131231613;
    public static int drawableId11 = 2131231614;
    public static int drawableId12 = 2131231615;
    public static int drawableId13 = 2131231616;
    public static int drawableId14 = 2131231617;
    public static int drawableId15 = 2131231618;
    public static int drawableId16 = 2131231619;
    public static int drawableId17 = 2131231620;
    public static int drawableId18 = 2131231621;
}
