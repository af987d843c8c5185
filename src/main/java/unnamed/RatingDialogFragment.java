/*
 * Non-cancelable dialog that shows an app-named message, a legal line with privacy and terms
 * links, and rate and later buttons. onAttach finds the Listener first, then onCreateDialog
 * inflates the binding, wires texts, spans and clicks in bindViews, and makes the window
 * background transparent when shown. Both buttons report acceptance through the stored callback,
 * except the rate button when the channel differs from the one checked in onRateClick, which asks
 * once more and then finishes the activity. dialogInfo must be set before the dialog is built, as
 * bindViews and the link spans read it.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.solvavan.riza.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.text.method.LinkMovementMethodCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

public final class RatingDialogFragment extends BaseDialogFragment {
   public RatingDialogFragment.Listener callback;
   public ConfigSource dialogInfo;

   /**
    * Order matters: the dialog is dismissed, acceptance is stored, the application component is
    * initialized, and only then is the callback told. The application context must implement
    * AppComponent or the cast throws.
    */
   public static void onLaterClick(RatingDialogFragment fragment, Context context, View view) {
      fragment.dismissAllowingStateLoss();
      AdPolicy.INSTANCE.setAccepted(context, true);
      ((AppComponent) context.getApplicationContext()).initialize();
      fragment.callback.onConfirm();
   }

   public static void onRateClick(RatingDialogFragment fragment, Ref.BooleanRef askedAgain, RatingDialogBinding binding, View view) {
      // On the checked channel the press confirms at once, like the later button but without
      // storing acceptance or initializing.
      if (Intrinsics.areEqual(fragment.getDialogInfo().getChannel(), "googleplay")) {
         fragment.dismissAllowingStateLoss();
         fragment.callback.onConfirm();
         return;
      }
      // the first press only swaps the texts, the second one closes the activity
      if (!askedAgain.element) {
         askedAgain.element = true;
         binding.messageText.setText(R.string.retryMessage);
         binding.rateButton.setText(R.string.retryButton);
         return;
      }
      // The second press ends the host activity without calling the callback.
      fragment.requireActivity().finish();
   }

   public static final void applyTransparentBackground(RatingDialogFragment fragment, DialogInterface dialogInterface) {
      // Runs from the show listener; either the dialog or its window may be null, and then nothing
      // changes.
      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
         }
      }
   }

   /**
    * Returns dialogInfo as stored, null when unset; callers dereference the result, so the field
    * must be set first.
    */
   public final ConfigSource getDialogInfo() {
      ConfigSource info = this.dialogInfo;
      if (info != null) {
         return info;
      }
      return null;
   }

   public final void bindViews(RatingDialogBinding binding) {
      Context context = binding.getRoot().getContext();
      binding.messageText.setText(context.getString(R.string.dialogMessage, this.getDialogInfo().getAppName()));
      String agreementTemplate = context.getString(R.string.agreementTemplate);
      String privacyText = context.getString(R.string.privacyPolicy);
      String endUserText = context.getString(R.string.endUserAgreement);
      String agreementText = String.format(agreementTemplate, Arrays.copyOf(new Object[]{privacyText, endUserText}, 2));
      SpannableString spannableString = new SpannableString(agreementText);
      int linkColor = ResourceUtils.resolveColor(context, R.attr.linkColor);
      // indexOf finds the first occurrence; a template missing the text gives -1, which setSpan
      // rejects.
      int privacyStart = agreementText.indexOf(privacyText);
      // getLast is start plus length and span ends are exclusive, so e.g. text of length 7 at
      // index 4 gets spans over 4 to 11, covering all seven characters.
      IntRange privacyRange = new IntRange(privacyStart, privacyText.length() + privacyStart);
      spannableString.setSpan(new ForegroundColorSpan(linkColor), privacyRange.getFirst(), privacyRange.getLast(), 17);
      spannableString.setSpan(new PrivacyLinkSpan(context, this), privacyRange.getFirst(), privacyRange.getLast(), 17);
      int termsStart = agreementText.indexOf(endUserText);
      IntRange termsRange = new IntRange(termsStart, endUserText.length() + termsStart);
      spannableString.setSpan(new ForegroundColorSpan(linkColor), termsRange.getFirst(), termsRange.getLast(), 17);
      spannableString.setSpan(new TermsLinkSpan(context, this), termsRange.getFirst(), termsRange.getLast(), 17);
      binding.legalText.setText(spannableString, TextView.BufferType.SPANNABLE);
      // Without a link movement method the ClickableSpans would not receive taps.
      binding.legalText.setMovementMethod(LinkMovementMethodCompat.getInstance());
      // One flag per binding, shared across rate presses so the second press is recognized.
      Ref.BooleanRef askedAgain = new Ref.BooleanRef();
      binding.rateButton.setOnClickListener(view -> onRateClick(this, askedAgain, binding, view));
      binding.laterButton.setOnClickListener(view -> onLaterClick(this, context, view));
      // When the flag is on, the later path runs during dialog creation; onAttach has already run
      // by then, so callback is set.
      if (FeatureFlags.isEnabled()) {
         binding.laterButton.performClick();
      }

   }

   /**
    * Looks for the listener on the parent fragment, then the context, then the activity. If none
    * implements it, attaching fails.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Fragment parentFragment = this.getParentFragment();
      RatingDialogFragment.Listener listener = parentFragment instanceof RatingDialogFragment.Listener
            ? (RatingDialogFragment.Listener) parentFragment
            : null;
      if (listener == null) {
         Context hostContext = this.getContext();
         listener = hostContext instanceof RatingDialogFragment.Listener
               ? (RatingDialogFragment.Listener) hostContext
               : null;
         if (listener == null) {
            FragmentActivity activity = this.getActivity();
            listener = activity instanceof RatingDialogFragment.Listener
                  ? (RatingDialogFragment.Listener) activity
                  : null;
         }

         if (listener == null) {
            throw new IllegalStateException("Cannot find callback " + Reflection.getOrCreateKotlinClass(RatingDialogFragment.Listener.class));
         }
      }

      // Stored for both button handlers; a listener found on the parent fragment wins over the
      // context and activity.
      this.callback = listener;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Back presses and outside touches cannot dismiss it, so only the buttons close it.
      this.setCancelable(false);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Context context = this.requireContext();
      RatingDialogBinding binding = RatingDialogBinding.inflate(this.getLayoutInflater());
      this.bindViews(binding);
      Dialog dialog = new AlertDialog.Builder(context, R.style.dialogTheme).setView(binding.getRoot()).create();
      dialog.setOnShowListener(dialogInterface -> applyTransparentBackground(this, dialogInterface));
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // No content view here; the dialog from onCreateDialog supplies the layout.
      return null;
   }

   public interface Listener {
      void onConfirm();
   }
}
