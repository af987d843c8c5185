/*
 * Shows a modal "creating video" dialog that the user cannot cancel and ties its lifetime to a
 * LifecycleOwner. show() builds and displays the dialog and keeps it in a field so that dismiss()
 * can close it. A lifecycle observer closes the dialog when the owner is destroyed. The dismiss
 * listener clears the field and unregisters that observer, so every way of closing the dialog
 * leaves neither the reference nor the observer behind.
 */
package com.solvavan.riza.app.background.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

import unnamed.CreatingVideoBinding;

public final class CreatingVideoDialog implements unnamed.Dismissible {

    public final Context context;
    /**
     * Non-null only between show() and the dismissal of the dialog it created.
     */
    public AlertDialog dialog;

    public CreatingVideoDialog(Context context) {
        this.context = context;
    }

    public void show(@NotNull LifecycleOwner lifecycleOwner) {
        CreatingVideoBinding binding = CreatingVideoBinding.inflate(LayoutInflater.from(context));
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(binding.getRoot()).show();
        dialog = alertDialog;
        // With cancelable false, neither the back key nor a touch outside closes the dialog. Only
        // dismiss() or destruction of the owner does.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Dims the content behind the dialog to half strength.
            window.setDimAmount(0.5f);
        }
        DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Closes the dialog together with its owner so that it does not outlive the
                // owner's window. This dismissal also triggers the dismiss listener below.
                alertDialog.dismiss();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        // Runs on every dismissal path, whether dismiss() or the owner's destruction.
        alertDialog.setOnDismissListener(d -> {
            dialog = null;
            lifecycleOwner.getLifecycle().removeObserver(observer);
        });
    }

    @Override
    public void dismiss() {
        // Does nothing if no dialog is showing or it has already been dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
