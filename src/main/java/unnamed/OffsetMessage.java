/*
 * Protobuf-lite style message holding five float fields and a presence bit field. A shared default
 * instance is registered when the class loads. dynamicMethod answers the runtime's requests for
 * initialization status, message info, new instances, builders and the default instance.
 */
package unnamed;

public final class OffsetMessage extends LiteMessageBase implements LiteMessageMarker {
   private static final OffsetMessage DEFAULT_INSTANCE = new OffsetMessage();
   private int bitField0_;
   private float x_;
   private float y_;
   private float z_;
   private float fourthValue_;
   private float fifthValue_;

   static {
      // Registration runs once at class load, so the default is registered before
      // getDefaultInstance can return it.
      LiteMessageBase.registerDefaultInstance(OffsetMessage.class, DEFAULT_INSTANCE);
   }

   public static OffsetMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final float getX() {
      return this.x_;
   }

   public final float getY() {
      return this.y_;
   }

   public final float getZ() {
      return this.z_;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // One is subtracted from the method code before the switch. For example, code 1 reaches case
      // 0 and reports the message as initialized, code 4 reaches case 3 and builds a fresh
      // message, and code 2 reaches case 1, which is absent, so it returns null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] fieldInfo = new Object[]{"", "", "", "", "", ""};
            return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
         case 3:
            return new OffsetMessage();
         case 4:
            return new OffsetMessageBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
