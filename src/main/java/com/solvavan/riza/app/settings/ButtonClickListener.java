/*
 * Click handler that dismisses the PpTosDialog held in target when buttonId is 0 or 1.
 */
package com.solvavan.riza.app.settings;

import android.view.View;

// Shared by the dialog's two buttons; both of them dismiss the dialog.
public final class ButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final Object target;

    @Override
    public final void onClick(View it) {
        int id = this.buttonId;
        if (id != 0) {
            if (id != 1) {
                // Any other id throws null, which raises a NullPointerException, so only ids 0 and
                // 1 are accepted.
                throw null;
            }
            PpTosDialog.dismissDialog((PpTosDialog) this.target);
            return;
        }
        PpTosDialog.dismissDialog((PpTosDialog) this.target);
    }

    public ButtonClickListener(int buttonId, Object target) {
        this.buttonId = buttonId;
        this.target = target;
    }
}
