/*
 * A non-cancelable dialog fragment that shows a consent text in which the terms and privacy-policy
 * labels are tinted with the accent color and made clickable. Each label opens its URL, read from
 * flavorData as PolicyLinks at tap time, in a custom tab. Both buttons only dismiss the dialog.
 * Dismissal is reported to the DismissCallback that onAttach finds on the parent fragment, context
 * or activity, so onAttach must run before any dismissal. Views are fetched through a lazily built
 * id-to-view cache that is emptied when the view hierarchy is destroyed.
 */
package com.solvavan.riza.app.settings;

import com.solvavan.riza.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvavan.riza.app.base.di.BaseInjectableDialogFragment;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import unnamed.FlavorData;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PolicyLinks;
import unnamed.CustomTabs;
import com.google.android.material.color.MaterialColors;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Reflection;

public final class PpTosDialog extends BaseInjectableDialogFragment {
    /**
     * Keys are boxed view ids. The map is created on first lookup and emptied in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Set in onAttach and read in onDismiss; it stays null until attachment.
     */
    public DismissCallback callback;

    /**
     * Not assigned in this class; it must be set before a link is tapped.
     */
    public FlavorData flavorData;

    /**
     * Throws UninitializedPropertyAccessException while flavorData is still null.
     */
    public final FlavorData getFlavorData() {
        FlavorData flavorData = this.flavorData;
        if (flavorData != null) {
            return flavorData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("flavorData");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back presses and outside touches no longer close the dialog, so the two buttons are the
        // way out.
        this.setCancelable(false);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogInterface == null) {
            Intrinsics.checkParameterIsNotNull(null, "dialog");
            throw null;
        } else {
            super.onDismiss(dialogInterface);

            // The host is told only after the base class has handled the dismissal. If onAttach
            // never stored a callback, this throws instead.
            DismissCallback callback = this.callback;
            if (callback != null) {
                callback.onDismissed();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("callback");
                throw null;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else {
            super.onAttach(context);
            // The callback is looked up on the parent fragment, then the context, then the activity.
            Fragment parent = this.getParentFragment();
            DismissCallback callback = (DismissCallback) (parent instanceof PpTosDialog.DismissCallback ? parent : null);
            if (callback == null) {
                Context hostContext = this.getContext();
                callback = (DismissCallback) (hostContext instanceof PpTosDialog.DismissCallback ? hostContext : null);
                if (callback == null) {
                    FragmentActivity activity = this.getActivity();
                    callback = (DismissCallback) (activity instanceof PpTosDialog.DismissCallback ? activity : null);
                }
            }
            // When none of the three candidates implements the interface, attaching fails at once,
            // so onDismiss can rely on a callback.
            if (callback == null) {
                throw new IllegalStateException(new StringBuilder("Cannot find callback ").append(Reflection.getOrCreateKotlinClass(DismissCallback.class)).toString());
            }

            this.callback = callback;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.checkParameterIsNotNull(null, "inflater");
            throw null;
        } else {
            // attachToRoot is false because the fragment framework adds the returned view itself.
            return layoutInflater.inflate(R.layout.dialog_pp_tos, viewGroup, false);
        }
    }

    /**
     * Static entry point used by ButtonClickListener for both buttons.
     */
    public static final void dismissDialog(PpTosDialog ppTosDialog) {
        ppTosDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "view");
            throw null;
        } else {
            Context context = view.getContext();
            String contentPattern = context.getString(R.string.settings_pp_tos_content);
            Intrinsics.checkExpressionValueIsNotNull(contentPattern, "context.getString(R.stri\u2026.settings_pp_tos_content)");
            String tosStr = context.getString(R.string.settings_pp_tos_content_tos);
            Intrinsics.checkExpressionValueIsNotNull(tosStr, "context.getString(R.stri\u2026tings_pp_tos_content_tos)");
            String ppStr = context.getString(R.string.settings_pp_tos_content_pp);
            Intrinsics.checkExpressionValueIsNotNull(ppStr, "context.getString(R.stri\u2026ttings_pp_tos_content_pp)");
            Object[] objArray = new Object[]{tosStr, ppStr};
            // Both labels are passed as format arguments, so they appear inside the final text,
            // where the spans below are placed.
            contentPattern = String.format(contentPattern, Arrays.copyOf(objArray, objArray.length));
            Intrinsics.checkExpressionValueIsNotNull(contentPattern, "java.lang.String.format(this, *args)");
            SpannableString contentText = new SpannableString(contentPattern);
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // Falls back to 0, which is fully transparent, if the theme lacks colorAccent.
            int colorAccent = MaterialColors.getColor(context, R.attr.colorAccent, 0);
            byte b = 6;
            // Case-sensitive search for the first occurrence only. The label must be present,
            // because a -1 start would be an invalid span position.
            int startIndex = StringsKt.indexOf((CharSequence) contentPattern, tosStr, 0, false);
            // getLast here is start plus length and is used as setSpan's exclusive end. For
            // example, in "Read Terms and Privacy" with label "Terms", the start is 5 and the end
            // is 10, so characters 5 to 9 are spanned.
            IntRange range = new IntRange(startIndex, tosStr.length() + startIndex);
            // INCLUSIVE_EXCLUSIVE makes text inserted at the span start join the span, while text
            // inserted at the end does not.
            contentText.setSpan(new ForegroundColorSpan(colorAccent), range.getFirst(), range.getLast(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (view == null) {
                        Intrinsics.checkParameterIsNotNull(null, "widget");
                        throw null;
                    } else {
                        // Uses the context captured in onViewCreated. The URL is looked up on each
                        // tap, so a missing flavorData fails only when the link is clicked.
                        Context spanContext = context;
                        Intrinsics.checkExpressionValueIsNotNull(spanContext, "context");
                        CustomTabs.INSTANCE.openUrl(spanContext, ((PolicyLinks) PpTosDialog.this.getFlavorData()).termsUrl);
                    }
                }
            }, range.getFirst(), range.getLast(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The privacy label is also searched from index 0, independently of where the terms
            // label was found.
            startIndex = StringsKt.indexOf((CharSequence) contentPattern, ppStr, 0, false);
            range = new IntRange(startIndex, ppStr.length() + startIndex);
            contentText.setSpan(new ForegroundColorSpan(colorAccent), range.getFirst(), range.getLast(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (widget == null) {
                        Intrinsics.checkParameterIsNotNull(null, "widget");
                        throw null;
                    } else {
                        Context spanContext = context;
                        Intrinsics.checkExpressionValueIsNotNull(spanContext, "context");
                        CustomTabs.INSTANCE.openUrl(spanContext, ((PolicyLinks) PpTosDialog.this.getFlavorData()).privacyPolicyUrl);
                    }
                }
            }, range.getFirst(), range.getLast(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // getCachedView returns null if the view is not yet created. Here the view exists
            // because onViewCreated supplies it.
            TextView contentView = (TextView) this.getCachedView(R.id.textPpTosContent);
            contentView.setText((CharSequence) contentText, TextView.BufferType.SPANNABLE);
            // This second lookup is answered from the cache.
            contentView = (TextView) this.getCachedView(R.id.textPpTosContent);
            Intrinsics.checkExpressionValueIsNotNull(contentView, "textPpTosContent");
            // Without LinkMovementMethod, taps would not reach the ClickableSpans and the labels
            // would not open anything.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            ((Button) this.getCachedView(R.id.btnPpTosNo)).setOnClickListener(new ButtonClickListener(0, this));
            ((Button) this.getCachedView(R.id.btnPpTosYes)).setOnClickListener(new ButtonClickListener(1, this));
            // getDialog and getWindow can be null, for example when the fragment is not shown as a
            // dialog. In that case the background is left as it is.
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // android.R.color.transparent
                    window.setBackgroundDrawableResource(17170445);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops a recreated view from receiving views that belonged to the
        // destroyed hierarchy.
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * On a cache miss it searches the current root and stores the result. A stored null still
     * reads as a miss, so the lookup is retried next time. Before onCreateView, or after the view
     * is destroyed, it returns null and caches nothing.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache != null) {
        } else {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view = (View) cache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(viewId);
                cache.put(viewId, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Implemented by the hosting fragment, context or activity. onDismissed runs on every
     * dismissal of this dialog.
     */
    public interface DismissCallback {
        void onDismissed();
    }
}
