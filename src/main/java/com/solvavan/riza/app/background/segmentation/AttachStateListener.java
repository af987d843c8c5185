/*
 * Holds a mask bitmap until its view is attached, since the lifecycle owner is found through the
 * view tree. ImageMattingView.renderMask adds one instance when the view is not yet attached,
 * handing over the mask canvas and a shared holder with the scaled mask bitmap. On attach it
 * unregisters itself, looks up the owner, and draws the MatteRenderer output at the origin with
 * the view's mask paint before invalidating.
 */
package com.solvavan.riza.app.background.segmentation;

import kotlin.jvm.internal.Ref;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import unnamed.MatteRenderer;

/** Draws the rendered mask once the view gets attached to a window. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
   public final View attachedView;
   public final Canvas canvas;
   public final ImageMattingView mattingView;
   public final Ref.ObjectRef mutableMask;

   public AttachStateListener(View attachedView, Canvas canvas, ImageMattingView mattingView, Ref.ObjectRef mutableMask) {
      this.attachedView = attachedView;
      this.canvas = canvas;
      this.mattingView = mattingView;
      this.mutableMask = mutableMask;
   }

   @Override
   public void onViewAttachedToWindow(View view) {
      // Removing itself first means a later re-attach does not draw the same mask again.
      this.attachedView.removeOnAttachStateChangeListener(this);
      LifecycleOwner owner = ViewTreeLifecycleOwner.get(view);
      // With no owner nothing is drawn, and since the listener is already gone this mask is not
      // retried.
      if (owner == null) {
         return;
      }

      this.canvas.drawBitmap(MatteRenderer.INSTANCE.render(this.mattingView.getContext(), owner, (Bitmap)this.mutableMask.element, 0.5F), 0.0F, 0.0F,
            ImageMattingView.access$getMaskPaint$p(this.mattingView));
      this.mattingView.invalidate();
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
   }
}
