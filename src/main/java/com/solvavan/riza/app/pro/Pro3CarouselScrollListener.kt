/*
 * Tells onScrollingChanged on every scroll-state change whether the RecyclerView is moving: true
 * for dragging or settling, so true can repeat, and false once idle.
 */
package com.solvavan.riza.app.pro

import androidx.recyclerview.widget.RecyclerView

class Pro3CarouselScrollListener(
    val onScrollingChanged: (Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        val isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        onScrollingChanged.invoke(isScrolling)
    }
}
