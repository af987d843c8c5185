/*
 * Connects the seek bar row of a FastAdapter list to a Kotlin callback and lets code update that
 * row. bindSeekBar adds an event hook that puts a change listener on each bound SeekBar.
 * updateSelected and updateProgress expect the seek bar item at adapter position 0. They change it
 * only when it is a SeekBarItem whose value differs, then notify that position.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.CustomEventHook;
import com.solvavan.riza.app.background.items.SeekBarItem;
import com.solvavan.riza.app.background.items.SeekBarItem$ViewHolder;

@SuppressWarnings("all")
public abstract class SeekBarBindings {
    public static final void bindSeekBar(FastAdapter itemFinder, Function1 onProgress) {
        itemFinder.addEventHook(new CustomEventHook() {
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof SeekBarItem$ViewHolder) {
                    return ((SeekBarItem$ViewHolder) viewHolder).seekBar;
                }
                return null;
            }

            @Override
            public void attachEvent(View v, RecyclerView.ViewHolder viewHolder) {
                // The type is checked again because attachEvent receives a plain View.
                SeekBar seekBar = v instanceof SeekBar ? (SeekBar) v : null;
                if (seekBar != null) {
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                            // Only changes made by the user reach the callback; setProgress calls
                            // from code report fromUser as false and are ignored.
                            if (fromUser) {
                                onProgress.invoke(progress);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {

                        }
                    });
                }
            }
        });
    }

    public static final void updateSelected(FastAdapter itemFinder, boolean selected) {
        SeekBarItem seekBarItem;
        IItem scrollRequestItem = itemFinder.getItem(0);
        if (scrollRequestItem instanceof SeekBarItem) {
            seekBarItem = (SeekBarItem) scrollRequestItem;
        } else {
            seekBarItem = null;
        }
        // An unchanged value causes no notify. A change notifies position 0 without a payload, so
        // the whole row is rebound.
        if (seekBarItem != null && seekBarItem.isSelected() != selected) {
            seekBarItem.setSelected(selected);
            itemFinder.notifyItemChanged(0);
        }
    }

    public static final void updateProgress(FastAdapter itemFinder, int progress) {
        SeekBarItem seekBarItem;
        IItem scrollRequestItem = itemFinder.getItem(0);
        if (scrollRequestItem instanceof SeekBarItem) {
            seekBarItem = (SeekBarItem) scrollRequestItem;
        } else {
            seekBarItem = null;
        }
        if (seekBarItem != null && seekBarItem.getProgress() != progress) {
            seekBarItem.setProgress(progress);
            // The ProgressPayload lets the row bind only the new progress instead of rebinding
            // everything.
            itemFinder.notifyItemChanged(0, new SeekBarItem.ProgressPayload(progress));
        }
    }
}
