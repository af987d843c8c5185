package com.solvavan.riza.app.base.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Common base of the app's activities.
 */
@StabilityInferred(parameters = 0)
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The request code the editor's tool screens are started with for a result.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Whether the camera screens take a snapshot of the preview instead of a full picture: on the
     * lite build, which keeps memory use low.
     */
    public boolean prefersSnapshot() {
        return unnamed.FeatureFlags.isLiteMode();
    }
}
