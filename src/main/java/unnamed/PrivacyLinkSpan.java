/*
 * Clickable text span that opens the privacy policy URL from the fragment's dialog info through
 * CustomTabs.openUrl; the URL is read at click time.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PrivacyLinkSpan extends ClickableSpan {
   public final Context context;
   public final RatingDialogFragment fragment;

   public PrivacyLinkSpan(Context context, RatingDialogFragment fragment) {
      super();
      this.context = context;
      this.fragment = fragment;
   }

   @Override
   public void onClick(View widget) {
      CustomTabs.openUrl(this.context, this.fragment.getDialogInfo().getPrivacyPolicyUrl());
   }
}
