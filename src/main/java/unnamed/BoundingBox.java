/*
 * Holds the four float edges of a box (left, top, right, bottom) behind read-only getters, and
 * answers numbered dynamicMethod requests from its GeneratedMessage base. Depending on the number,
 * it returns a flag byte, null, message info, a fresh instance, a builder or the shared default
 * instance. The default instance is created and registered when the class loads, so both static
 * accessors return that same object.
 */
package unnamed;

public final class BoundingBox extends
    GeneratedMessage implements
    ServiceInterface {
  private float left_;
  private float top_;
  private float right_;
  private float bottom_;

  private int bitField0;
  public final float getBottom() {
      return bottom_;
  }

  public final float getRight() {
      return right_;
  }

  public final float getLeft() {
      return left_;
  }

  public final float getTop() {
      return top_;
  }

  @Override
  public final Object dynamicMethod(
          int method, Object obj, Object obj2) {
              // The switch works on method - 1, so request 1 lands on case 0. For example, request
              // 4 becomes case 3 and returns a new BoundingBox. Any request outside 1 to 6 falls
              // to default and returns null.
              switch (method - 1) {
                case 0:
                  return Byte.valueOf((byte) 1);
                case 1:
                  return null;
                case 2:
                  return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE,
                              "",
                          new Object[] {"", "", "", "", ""});
                case 3:
                  return new BoundingBox();
                case 4:
                  return new BoundingBoxBuilder(null);
                case 5:
                  return DEFAULT_INSTANCE;
                default:
                  return null;
              }
          }
          
        private static final BoundingBox DEFAULT_INSTANCE;
        static {
          // Built in the static initializer, so DEFAULT_INSTANCE is assigned and registered with
          // GeneratedMessage before any static accessor can run.
          BoundingBox defaultInstance = new BoundingBox();
          DEFAULT_INSTANCE = defaultInstance;
          GeneratedMessage.registerDefaultInstance(BoundingBox.class, defaultInstance);
        }
      
        public static BoundingBox getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }
      
        public static BoundingBox defaultInstance() {
          return DEFAULT_INSTANCE;
        }
}
