/*
 * Interface for a detection outcome: a validity flag, detector options and a face list.
 */
package unnamed;

import java.util.List;

public interface DetectionResult {
    boolean isValid();

    BaseContent getDetectorOptions();

    List getFaces();
}
