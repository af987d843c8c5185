/*
 * Static helper that stores a CameraConfig in the options field of a SegmentationCameraFragment.
 */
package unnamed;

import com.solvavan.riza.app.camera.segmentation.SegmentationCameraFragment;

public abstract class SegmentationFragmentBinder {

  public static void setCameraConfig(
      SegmentationCameraFragment target, CameraConfig cameraConfig) {
    target.options = cameraConfig;
  }
}
