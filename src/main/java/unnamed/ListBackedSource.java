/*
 * Keyframe source built from a list; createAnimation wraps the inherited keyframes in a new
 * MaskedPath each time.
 */
package unnamed;

import java.util.List;

public class ListBackedSource extends DataSourceBase
{
  public ListBackedSource(List list)
  {
    super(list);
  }

  @Override
  public MaskedPath createAnimation()
  {
    return new MaskedPath(keyframes);
  }
}
