/*
 * Holds a single static, non-final TAG string shared by the code that reads it.
 */
package unnamed;

public abstract class Tags {

  public static String TAG = "jh0";
}
