package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * Cancel button of the reward-ad loading dialog: clears the shared flag, so a video that finishes
 * loading afterwards is not shown.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

  public final Ref.BooleanRef wanted;

  public CancelClickListener(Ref.BooleanRef wanted) {
    this.wanted = wanted;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    wanted.element = false;
  }
}
