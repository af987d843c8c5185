/*
 * Message class that answers its runtime's requests through one dynamicMethod switch, and
 * registers its default instance once when the class loads.
 */
package unnamed;

public final class ProtoMessage extends GeneratedBase implements ServiceInterface {
   private int bitField;
   private boolean isSet;
   private byte memoizedInitialized = 2;
   private static final ProtoMessage DEFAULT_INSTANCE;

   public static ProtoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The switch is on method - 1, so method 1 returns the memoized flag, 3 the message info, 4
      // a new message, 5 a builder and 6 the default instance.
      switch(method - 1) {
      case 0:
         return this.memoizedInitialized;
      case 2:
         Object[] objects = new Object[]{"", ""};
         return MessageRegistry.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ProtoMessage();
      case 4:
         return new ProtoBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      case 1:
      default:
         // Method 2 and any unknown code record 0 for a null arg0 and 1 otherwise. The flag starts
         // at 2.
         this.memoizedInitialized = arg0 == null ? (byte)0 : (byte)1;
         return null;
      }
   }

   static {
      DEFAULT_INSTANCE = new ProtoMessage();
      MessageRegistry.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
   }
}
