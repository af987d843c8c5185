/*
 * List row for the FastAdapter library showing a title and a switch. The library's bindView,
 * getLayoutRes and getViewHolder forward to bindViewHolder, getLayoutId and createViewHolder;
 * binding casts the holder to SwitchViewHolder, sets the title's right-hand arrow from showIcon
 * and the switch from checked.
 */
package unnamed;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SwitchItem extends AbstractItem {
  /**
   * Changed through setChecked; the switch shows a new value only when the row is bound again,
   * since nothing here refreshes the view.
   */
  public boolean checked;
  public final boolean showIcon;
  public boolean selected;
  public final int layoutId;
  public final int typeId;

  public SwitchItem(boolean checked, boolean showIcon) {
    this.checked = checked;
    this.showIcon = showIcon;
    layoutId = R.layout.switchItem;
    typeId = R.id.switchItemType;
  }

  public int getType() {
    return typeId;
  }

  public boolean isSelected() {
    return selected;
  }

  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, List list) {
    // The cast holds for holders made by createViewHolder; any other holder type throws
    // ClassCastException.
    bindSwitchItem((SwitchViewHolder) viewHolder, list);
  }

  public int getLayoutId() {
    return layoutId;
  }

  // The list library's names for the three above.
  @Override
  public void bindView(RecyclerView.ViewHolder viewHolder, List list) {
    bindViewHolder(viewHolder, list);
  }

  @Override
  public int getLayoutRes() {
    return getLayoutId();
  }

  @Override
  public SwitchViewHolder getViewHolder(View view) {
    return createViewHolder(view);
  }

  public void bindSwitchItem(SwitchViewHolder viewHolder, List list) {
    // Base binding runs first; a right drawable of 0 then removes any arrow left on a recycled
    // view from an earlier bind.
    super.bindView(viewHolder, list);
    viewHolder.getTitleView()
        .setCompoundDrawablesWithIntrinsicBounds(0, 0, showIcon ? R.drawable.arrowEnd : 0, 0);
    viewHolder.getSwitchView().setChecked(checked);
  }

  public SwitchViewHolder createViewHolder(View view) {
    return new SwitchViewHolder(view);
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
  }

  public static final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final SwitchCompat switchView;

    public SwitchViewHolder(View view) {
      super(view);
      // Views are looked up once per holder and reused across binds.
      titleView = (TextView) view.findViewById(R.id.title);
      switchView = (SwitchCompat) view.findViewById(R.id.switchToggle);
    }

    public final SwitchCompat getSwitchView() {
      return switchView;
    }

    public final TextView getTitleView() {
      return titleView;
    }
  }
}
