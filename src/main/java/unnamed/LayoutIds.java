/*
 * Holds eight public static int constants with consecutive values, one per layout-prefixed name;
 * none is final, so each can be reassigned.
 */
package unnamed;

public abstract class LayoutIds {

  public static int layout7f0d006a = 2131558506;
  public static int layout7f0d006b = 2131558507;
  public static int layout7f0d006c = 2131558508;
  public static int layout7f0d006d = 2131558509;
  public static int layout7f0d006e = 2131558510;
  public static int layout7f0d006f = 2131558511;
  public static int layout7f0d0070 = 2131558512;
  public static int layout7f0d0071 = 2131558513;
}
