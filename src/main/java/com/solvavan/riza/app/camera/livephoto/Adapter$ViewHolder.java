/*
 * Holds one live-photo list item's binding and, once the item view has a lifecycle owner,
 * registers two binding callbacks on that lifecycle.
 */
package com.solvavan.riza.app.camera.livephoto;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.camera.databinding.ListItemCameraLivePhotoBinding;

import unnamed.AttachStateListener;
import unnamed.BindingCallback;
import unnamed.LiveDataObserverKt;

public final class Adapter$ViewHolder extends RecyclerView.ViewHolder {
    public final ListItemCameraLivePhotoBinding binding;

    public Adapter$ViewHolder(ListItemCameraLivePhotoBinding listItemCameraLivePhotoBinding) {
        super(listItemCameraLivePhotoBinding.getRoot());
        this.binding = listItemCameraLivePhotoBinding;
        View root = this.itemView;
        // The view's lifecycle owner is only available once it is attached
        if (root.isAttachedToWindow()) {
            LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(root);
            // An attached view with no lifecycle owner gets no callbacks, and nothing here retries
            // later.
            if (lifecycleOwner == null) {
                return;
            }
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                // Registers two callbacks built with this holder and the selectors 0 and 1,
                // leaving the remaining arguments null.
                LiveDataObserverKt.observe(lifecycle, null, null, null, new BindingCallback(this, 0), null, new BindingCallback(this, 1), 23);
                return;
            }
            return;
        }
        // When the root is not yet attached, registration is handed to an attach-state listener
        // that is given the root and this holder.
        root.addOnAttachStateChangeListener(new AttachStateListener(root, 0, this));
    }
}
