package unnamed;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("all")
public abstract class SeekBarBindings {
    public static final void bindSeekBar(ItemFinder itemFinder, Function1 onProgress) {
        itemFinder.addBinder(new ViewHolderBinder() {
            @Override
            public View getHolderItems(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof SeekBarItem.Holder) {
                    return ((SeekBarItem.Holder) viewHolder).getView();
                }
                return null;
            }

            @Override
            public void bindView(View v, RecyclerView.ViewHolder viewHolder) {
                SeekBar seekBar = v instanceof SeekBar ? (SeekBar) v : null;
                if (seekBar != null) {
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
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

    public static final void updateSelected(ItemFinder itemFinder, boolean selected) {
        SeekBarItem seekBarItem;
        ScrollRequest scrollRequestItem = itemFinder.getItem(0);
        if (scrollRequestItem instanceof SeekBarItem) {
            seekBarItem = (SeekBarItem) scrollRequestItem;
        } else {
            seekBarItem = null;
        }
        if (seekBarItem != null && seekBarItem.isSelected() != selected) {
            seekBarItem.setSelected(selected);
            itemFinder.notifyItemChanged(0);
        }
    }

    public static final void updateProgress(ItemFinder itemFinder, int progress) {
        SeekBarItem seekBarItem;
        ScrollRequest scrollRequestItem = itemFinder.getItem(0);
        if (scrollRequestItem instanceof SeekBarItem) {
            seekBarItem = (SeekBarItem) scrollRequestItem;
        } else {
            seekBarItem = null;
        }
        if (seekBarItem != null && seekBarItem.getProgress() != progress) {
            seekBarItem.setProgress(progress);
            itemFinder.notifyItemChanged(0, new SeekBarItem.ProgressPayload(progress));
        }
    }
}
