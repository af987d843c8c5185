package com.solvavan.riza.app.background.text.color;

import android.content.Context;

import androidx.lifecycle.Observer;

import unnamed.ErrorMessageFormatter;
import unnamed.ErrorMessageResolver;
import unnamed.ToastMaker;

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
            ToastMaker.make(context, 1, ErrorMessageFormatter.format(ErrorMessageResolver.resolve(context, error))).show();
            this.fragment.getTextColorViewModel().mutableError.setValue(null);
        }
    }
}
