/*
 * Lets the user pick a text color per numbered mode and writes each pick to a BackgroundViewModel
 * kept in the activity's store, while a BackgroundTextColorViewModel in the fragment's own store
 * holds the mode, color list, selected id and errors. onViewCreated wires the click listeners and
 * LiveData observers; a mode change re-renders tabs and panels and swaps the shareState observer
 * that highlights the adapter's current color. While shareState carries a styleId, tab, color-item
 * and custom-color clicks are refused with a single reused toast. Lambdas share that toast and the
 * current observer through Ref.ObjectRef holders made once per view.
 */
package unnamed;

import me.drakeet.support.toast.ToastCompat;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.solvavan.riza.presentation.background.BackgroundTextColorViewModel;
import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public final class ColorPickerFragment extends BaseFragment {
   /**
    * Not assigned anywhere in this class; getDialogHelper returns its current value, null if
    * unset, and onColorItemClick uses it for rewarded ads.
    */
   public DialogHelper dialogHelper;
   /**
    * Built from the activity's store, extras and factory, so the instance lives as long as the
    * activity, not this fragment; created on first getValue.
    */
   public final Lazy backgroundViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new ActivityStoreGetter(this),
         new CreationExtrasGetter(null, this), new ViewModelFactoryGetter(this));
   /**
    * Assigned in the constructor because its store, extras and factory all read one owner lazy
    * that has to be built first.
    */
   public final Lazy colorViewModelLazy;

   public ColorPickerFragment() {
      super(R.layout.colorPickerFragment);
      // The owner chain resolves to this fragment, so the color view model is scoped to the
      // fragment's own store.
      FragmentGetter ownerProducer = new FragmentGetter(this);
      // NONE adds no locking; the lazy resolves the owner once and caches it for the three getters
      // below.
      Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerGetter(ownerProducer));
      this.colorViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundTextColorViewModel.class), new ViewModelStoreGetter(owner),
            new ExtrasGetter(null, owner), new FactoryGetter(this, owner));
   }

   // Mode 5 is used while only a watermark exists; leaving that state falls back to mode 0.
   public static final void updateOverlayMode(ColorPickerFragment fragment) {
      // Example: warningState set and shareState null gives mode 5; any other combination changes
      // the mode only when it is currently 5.
      if (fragment.getBackgroundViewModel().warningState.getValue() != null && fragment.getBackgroundViewModel().shareState.getValue() == null) {
         fragment.getColorViewModel().selectColor(5);
         return;
      }
      Integer mode = (Integer) fragment.getColorViewModel().selectedColor.getValue();
      if (mode != null && mode.intValue() == 5) {
         fragment.getColorViewModel().selectColor(0);
      }
   }

   public static void onCustomColorClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getBackgroundViewModel().getCustomColorPickerShown().setValue(Boolean.TRUE);
   }

   /**
    * Writes the inverse of the button's selected state; this handler does not change the selection
    * itself, bindSecondOption sets it from shareState.
    */
   public static void onSecondOptionClick(ColorPickerFragment fragment, ColorPickerBinding binding, View clicked) {
      fragment.getBackgroundViewModel().getSecondOptionEnabled().setValue(!binding.secondOptionButton.isSelected());
   }

   /**
    * Re-highlights on every shareState change, including any value already set when the observer
    * is registered.
    */
   public static Unit onEditorStateChanged(TextColorAdapter adapter, ColorPickerFragment fragment, ShareState editorState) {
      selectCurrentColor(adapter, fragment);
      return Unit.INSTANCE;
   }

   /**
    * Maps the mode to UI: modes 0 to 4 each select one tab button, while 5, null or any other
    * value select none. Mode 4 swaps the title, list and custom-color button for the fifth-tab
    * panels; modes 1 to 3 also show a clear button bound to that mode's clear helper.
    */
   public static Unit onModeChanged(ColorPickerBinding binding, ColorPickerFragment fragment, Integer mode) {
      binding.firstTabButton.setSelected(mode != null && mode.intValue() == 0);
      binding.secondTabButton.setSelected(mode != null && mode.intValue() == 1);
      binding.thirdTabButton.setSelected(mode != null && mode.intValue() == 2);
      binding.fourthTabButton.setSelected(mode != null && mode.intValue() == 3);
      binding.fifthTabButton.setSelected(mode != null && mode.intValue() == 4);
      boolean isFifthTab = mode != null && mode.intValue() == 4;
      binding.titleText.setVisibility(!isFifthTab ? View.VISIBLE : View.GONE);
      binding.colorList.setVisibility(!isFifthTab ? View.VISIBLE : View.GONE);
      binding.fifthTabPanel.setVisibility(isFifthTab ? View.VISIBLE : View.GONE);
      binding.fifthTabExtraPanel.setVisibility(isFifthTab ? View.VISIBLE : View.GONE);
      binding.customColorButton.setVisibility(!isFifthTab ? View.VISIBLE : View.GONE);
      // Reset before the branches so modes 0, 4, 5 and null end with no clear button and no stale
      // listener from the previous mode.
      binding.clearButton.setVisibility(View.GONE);
      binding.clearButton.setOnClickListener(null);
      if (mode != null && mode.intValue() == 0) {
         binding.titleText.setText(R.string.firstTabTitle);
      } else if (mode != null && mode.intValue() == 1) {
         binding.titleText.setText(R.string.secondTabTitle);
         binding.clearButton.setVisibility(View.VISIBLE);
         binding.clearButton.setOnClickListener(clicked -> clearSecondTabColor(fragment, clicked));
      } else if (mode != null && mode.intValue() == 2) {
         binding.titleText.setText(R.string.thirdTabTitle);
         binding.clearButton.setVisibility(View.VISIBLE);
         binding.clearButton.setOnClickListener(clicked -> clearThirdTabColor(fragment, clicked));
      } else if (mode != null && mode.intValue() == 3) {
         binding.titleText.setText(R.string.fourthTabTitle);
         binding.clearButton.setVisibility(View.VISIBLE);
         binding.clearButton.setOnClickListener(clicked -> clearFourthTabColor(fragment, clicked));
      } else if (mode != null && mode.intValue() == 5) {
         binding.titleText.setText(R.string.watermarkTitle);
      }

      // Container shows when either button is visible: mode 4 hides both, so it goes; mode 0 keeps
      // the custom-color button, so it stays.
      binding.actionsContainer.setVisibility(!(binding.customColorButton.getVisibility() == View.VISIBLE | binding.clearButton.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
      return Unit.INSTANCE;
   }

   /**
    * Same re-highlight as onEditorStateChanged, triggered by warningState so a watermark color
    * shows when shareState has none.
    */
   public static Unit onWatermarkChanged(TextColorAdapter adapter, ColorPickerFragment fragment, WarningState watermarkState) {
      selectCurrentColor(adapter, fragment);
      return Unit.INSTANCE;
   }

   /**
    * Tab clicks share one pattern: refused with a toast during an active session, otherwise the
    * color view model is asked for that tab's mode, here 1.
    */
   public static void onSecondTabClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getColorViewModel().selectColor(1);
   }

   /**
    * Mirrors shareState onto the button; a null state deselects it.
    */
   public static Unit bindFirstOption(ColorPickerBinding binding, ShareState editorState) {
      binding.firstOptionButton.setSelected(editorState != null && editorState.isFirstOptionEnabled());
      return Unit.INSTANCE;
   }

   public static Unit bindSecondOption(ColorPickerBinding binding, ShareState editorState) {
      binding.secondOptionButton.setSelected(editorState != null && editorState.isSecondOptionEnabled());
      return Unit.INSTANCE;
   }

   /**
    * Labels forward to their button's performClick so they go through the same session check.
    */
   public static void clickFirstTab(ColorPickerBinding binding, View clicked) {
      binding.firstTabButton.performClick();
   }

   public static void clickSecondTab(ColorPickerBinding binding, View clicked) {
      binding.secondTabButton.performClick();
   }

   /**
    * Same toggle as the second option, written to firstOptionEnabled.
    */
   public static void onFirstOptionClick(ColorPickerFragment fragment, ColorPickerBinding binding, View clicked) {
      fragment.getBackgroundViewModel().getFirstOptionEnabled().setValue(!binding.firstOptionButton.isSelected());
   }

   public static void clickThirdTab(ColorPickerBinding binding, View clicked) {
      binding.thirdTabButton.performClick();
   }

   public static void onFourthTabClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getColorViewModel().selectColor(3);
   }

   public static void clickSecondOption(ColorPickerBinding binding, View clicked) {
      binding.secondOptionButton.performClick();
   }

   /**
    * A session blocks everything; a locked item either runs a rewarded ad that unlocks it via
    * onUnlockConfirmed or, when not unlockable, opens the purchase flow tagged textcolor; only an
    * unlocked item is applied.
    */
   public static Unit onColorItemClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, TextColorItem item) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return Unit.INSTANCE;
      }
      if (item.getLock().isLocked()) {
         if (item.getLock().isUnlockable()) {
            fragment.getDialogHelper().showRewardedAd(fragment.requireActivity(), () -> onUnlockConfirmed(fragment, item));
         } else {
            fragment.getBackgroundViewModel().setPurchaseSource("textcolor");
            fragment.getBackgroundViewModel().openPurchase();
         }
      } else {
         fragment.getColorViewModel().selectColor(item.id);
         int mode = fragment.getColorViewModel().currentMode(0);
         // The edit request is raised only outside mode 4 and only while shareState is null; e.g.
         // mode 2 with no shareState sets editRequested true, mode 4 never does.
         if (mode != 4 && fragment.getBackgroundViewModel().shareState.getValue() == null) {
            fragment.getBackgroundViewModel().getEditRequested().setValue(Boolean.TRUE);
         }
         fragment.getBackgroundViewModel().pickTextColor(mode, item.color);
         // Hides the custom picker once a preset color is applied.
         fragment.getBackgroundViewModel().getCustomColorPickerShown().setValue(Boolean.FALSE);
      }
      return Unit.INSTANCE;
   }

   public static Unit submitColors(TextColorAdapter adapter, List items) {
      adapter.submitList(items);
      return Unit.INSTANCE;
   }

   /**
    * Runs on every progressState emission: repaints the swatch, picks an icon by luminance, and
    * applies the color to the current mode. Luminance at or above 0.5 counts as light, e.g. white
    * at 1.0 gets the light icon and a 1 dp grey ring so it stays visible, black at 0.0 gets the
    * dark icon and no ring.
    */
   public static Unit onCustomColorChanged(GradientDrawable circle, ColorPickerBinding binding, Context context, ColorPickerFragment fragment, Integer color) {
      circle.setColor(color.intValue());
      boolean isLightColor = ColorUtils.calculateLuminance(color) >= 0.5;
      int resId = isLightColor ? R.drawable.iconForLightColor : R.drawable.iconForDarkColor;
      // The tag caches the last icon id, so icon and ring are redone only when light/dark flips;
      // the initial null tag makes the first emission always set them.
      if (!Intrinsics.areEqual(binding.customColorButton.getTag(), resId)) {
         binding.customColorButton.setTag(Integer.valueOf(resId));
         binding.customColorButton.setImageResource(resId);
         circle.setStroke(isLightColor ? DimensionUtils2.dpIntToPx(context, 1) : 0, Color.parseColor("#DBDBDB"));
      }
      fragment.getBackgroundViewModel().pickTextColor(fragment.getColorViewModel().currentMode(0),
            color.intValue());
      return Unit.INSTANCE;
   }

   public static void clickFourthTab(ColorPickerBinding binding, View clicked) {
      binding.fourthTabButton.performClick();
   }

   public static void onThirdTabClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getColorViewModel().selectColor(2);
   }

   public static void onFifthTabClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getColorViewModel().selectColor(4);
   }

   public static Unit onEditorStateChangedForMode(ColorPickerFragment fragment, ShareState editorState) {
      updateOverlayMode(fragment);
      return Unit.INSTANCE;
   }

   public static void clickFirstOption(ColorPickerBinding binding, View clicked) {
      binding.firstOptionButton.performClick();
   }

   // Replaces the editor state observer with the one that reads the color of the selected mode.
   public static Unit onModeChangedRebindObserver(Ref.ObjectRef observerRef, ColorPickerFragment fragment, TextColorAdapter adapter, Integer mode) {
      // Removing the old observer first keeps at most one mode observer on shareState; otherwise
      // earlier modes would keep overwriting the highlight.
      Observer current = (Observer) observerRef.element;
      if (current != null) {
         fragment.getBackgroundViewModel().shareState.removeObserver(current);
         observerRef.element = null;
      }
      // Modes 4, 5 and null get no observer, so shareState stops driving the list highlight there.
      if (mode != null && mode.intValue() == 0) {
         observerRef.element = (Observer<ShareState>) state -> selectFirstTabColor(adapter, fragment, state);
      } else if (mode != null && mode.intValue() == 1) {
         observerRef.element = (Observer<ShareState>) state -> selectSecondTabColor(adapter, state);
      } else if (mode != null && mode.intValue() == 2) {
         observerRef.element = (Observer<ShareState>) state -> selectThirdTabColor(adapter, state);
      } else if (mode != null && mode.intValue() == 3) {
         observerRef.element = (Observer<ShareState>) state -> selectFourthTabColor(adapter, state);
      }
      Observer next = (Observer) observerRef.element;
      if (next != null) {
         // Tied to the view lifecycle; LiveData hands a new observer any current value once the
         // view is started, so the highlight updates right away.
         fragment.getBackgroundViewModel().shareState.observe(fragment.getViewLifecycleOwner(), next);
      }
      // Every mode change closes the custom color picker.
      fragment.getBackgroundViewModel().getCustomColorPickerShown().setValue(Boolean.FALSE);
      return Unit.INSTANCE;
   }

   public static void onFirstTabClick(ColorPickerFragment fragment, Ref.ObjectRef toast, Context context, View clicked) {
      if (fragment.getHasActiveSession()) {
         showToast(toast, context);
         return;
      }
      fragment.getColorViewModel().selectColor(0);
   }

   public static Unit onWatermarkChangedForMode(ColorPickerFragment fragment, WarningState watermarkState) {
      updateOverlayMode(fragment);
      return Unit.INSTANCE;
   }

   public static void clickFifthTab(ColorPickerBinding binding, View clicked) {
      binding.fifthTabButton.performClick();
   }

   /**
    * Static access for ErrorObserver and SelectedIdObserver, which hold the fragment but not the
    * view model.
    */
   public static final BackgroundTextColorViewModel colorViewModelOf(ColorPickerFragment fragment) {
      return fragment.getColorViewModel();
   }

   private final BackgroundViewModel getBackgroundViewModel() {
      return (BackgroundViewModel) backgroundViewModelLazy.getValue();
   }

   /**
    * Clear buttons write Color.TRANSPARENT to their mode: 1 here, 2 and 3 below.
    */
   public static final void clearSecondTabColor(ColorPickerFragment fragment, View clicked) {
      fragment.getBackgroundViewModel().pickTextColor(1, Color.TRANSPARENT);
   }

   public static final void clearThirdTabColor(ColorPickerFragment fragment, View clicked) {
      fragment.getBackgroundViewModel().pickTextColor(2, Color.TRANSPARENT);
   }

   public static final void clearFourthTabColor(ColorPickerFragment fragment, View clicked) {
      fragment.getBackgroundViewModel().pickTextColor(3, Color.TRANSPARENT);
   }

   /**
    * Callback passed to the rewarded ad; only unlocks the item, leaving selection to a later
    * click.
    */
   public static final Unit onUnlockConfirmed(ColorPickerFragment fragment, TextColorItem item) {
      fragment.getColorViewModel().unlockColor(item.id);
      return Unit.INSTANCE;
   }

   /**
    * Highlights mode 0's color from shareState.textStyle; 0 when the state, the style or its color
    * is null, and also during an active session.
    */
   public static final void selectFirstTabColor(TextColorAdapter adapter, ColorPickerFragment fragment, ShareState state) {
      int selectedColor;
      if (state != null) {
         TextColor stroke = state.textStyle;
         if (stroke != null) {
            Integer color = stroke.getColor();
            if (fragment.getHasActiveSession()) {
               color = null;
            }
            if (color != null) {
               selectedColor = color;
            } else {
               selectedColor = 0;
            }
         } else {
            selectedColor = 0;
         }
      } else {
         selectedColor = 0;
      }
      adapter.setSelectedColor(selectedColor);
   }

   /**
    * Same shape for mode 1 using secondTabColor, but without the session check of mode 0; no color
    * gives 0.
    */
   public static final void selectSecondTabColor(TextColorAdapter adapter, ShareState state) {
      TextColor stroke;
      int selectedColor;
      if (state != null && (stroke = state.getSecondTabColor()) != null) {
         selectedColor = stroke.getColor();
      } else {
         selectedColor = 0;
      }
      adapter.setSelectedColor(selectedColor);
   }

   public static final void selectThirdTabColor(TextColorAdapter adapter, ShareState state) {
      TextColor stroke;
      int selectedColor;
      if (state != null && (stroke = state.getThirdTabColor()) != null) {
         selectedColor = stroke.getColor();
      } else {
         selectedColor = 0;
      }
      adapter.setSelectedColor(selectedColor);
   }

   public static final void selectFourthTabColor(TextColorAdapter adapter, ShareState state) {
      TextColor stroke;
      int selectedColor;
      if (state != null && (stroke = state.getFourthTabColor()) != null) {
         selectedColor = stroke.getColor();
      } else {
         selectedColor = 0;
      }
      adapter.setSelectedColor(selectedColor);
   }

   /**
    * Cancels the previous toast before showing a new one, so rapid blocked clicks replace rather
    * than queue; the holder is shared by every blocked handler.
    */
   public static final void showToast(Ref.ObjectRef toast, Context context) {
      Toast previous = (Toast) toast.element;
      if (previous != null) {
         previous.cancel();
      }

      Toast shown = ToastCompat.makeText(context, R.string.sessionLockedMessage, Toast.LENGTH_SHORT);
      shown.show();
      toast.element = shown;
   }

   /**
    * Fallback order: shareState.textStyle, then warningState.textStyle, then 0. During an active
    * session the result is overridden: mode 0 is selected and the highlight is cleared to 0.
    */
   public static final void selectCurrentColor(TextColorAdapter adapter, ColorPickerFragment fragment) {
      ShareState editorState = (ShareState) fragment.getBackgroundViewModel().shareState.getValue();
      TextColor stroke;
      int selectedColor;
      if (editorState != null && (stroke = editorState.textStyle) != null) {
         selectedColor = stroke.getColor();
      } else {
         WarningState watermarkState = (WarningState) fragment.getBackgroundViewModel().warningState.getValue();
         if (watermarkState != null) {
            TextColor watermarkStroke = watermarkState.textStyle;
            if (watermarkStroke != null) {
               selectedColor = watermarkStroke.getColor();
            } else {
               selectedColor = 0;
            }
         } else {
            selectedColor = 0;
         }
      }
      adapter.setSelectedColor(selectedColor);
      if (fragment.getHasActiveSession()) {
         fragment.getColorViewModel().selectColor(0);
         adapter.setSelectedColor(0);
      }
   }

   public final DialogHelper getDialogHelper() {
      DialogHelper helper = this.dialogHelper;
      if (helper != null) {
         return helper;
      }
      return null;
   }

   /**
    * True only when shareState exists and has a non-null styleId; this is the session flag that
    * blocks tab, color-item and custom-color clicks.
    */
   public final boolean getHasActiveSession() {
      ShareState editorState = (ShareState) getBackgroundViewModel().shareState.getValue();
      return (editorState != null ? editorState.styleId : null) != null;
   }

   // Its base here is no Hilt fragment: the Hilt factory is the activity's.
   @Override
   public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return requireActivity().getDefaultViewModelProviderFactory();
   }

   @Override
   public void onPause() {
      super.onPause();
      getBackgroundViewModel().getCustomColorPickerShown().setValue(Boolean.FALSE);
   }

   @Override
   public void onResume() {
      // Asks the color view model to refresh on each resume, including the first.
      super.onResume();
      getColorViewModel().refresh();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Context context = view.getContext();
      ColorPickerBinding binding = ColorPickerBinding.bind(view);
      Ref.ObjectRef toast = new Ref.ObjectRef();
      binding.firstTabButton.setOnClickListener(clicked -> onFirstTabClick(this, toast, context, clicked));
      binding.firstTabLabel.setOnClickListener(clicked -> clickFirstTab(binding, clicked));
      binding.secondTabButton.setOnClickListener(clicked -> onSecondTabClick(this, toast, context, clicked));
      binding.secondTabLabel.setOnClickListener(clicked -> clickSecondTab(binding, clicked));
      binding.thirdTabButton.setOnClickListener(clicked -> onThirdTabClick(this, toast, context, clicked));
      binding.thirdTabLabel.setOnClickListener(clicked -> clickThirdTab(binding, clicked));
      binding.fourthTabButton.setOnClickListener(clicked -> onFourthTabClick(this, toast, context, clicked));
      binding.fourthTabLabel.setOnClickListener(clicked -> clickFourthTab(binding, clicked));
      binding.fifthTabButton.setOnClickListener(clicked -> onFifthTabClick(this, toast, context, clicked));
      binding.fifthTabLabel.setOnClickListener(clicked -> clickFifthTab(binding, clicked));
      // First of two selectedColor observers: this one re-renders tabs and panels, the one below
      // swaps the highlight observer.
      getColorViewModel().selectedColor.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<Integer, Unit>) mode -> onModeChanged(binding, this, mode)));
      RecyclerViewStyle.apply(binding.colorList);
      // Item clicks go through onColorItemClick with the shared toast holder.
      TextColorAdapter adapter = new TextColorAdapter((Function1<TextColorItem, Unit>) item -> onColorItemClick(this, toast, context, item));
      binding.colorList.setAdapter(adapter);
      // No item animator, so highlight changes redraw without change animations.
      binding.colorList.setItemAnimator(null);
      getColorViewModel().combinedColors.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<List, Unit>) items -> submitColors(adapter, items)));
      // Holds whichever per-mode shareState observer is active, so the next mode change can remove
      // it.
      Ref.ObjectRef observer = new Ref.ObjectRef();
      getColorViewModel().selectedColor.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<Integer, Unit>) mode -> onModeChangedRebindObserver(observer, this, adapter, mode)));
      // Scrolls to a requested item once, then clears the id.
      getColorViewModel().getSelectedId().observe(getViewLifecycleOwner(), new SelectedIdObserver(adapter, binding, this));
      // Re-highlights on shareState and warningState changes so the list follows whichever style
      // exists.
      getBackgroundViewModel().shareState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<ShareState, Unit>) editorState -> onEditorStateChanged(adapter, this, editorState)));
      getBackgroundViewModel().warningState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<WarningState, Unit>) watermarkState -> onWatermarkChanged(adapter, this, watermarkState)));
      getColorViewModel().error.observe(getViewLifecycleOwner(), new ErrorObserver(context, this));
      binding.firstOptionButton.setOnClickListener(clicked -> onFirstOptionClick(this, binding, clicked));
      binding.firstOptionLabel.setOnClickListener(clicked -> clickFirstOption(binding, clicked));
      getBackgroundViewModel().shareState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<ShareState, Unit>) editorState -> bindFirstOption(binding, editorState)));
      binding.secondOptionButton.setOnClickListener(clicked -> onSecondOptionClick(this, binding, clicked));
      binding.secondOptionLabel.setOnClickListener(clicked -> clickSecondOption(binding, clicked));
      getBackgroundViewModel().shareState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<ShareState, Unit>) editorState -> bindSecondOption(binding, editorState)));
      binding.customColorButton.setOnClickListener(clicked -> onCustomColorClick(this, toast, context, clicked));
      // Circular swatch behind the custom-color button, starting with the 1 dp grey ring;
      // onCustomColorChanged later recolors it and drops the ring for dark colors.
      GradientDrawable circle = new GradientDrawable();
      circle.setShape(GradientDrawable.OVAL);
      circle.setStroke(DimensionUtils2.dpIntToPx(context, 1), Color.parseColor("#DBDBDB"));
      binding.customColorButton.setBackground(circle);
      getBackgroundViewModel().progressState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<Integer, Unit>) color -> onCustomColorChanged(circle, binding, context, this, color)));
      // warningState and shareState both feed updateOverlayMode, switching into or out of mode 5.
      getBackgroundViewModel().warningState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<WarningState, Unit>) watermarkState -> onWatermarkChangedForMode(this, watermarkState)));
      getBackgroundViewModel().shareState.observe(getViewLifecycleOwner(),
            new FunctionObserver((Function1<ShareState, Unit>) editorState -> onEditorStateChangedForMode(this, editorState)));
   }

   /**
    * Created lazily on first call, in the fragment's own store.
    */
   public final BackgroundTextColorViewModel getColorViewModel() {
      return (BackgroundTextColorViewModel) colorViewModelLazy.getValue();
   }
}
