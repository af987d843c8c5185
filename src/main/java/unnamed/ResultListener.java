/*
 * Callback interface that receives a DetectionFragment through its single onResult method.
 */
package unnamed;

public interface ResultListener {

    void onResult(DetectionFragment result);

}
