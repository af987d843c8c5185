/*
 * A ViewPager2 page callback that forwards each selected page index to the current function held
 * in a Compose State.
 */
package com.solvavan.riza.app.camera.livephoto;

import androidx.compose.runtime.State;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function1;

public final class LivePhotoListKt$LivePhotoPager$3$1$1$2 extends ViewPager2.OnPageChangeCallback {
    public final State $onPageSelectedState;

    public LivePhotoListKt$LivePhotoPager$3$1$1$2(State state) {
        this.$onPageSelectedState = state;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        // The function is read from the State on every selection, so a newer callback replaces the
        // old one without re-registering.
        super.onPageSelected(i);
        ((Function1) this.$onPageSelectedState.getValue()).invoke(Integer.valueOf(i));
    }
}
