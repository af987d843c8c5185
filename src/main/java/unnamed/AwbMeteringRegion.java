/*
 * Puts one white-balance metering rectangle on the action holder's request builder and applies it,
 * then sets the action state to Integer.MAX_VALUE.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

public class AwbMeteringRegion extends BaseMeteringAction {
    public static final CameraLog LOG = CameraLog.create(AwbMeteringRegion.class.getSimpleName());

    public AwbMeteringRegion() {
        super(true);
    }

    @Override
    public void onStarted(ActionHolder actionHolder, MeteringRectangle meteringRectangle) {
        LOG.log("onStarted:", "with area:", meteringRectangle);
        // The 0 passed here is the fallback; with no AWB regions, or a null rectangle, the request
        // is left unchanged but the state still moves on.
        int maxRegions = (Integer) readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
        if (meteringRectangle != null && maxRegions > 0) {
            actionHolder.getBuilder(this).set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[]{meteringRectangle});
            actionHolder.applyBuilder(this);
        }
        setState(Integer.MAX_VALUE);
    }
}
