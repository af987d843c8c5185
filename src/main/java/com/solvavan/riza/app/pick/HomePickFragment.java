/*
 * A five-column gallery grid with multi-select, a clear button that fades in once more than one
 * image is selected, an optional image advert, and gallery permission handling. Selected images go
 * to a background screen built by CameraConfig under request 404. A result for request 300 tied to
 * the last clicked advert also starts that screen, carrying the advert's target. When the
 * background screen returns, the selection is cleared. All state lives in PickImageViewModel,
 * resolved lazily from the activity's ViewModelStore with viewModelFactory. viewModelFactory,
 * adManager, intentFactory and preferences must be set before use.
 */
package com.solvavan.riza.app.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.solvavan.riza.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AdsManager;
import unnamed.AdSwitch;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import unnamed.Advert;
import unnamed.AdvertClickHandler;
import unnamed.AdvertClickListener;
import unnamed.AnalyticsApi;
import unnamed.AppInfo;
import kotlin.jvm.internal.Lambda;
import unnamed.BannerObserver;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.CategoryNameObserver;
import kotlin.jvm.internal.Reflection;
import unnamed.ClearRequestObserver;
import unnamed.ClearSelectionListener;
import kotlin.collections.CollectionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import unnamed.Event;
import unnamed.EventObserver;
import kotlin.jvm.functions.Function0;
import unnamed.GalleryEventHandler;
import unnamed.GridImagesObserver;
import unnamed.HideClearButtonAction;
import androidx.fragment.app.FragmentActivity;
import unnamed.PickImageViewModel;
import unnamed.ImageSelectionListener;
import unnamed.CameraConfig;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.Lazy;
import unnamed.LiveDataObservers;
import unnamed.FragmentObserversKt;
import unnamed.NotificationObserver;
import kotlin.jvm.internal.Intrinsics;
import com.mikepenz.fastadapter.AbstractAdapter;
import unnamed.PermissionUtils;
import pub.devrel.easypermissions.EasyPermissions;
import unnamed.PermissionObserver;
import androidx.navigation.fragment.FragmentKt;
import unnamed.PickEventHandler;
import unnamed.PreviewObserver;
import unnamed.SelectImagesListener;
import unnamed.SelectionObserver;
import com.mikepenz.fastadapter.select.SelectExtension;
import unnamed.ShowClearButtonAction;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import kotlin.Unit;
import com.solvavan.riza.presentation.di.ViewModelFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LifecycleOwner;

/**
 * Image grid with multi-select, adverts, a category header and permission handling. State lives in
 * the activity-scoped PickImageViewModel.
 */
