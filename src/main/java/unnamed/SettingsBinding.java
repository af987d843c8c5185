/*
 * View binding for a settings screen whose root is a ScrollView: bind looks up every required
 * child by resource id, builds nested bindings for the two included layouts, and hands all
 * references to the constructor, which only stores them. Lookups run in a fixed order and stop at
 * the first one missing, whose id is then passed with its resource name to ErrorHelper.fail.
 * getRoot returns the root ScrollView, which is also stored as scrollContent.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.settings.SettingItem;

public final class SettingsBinding implements ViewBinding {
    /**
     * Public final fields are filled once by the constructor; none is null when built through
     * bind, since bind rejects every missing view.
     */
    public final ComposeView composeFooter;
    public final ComposeView composeHeader;
    /**
     * backButton is found by R.id.backButton like the rest; no click handling is attached here,
     * the binding only collects references.
     */
    public final ImageButton backButton;
    public final ScrollView rootScroll;
    public final TextView subtitleText;
    /**
     * Five SettingItem views are looked up by their own ids; SettingItem is a View subclass, so
     * the layout must declare those ids on views of that type or the cast in bind fails.
     */
    public final SettingItem settingItemSecond;
    public final View dividerTop;
    public final SettingItem settingItemThird;
    public final TextView titleText;
    /**
     * Nested bindings for the included layouts, created by calling each layout binding's own bind
     * on the include root.
     */
    public final IncludedItemBinding includedBottomBinding;
    public final SettingItem settingItemFourth;
    public final SettingItem settingItemFirst;
    public final ScrollView scrollContent;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final LinearLayout contentLayout;
    public final SettingItem settingItemFifth;
    public final View dividerLower;
    public final SwitchItemBinding includedTopBinding;

    /**
     * Parameter order differs from field order; each argument is stored as given with no checks,
     * so direct callers must pass the views in this exact order.
     */
    public SettingsBinding(ScrollView scrollView, ComposeView composeView, ComposeView composeView2, View view, View view2, View view3, ImageButton imageButton, SettingItem settingItem, SettingItem settingItem2, SettingItem settingItem3, SettingItem settingItem4, SettingItem settingItem5, LinearLayout linearLayout, SwitchItemBinding switchItemBinding, View view4, IncludedItemBinding includedItemBinding, ScrollView scrollView2, TextView textView, TextView textView2) {
        this.rootScroll = scrollView;
        this.composeHeader = composeView;
        this.composeFooter = composeView2;
        this.dividerTop = view;
        this.dividerMiddle = view2;
        this.dividerBottom = view3;
        this.backButton = imageButton;
        this.settingItemFirst = settingItem;
        this.settingItemSecond = settingItem2;
        this.settingItemThird = settingItem3;
        this.settingItemFourth = settingItem4;
        this.settingItemFifth = settingItem5;
        this.contentLayout = linearLayout;
        this.includedTopBinding = switchItemBinding;
        this.dividerLower = view4;
        this.includedBottomBinding = includedItemBinding;
        this.scrollContent = scrollView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * The chain of nested ifs returns only when all lookups succeed; i always holds the id of the
     * lookup being tried, so falling out of the chain reports the view that was missing.
     */
    public static SettingsBinding bind(View view) {
        int i = R.id.composeHeader;
        // ViewBindings.findChildViewById searches the children of view rather than view itself,
        // and each cast throws ClassCastException if the id names a different view type.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
        if (composeView != null) {
            i = R.id.composeFooter;
            ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(view, i);
            if (composeView2 != null) {
                i = R.id.dividerTop;
                // The divider lookups here and dividerLower later are plain View lookups with no
                // cast, so any view type satisfies them.
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = R.id.dividerMiddle;
                    View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById2 != null) {
                        i = R.id.dividerBottom;
                        View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById3 != null) {
                            i = R.id.backButton;
                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                            if (imageButton != null) {
                                i = R.id.settingItemFirst;
                                SettingItem settingItem = (SettingItem) ViewBindings.findChildViewById(view, i);
                                if (settingItem != null) {
                                    i = R.id.settingItemSecond;
                                    SettingItem settingItem2 = (SettingItem) ViewBindings.findChildViewById(view, i);
                                    if (settingItem2 != null) {
                                        i = R.id.settingItemThird;
                                        SettingItem settingItem3 = (SettingItem) ViewBindings.findChildViewById(view, i);
                                        if (settingItem3 != null) {
                                            i = R.id.settingItemFourth;
                                            SettingItem settingItem4 = (SettingItem) ViewBindings.findChildViewById(view, i);
                                            if (settingItem4 != null) {
                                                i = R.id.settingItemFifth;
                                                SettingItem settingItem5 = (SettingItem) ViewBindings.findChildViewById(view, i);
                                                if (settingItem5 != null) {
                                                    i = R.id.contentLayout;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (linearLayout != null) {
                                                        // The include root is found first and only then
                                                        // passed to SwitchItemBinding.bind; a missing root
                                                        // fails like any other view.
                                                        i = R.id.includedTop;
                                                        View findChildViewById4 = ViewBindings.findChildViewById(view, i);
                                                        if (findChildViewById4 != null) {
                                                            SwitchItemBinding bind = SwitchItemBinding.bind(findChildViewById4);
                                                            i = R.id.dividerLower;
                                                            View findChildViewById5 = ViewBindings.findChildViewById(view, i);
                                                            if (findChildViewById5 != null) {
                                                                i = R.id.includedBottom;
                                                                View findChildViewById6 = ViewBindings.findChildViewById(view, i);
                                                                if (findChildViewById6 != null) {
                                                                    IncludedItemBinding includedBinding = IncludedItemBinding.bind(findChildViewById6);
                                                                    // The root itself is cast, not looked up, so bind
                                                                    // only accepts a ScrollView as view and throws
                                                                    // ClassCastException otherwise.
                                                                    ScrollView scrollView = (ScrollView) view;
                                                                    i = R.id.titleText;
                                                                    // Title and subtitle are checked last, after the
                                                                    // include bindings are already built; a missing text
                                                                    // view still makes bind fail.
                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView != null) {
                                                                        i = R.id.subtitleText;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView2 != null) {
                                                                            return new SettingsBinding(scrollView, composeView, composeView2, findChildViewById, findChildViewById2, findChildViewById3, imageButton, settingItem, settingItem2, settingItem3, settingItem4, settingItem5, linearLayout, bind, findChildViewById5, includedBinding, scrollView, textView, textView2);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its package:id/name form for the message; null
        // is returned after the call if ErrorHelper.fail returns.
        ErrorHelper.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public ScrollView getRoot() {
        // Always the root ScrollView passed first to the constructor.
        return this.rootScroll;
    }
}
