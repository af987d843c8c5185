// Stand-in for CarouselZoomPostLayoutListener (com.mig35:carousellayoutmanager), not served by any
// registry: scales a child down the further it is from the centre, by scaleMultiplier per item.
package com.mig35.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private final float scaleMultiplier;

    public CarouselZoomPostLayoutListener(float scaleMultiplier) {
        this.scaleMultiplier = scaleMultiplier;
    }

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = 1f - scaleMultiplier * Math.abs(itemPositionToCenterDiff);
        scale = Math.max(scale, 0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
