/*
 * Builds the animated path for a keyframe. It interpolates the start and end shapes into a reused
 * ShapeData, applies the mask modifiers, and writes the result into a reused Path. When a value
 * callback is set, the callback's result is returned instead.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathContent extends BaseContent {

  public final ShapeData baseShape = new ShapeData();
  public final Path pathShape = new Path();
  public Path startPath;
  public Path endPath;
  public List<PathModifier> masks_list;

  public PathContent(List<KeyframeValue> keyframes) {
    super(keyframes);
  }

  @Override
  public boolean hasMasks() {
    return masks_list != null && !masks_list.isEmpty();
  }

  @Override
  public Path resolvePath(KeyframeValue add, float scale) {
    ShapeData initM = (ShapeData) add.startValue;
    ShapeData mapper = (ShapeData) add.endValue;
    // A keyframe with no end value interpolates the start shape with itself.
    baseShape.interpolateBetween(initM, mapper == null ? initM : mapper, scale);
    ShapeData base = baseShape;
    if(this.masks_list != null) {
      // Runs from the last modifier to the first, each one taking the previous output. A null or
      // empty list leaves the interpolated shape unchanged.
      for (int i = this.masks_list.size() - 1; i >= 0; i--) {
        base = masks_list.get(i).modifyShape(base);
      }
    }

    PathUtils.getPathFromData(base, pathShape);

    if (valueCallback == null) {
      return this.pathShape;
    }
    // Both paths are created together on first callback use and reused afterwards.
    if (this.startPath == null) {
      this.startPath = new Path();
      this.endPath = new Path();
    }
    PathUtils.getPathFromData(initM, startPath);
    if (mapper != null) {
      PathUtils.getPathFromData(mapper, endPath);
    }
    return (Path) this.valueCallback.getValueInternal(
            add.startFrame,
            add.endFrame,
            startPath,
            mapper == null ? startPath : endPath,
            scale,
            getLinearProgress(),
            getInterpolatedProgress());
  }

  public void setMasks(List<PathModifier> masks) {
    this.masks_list = masks;
  }
}