public final class HomePickFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

   public static final int defaultIndex = 0;
   public AdsManager adManager;
   public CameraConfig intentFactory;
   public PermissionUtils permissionChecker;
   /**
    * Set true just before the background screen opens from the request-300 path; cleared in
    * onViewCreated and when request 404 returns.
    */
   public boolean pendingPick;
   public SharedPreferences preferences;
   public ViewModelFactory viewModelFactory;
   /**
    * Resolved from the activity's store through HomeStoreOwner, so it matches the instance
    * CategoryPickFragment uses.
    */
   public final Lazy viewModel;

   public HomePickFragment() {
      super(R.layout.fragment_home_pick);
      final class FactoryProducer extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            ViewModelFactory factory = HomePickFragment.this.viewModelFactory;
            return factory == null ? null : factory;
         }

         public FactoryProducer() {
            super(0);
         }
      }
      FactoryProducer factoryProducer = new FactoryProducer();
      this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PickImageViewModel.class),
            new HomeStoreOwner(this), factoryProducer);
   }

   /**
    * A null advert clears any loaded image, hides the view (GONE) and drops the click
    * listener. A non-null advert is shown and logged as one "advert_home_show" event per call.
    */
   public static final void bindAdvert(HomePickFragment fragment, ImageView view, Advert advert, Function0<Unit> onClick) {
      if (advert == null) {
         Glide.with(view).clear(view);
         view.setVisibility(View.GONE);
         view.setOnClickListener(null);
         return;
      }

      view.setVisibility(View.VISIBLE);
      // The advert image cross-fades in over any previous content.
      Glide.with(view).load(advert.image).transition(DrawableTransitionOptions.withCrossFade()).into(view);
      AnalyticsApi.LOGGER.logEvent("advert_home_show", String.valueOf(advert.id));
      // The listener receives the advert, this fragment and the caller's onClick.
      view.setOnClickListener(new AdvertClickListener(advert, fragment, onClick));
   }

   /**
    * Returns null when the field has not been set.
    */
   public final CameraConfig getIntentFactory() {
      CameraConfig intentFactory = this.intentFactory;
      if (intentFactory != null) {
         return intentFactory;
      }
      return null;
   }

   /**
    * Returns true only when all hold: the fragment is attached, the app channel is not excluded,
    * the ad switch is on, and the "show_image_pick_ad" preference is true. A missing preference
    * counts as true.
    */
   public static final boolean shouldShowImageAd(HomePickFragment fragment, Context context) {
      FragmentActivity activity = fragment.getActivity();
      boolean show = true;
      if (activity != null && !AdSwitch.exclusions.matches(AppInfo.channelOf(context)) && AdSwitch.enabled.get()) {
         SharedPreferences preferences = fragment.preferences;
         // Reads preferences directly, so the field must be set before this runs.
         if ((preferences == null ? null : preferences).getBoolean("show_image_pick_ad", true)) {
            return show;
         }
      }
      return false;
   }

   public final AdsManager getAdManager() {
      AdsManager adManager = this.adManager;
      if (adManager != null) {
         return adManager;
      }
      return null;
   }

   public final PickImageViewModel getViewModel() {
      return (PickImageViewModel) this.viewModel.getValue();
   }

   /**
    * The set becomes a list in its own iteration order; no target is passed. Request 404 is
    * handled in onActivityResult.
    */
   public static final void launchImagesIntent(HomePickFragment fragment, Set<Uri> images) {
      Intent intent = fragment.getIntentFactory().createBackgroundIntent(fragment.requireContext(), CollectionsKt.toList(images), null, false);
      fragment.startActivityForResult(intent, 404);
   }

   // the clear button is shown once more than one entry is selected
   public final void updateClearButton() {
      // Example: selecting a second image gives size 2, so the button should show; dropping back
      // to one hides it.
      int size = this.getViewModel().selectedImages.size();
      int visible = 0;
      int shouldShow;
      if (size > 1) {
         shouldShow = 1;
      } else {
         shouldShow = 0;
      }

      View root = this.getView();
      View clearButton;
      if (root == null) {
         clearButton = null;
      } else {
         clearButton = root.findViewById(R.id.btnHomePickClear);
      }

      Intrinsics.checkNotNullExpressionValue(clearButton, "btnHomePickClear");
      // 0 is View.VISIBLE; any other state counts as not shown.
      if (clearButton.getVisibility() == 0) {
         visible = 1;
      }

      // If the shown state already matches, it returns early, so repeated selection changes do not
      // restart the animation.
      if (visible == shouldShow) {
         return;
      }

      ViewPropertyAnimator animator;
      // Showing runs the start action first, then fades to alpha 1. Hiding fades to 0 first and
      // runs its end action afterwards.
      if (shouldShow != 0) {
         root = this.getView();
         animator = ((TextView) (root != null ? root.findViewById(R.id.btnHomePickClear) : null))
               .animate().withStartAction(new ShowClearButtonAction(this)).alpha(1.0F);
      } else {
         root = this.getView();
         animator = ((TextView) (root != null ? root.findViewById(R.id.btnHomePickClear) : null))
               .animate().alpha(0.0F).withEndAction(new HideClearButtonAction(this));
      }

      animator.start();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      Context context = this.requireContext();
      View root = this.getView();
      SimpleItemAnimator simpleAnimator = null;
      ((ImageButton) (root == null ? null : root.findViewById(R.id.btnHomePickSettings)))
            .setOnClickListener(v -> FragmentKt.findNavController(this).navigate(R.id.settingsDestination));
      FragmentObserversKt.observeNonNullValue(this, this.getViewModel().categoryName, new CategoryNameObserver(this));
      // Preloads one ad, only when the image ad would be shown.
      if (shouldShowImageAd(this, context)) {
         this.getAdManager().preload(this.requireActivity(), 1);
      }

      this.pendingPick = false;
      root = this.getView();
      ((ImageButton) (root == null ? null : root.findViewById(R.id.btnHomePickSelect)))
            .setOnClickListener(new SelectImagesListener(this, context));
      // The select button stays disabled while the view model reports busy.
      this.getViewModel().busy.observe(this.getViewLifecycleOwner(), busy -> this.requireView().findViewById(R.id.btnHomePickSelect).setEnabled(!busy));
      this.getViewModel().banner.observe(this.getViewLifecycleOwner(), new BannerObserver(this));
      LiveData advertClick = this.getViewModel().advertClick;
      LifecycleOwner owner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
      // Removing observers tied to this view lifecycle first prevents two handlers from getting
      // the same event.
      advertClick.removeObservers(owner);
      advertClick.observe(owner, new EventObserver<>(new AdvertClickHandler(context, this)));
      Context gridContext = this.requireContext();
      ItemAdapter imageAdapter = new ItemAdapter<>();
      Intrinsics.checkNotNullParameter(imageAdapter, "adapter");
      FastAdapter adapter = new FastAdapter<>();
      Intrinsics.checkNotNullParameter(imageAdapter, "adapter");
      adapter.addAdapter(0, imageAdapter);
      imageAdapter.setFastAdapter(adapter);

      // every adapter gets its position as its order
      Iterator iterator = CollectionsKt.listOf(imageAdapter).iterator();
      int order = 0;
      while (iterator.hasNext()) {
         Object next = iterator.next();
         int nextOrder = order + 1;
         if (order < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ((AbstractAdapter) next).setOrder(order);
         order = nextOrder;
      }

      adapter.notifyAdapterDataSetChanged();
      SelectExtension selection = SelectExtensionKt.getSelectExtension(adapter);
      selection.setSelectable(true);
      selection.setSelectWithItemUpdate(true);
      // Multi-select with deselection allowed, so tapping a selected image unselects it.
      selection.setMultiSelect(true);
      selection.setAllowDeselection(true);
      selection.setSelectionListener(new ImageSelectionListener(this));
      root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(R.id.btnHomePickClear)))
            .setOnClickListener(new ClearSelectionListener(selection, this));
      root = this.getView();
      RecyclerView list = (RecyclerView) (root == null ? null : root.findViewById(R.id.listHomePickImages));
      list.setHasFixedSize(true);
      // Five columns, which matches the cell size computed below.
      list.setLayoutManager(new GridLayoutManager(gridContext, 5));
      list.setAdapter(adapter);
      RecyclerView.ItemAnimator itemAnimator = list.getItemAnimator();
      if (itemAnimator instanceof SimpleItemAnimator) {
         simpleAnimator = (SimpleItemAnimator) itemAnimator;
      }

      if (simpleAnimator != null) {
         // With change animations off, the item updates triggered by selection redraw without a
         // cross-fade.
         simpleAnimator.setSupportsChangeAnimations(false);
      }

      LiveData permissionGranted = this.getViewModel().permissionGranted;
      // The permission observer is added only when the LiveData has no observer yet.
      if (!permissionGranted.hasObservers()) {
         LiveDataObservers.observe(this, permissionGranted, new PermissionObserver(this));
      }

      // Integer division: 1080 px gives 216 px cells, and 1082 px also gives 216.
      int cellSize = this.getResources().getDisplayMetrics().widthPixels / 5;
      LiveDataObservers.observe(this, this.getViewModel().gridImages, new GridImagesObserver(this, imageAdapter, cellSize));
      // The progress view is visible only while the gallery is loading.
      this.getViewModel().gallery.loading.observe(this.getViewLifecycleOwner(), loading -> this.requireView().findViewById(R.id.progressHomePick).setVisibility(loading ? View.VISIBLE : View.GONE));
      LiveData galleryEvents = this.getViewModel().gallery.events;
      LifecycleOwner galleryOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(galleryOwner, "viewLifecycleOwner");
      galleryEvents.removeObservers(galleryOwner);
      galleryEvents.observe(galleryOwner, new EventObserver<>(new GalleryEventHandler(this)));
      this.getViewModel().previewState.observe(this.getViewLifecycleOwner(), new PreviewObserver(this, gridContext));
      FragmentObserversKt.observeNonNullValue(this, this.getViewModel().notifications, new NotificationObserver(this));
      LiveDataObservers.observe(this, this.getViewModel().selectionChanges, new SelectionObserver(this));
      LiveDataObservers.observe(this, this.getViewModel().clearRequests, new ClearRequestObserver(this));
      LiveData pickEvents = this.getViewModel().pickEvents;
      LifecycleOwner pickOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(pickOwner, "viewLifecycleOwner");
      pickEvents.removeObservers(pickOwner);
      pickEvents.observe(pickOwner, new EventObserver<>(new PickEventHandler(this)));
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only 300 and 404 are handled; other request codes are ignored.
      if (requestCode != 300) {
         if (requestCode == 404) {
            View root = this.getView();
            TextView clearButton = (TextView) (root != null ? root.findViewById(R.id.btnHomePickClear) : null);
            if (clearButton != null) {
               // performClick runs the clear listener even when the button is hidden, so the
               // selection is cleared after returning from the background screen, whatever its
               // result code.
               clearButton.performClick();
            }

            this.pendingPick = false;
         }
      } else if (resultCode == Activity.RESULT_OK) {
         // The advert comes from the last advertClick event; without one, the result is ignored.
         Event event = (Event) this.getViewModel().advertClick.getValue();
         Advert advert;
         if (event == null) {
            advert = null;
         } else {
            advert = (Advert) event.content;
         }

         if (advert == null) {
            return;
         }

         Uri uri = null;
         if (data != null) {
            uri = data.getData();
         }

         // A result with no data URI is also ignored.
         if (uri == null) {
            return;
         }

         this.pendingPick = true;
         // Only the returned image is passed, with the advert's target, under request 404.
         Intent intent = this.getIntentFactory().createBackgroundIntent(this.requireContext(), CollectionsKt.listOf(uri), advert.target, false);
         this.startActivityForResult(intent, 404);
      }
   }

   @Override
   public void onPermissionsDenied(int requestCode, List<String> perms) {
      // Denial does nothing here; the no-permission layout stays as it is.
      Intrinsics.checkNotNullParameter(perms, "perms");
   }

   @Override
   public void onPermissionsGranted(int requestCode, List<String> perms) {
      View root = this.getView();
      if (root != null) {
         View noPermissionLayout = root.findViewById(R.id.layoutNoPermission);
         if (noPermissionLayout != null) {
            // Hides the no-permission layout if it is present in this view.
            noPermissionLayout.setVisibility(View.GONE);
         }
      }

      PickImageViewModel pickViewModel = this.getViewModel();
      // Marks permission as granted before starting the gallery load.
      pickViewModel.permissionGranted.setValue(true);
      pickViewModel.gallery.load();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      // Passes the result to EasyPermissions, which calls back into onPermissionsGranted or
      // onPermissionsDenied.
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }
}
