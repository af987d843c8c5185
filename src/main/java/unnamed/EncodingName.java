/*
 * Immutable wrapper around a non-null encoding name whose equality, hash and text form all come
 * from that name alone.
 */
package unnamed;

public final class EncodingName {

   public final String name;

   public static EncodingName of(String name) {
      return new EncodingName(name);
   }

   public EncodingName(String name) {
      // Rejecting null here lets equals and hashCode dereference name without checks.
      if(name == null) {
         NullChecker.throwNullPointer("name is null");
         // If throwNullPointer ever returns, throwing null still raises a NullPointerException.
         throw null;
      }
      this.name = name;
   }

   /**
    * Gets the name of the encoding.
    */
   public String getName() {
      return name;
   }

   @Override
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      }

      if(!(obj instanceof EncodingName)) {
         return false;
      }

      EncodingName that = (EncodingName)obj;

      return this.name.equals(that.name);
   }

   @Override
   public int hashCode() {
      int result = 1000003;
      result = result ^ this.name.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "Encoding{name=\"" + this.name + "\"}";
   }
}
