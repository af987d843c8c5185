/*
 * asInterface maps an IBinder to a FaceDetectorCreator. A null binder gives null, and a local
 * object registered under the descriptor string is returned as is. Any other binder is wrapped in
 * a FaceDetectorProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FaceDetectorCreatorStub extends BinderStub implements FaceDetectorCreator {
    public static FaceDetectorCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator");
        if (queryLocalInterface instanceof FaceDetectorCreator) {
            return (FaceDetectorCreator) queryLocalInterface;
        }
        return new FaceDetectorProxy(iBinder);
    }
}
