/*
 * Singleton function that casts its argument to byte[] and returns it unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

public final class ObjectToBytesFunction implements ByteArrayFunction
{

  public static final ObjectToBytesFunction INSTANCE =  new ObjectToBytesFunction();

  @Override
  public final Object apply(Object obj)
  {
    return (byte[]) obj;
  }
}
