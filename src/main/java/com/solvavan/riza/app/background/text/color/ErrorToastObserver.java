/*
 * Turns each error posted by the fragment's text-colour view model into a long toast, then clears
 * mutableError so the toast is shown once.
 */
package com.solvavan.riza.app.background.text.color;

import android.content.Context;

import androidx.lifecycle.Observer;

import android.widget.Toast;

import unnamed.UriUtils;

public final class ErrorToastObserver<T> implements Observer {
    public final Context context;
    public final TextColorFragment fragment;

    public ErrorToastObserver(Context context, TextColorFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (obj != null) {
            Throwable error = (Throwable) obj;
            Context context = this.context;
            // The failure as the user reads it: a network error or a general one.
            String message = UriUtils.getErrorMessage(error, context);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            // The error is cleared only after the toast is shown; if it stayed set, a later
            // observer on the same LiveData would receive it and show it again.
            this.fragment.getTextColorViewModel().mutableError.setValue(null);
        }
    }
}
