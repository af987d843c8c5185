/*
 * Binding for a layout whose root is itself a GPUImageView, so the root and the gpuImageView field
 * hold the same object.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class GpuImageBinding implements ViewBinding {
    public final GPUImageView rootView;

    public final GPUImageView gpuImageView;

    public GpuImageBinding(
            GPUImageView rootView,
            GPUImageView gpuImageView
    ) {
        this.rootView = rootView;
        this.gpuImageView = gpuImageView;
    }

    @Override
    public GPUImageView getRoot() {
        return rootView;
    }

    public static GpuImageBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static GpuImageBinding inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot
    ) {
        // Inflating with attachToRoot false still lets a parent supply layout parameters; the view
        // is added by hand afterward, so attachToRoot true requires a non-null parent.
        View view = inflater.inflate(R.layout.V0, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GpuImageBinding bind(View rootView) {
        if (rootView == null) {
            NullChecker.throwNullPointer("rootView");
        }

        // The root must be the GPUImageView itself; any other view type fails this cast.
        GPUImageView gpuImageView = (GPUImageView) rootView;
        return new GpuImageBinding(gpuImageView, gpuImageView);
    }
}
