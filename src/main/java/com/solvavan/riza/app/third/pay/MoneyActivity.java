/*
 * Shows a payment choice sheet of three tappable images and can pick one automatically. onCreate
 * inflates the layout, checks that the three images and four text views exist and binds only the
 * images. It then places the window, logs an "order" event with the "from" extra, and finishes
 * when no "product_id" extra is given. If the userRef provider yields a value, the sheet is hidden
 * and ProviderActions runs. Otherwise the "type" extra decides whether the sheet stays visible and
 * which image is clicked on the user's behalf.
 */
package com.solvavan.riza.app.third.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;

import unnamed.ActionBinding;
import unnamed.EventTracker;
import unnamed.ExceptionHelper;
import javax.inject.Provider;
import unnamed.MoneyClickListener;
import unnamed.ProviderActions;

public final class MoneyActivity extends Hilt_MoneyActivity {
    public static final int defaultType = 0;

    public ActionBinding binding;

    /**
     * Injected provider; a non-null value sends the activity straight to ProviderActions instead
     * of showing the choices.
     */
    public Provider userRef;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_money, null, false);
        // id always names the view being checked, so the error at the end reports the first one
        // that is missing.
        int id = R.id.imageMoneyAli;
        ImageView imageMoneyAli = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageMoneyAli != null) {
            id = R.id.imageMoneyQq;
            ImageView imageMoneyQq = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageMoneyQq != null) {
                id = R.id.imageMoneyWeChat;
                ImageView imageMoneyWeChat = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageMoneyWeChat != null) {
                    CardView root = (CardView) view;
                    id = R.id.textMoneyAliPay;
                    // The text views are only checked for presence; no reference to them is kept.
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.textMoneyQq;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.textMoneyTitle;
                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.textMoneyWeChat;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    this.binding = new ActionBinding(root, imageMoneyAli, imageMoneyQq, imageMoneyWeChat, root, 4);
                                    this.setContentView(root);

                                    Window window = this.getWindow();
                                    if (window != null) {
                                        window.setGravity(81);
                                        window.setLayout(-1, -2);
                                    }

                                    String from = this.getIntent().getStringExtra("from");
                                    // A missing "from" extra is logged as an empty string, and the
                                    // event is logged before the product check, so it is recorded
                                    // even when the activity then finishes.
                                    EventTracker.log("order", from == null ? "" : from);
                                    // Without a "product_id" extra, the activity closes before any
                                    // listener is set.
                                    if (this.getIntent().getStringExtra("product_id") == null) {
                                        this.finish();
                                        return;
                                    }

                                    if (this.userRef.get() != null) {
                                        ((CardView) this.binding.container).setVisibility(View.GONE);
                                        if (this.userRef.get() != null) {
                                            // Returning here leaves the image listeners unset.
                                            ProviderActions.run();
                                            return;
                                        }
                                    }

                                    Intent intent = this.getIntent();
                                    int type;
                                    if (intent != null) {
                                        // -1 marks the absence of a type, both when the extra is
                                        // missing and when there is no Intent.
                                        type = intent.getIntExtra("type", -1);
                                    } else {
                                        type = -1;
                                    }

                                    // Any given type hides the card, so the choice happens without
                                    // the sheet appearing; a type other than 1, 2 or 3 hides it
                                    // without clicking anything.
                                    if (type != -1) {
                                        ((CardView) this.binding.container).setVisibility(View.GONE);
                                    }

                                    ((ImageView) this.binding.secondAction).setOnClickListener(new MoneyClickListener(2));
                                    ((ImageView) this.binding.firstAction).setOnClickListener(new MoneyClickListener(2));
                                    ((ImageView) this.binding.thirdAction).setOnClickListener(new MoneyClickListener(2));

                                    // Listeners are set before this point, so performClick runs
                                    // the chosen image's listener at once as if tapped: type 1
                                    // clicks firstAction, type 2 thirdAction and type 3
                                    // secondAction.
                                    switch (type) {
                                        case 1:
                                            ((ImageView) this.binding.firstAction).performClick();
                                            break;
                                        case 2:
                                            ((ImageView) this.binding.thirdAction).performClick();
                                            break;
                                        case 3:
                                            ((ImageView) this.binding.secondAction).performClick();
                                            break;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        ExceptionHelper.throwNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
