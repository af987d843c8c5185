package unnamed;

// Holder for drawable resource IDs
public abstract class DrawableIds {
  /**
   * These fields are static but not final, so any caller can reassign them.
   */
  public static int placeholderIcon = 2131231623;
  public static int errorIcon = 2131232351;
  public static int emptyIcon = 2131232623;
}
