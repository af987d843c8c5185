/*
 * Flash settings with fixed integer codes 0 to 3. fromValue maps a code back to its constant and
 * returns OFF, the DEFAULT, when no code matches, so 7 gives OFF.
 */
package unnamed;

public enum FlashMode implements IntValued {
   OFF(0),
   ON(1),
   AUTO(2),
   TORCH(3);

   public static final FlashMode DEFAULT = OFF;
   public int value;

   FlashMode(int value) {
      this.value = value;
   }

   public static FlashMode[] allValues() {
      return new FlashMode[]{OFF, ON, AUTO, TORCH};
   }

   public static FlashMode fromValue(int value) {
      FlashMode[] values = values();

      for(FlashMode mode : values) {
         if (mode.getValue() == value) {
            return mode;
         }
      }

      return DEFAULT;
   }

   public int getValue() {
      return this.value;
   }
}
