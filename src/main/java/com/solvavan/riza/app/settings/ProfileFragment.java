/*
 * Shows the user's profile and lets them change avatar and nickname, clear data, or delete the
 * account, all through a ProfileViewModel kept in this fragment's own store. onViewCreated wires
 * every button and subscribes to the view model. Avatar, nickname and subscription results become
 * toasts or a subscription launch, and each profile state emission rebinds the screen. The three
 * public collaborator fields must be set before any click or result uses them, since the handlers
 * call through the getters without null checks.
 */
package com.solvavan.riza.app.settings;

import com.solvavan.riza.R;

import android.app.Activity;
import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.fragment.FragmentKt;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.time.Instant;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.AppSettings;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Ref;
import unnamed.CameraConfig;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.ConfirmDialogs;
import unnamed.CoroutineScope3;
import unnamed.DialogConfirmBinding;
import unnamed.DialogEditNicknameBinding;
import unnamed.EventObservers;
import unnamed.ImageRequests;
import unnamed.InsetsHelper;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import unnamed.LifecycleCoroutines;
import unnamed.ProfileBinding;
import unnamed.ProfileViewModel;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import unnamed.Result2;
import unnamed.ResourceUtils;
import unnamed.SignInState;
import unnamed.SubscriptionManager;
import kotlin.text.StringsKt;
import unnamed.ErrorMessage;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.Toast2;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import unnamed.UserEntity;
import unnamed.ViewUtils;

public final class ProfileFragment extends Hilt_ProfileFragment {
	/**
	 * Builds the picker intent in launchImagePicker.
	 */
	public CameraConfig imagePickerOptions;
	/**
	 * Its get() yields the SubscriptionManager launched after clearing data or a successful
	 * subscription result.
	 */
	public Provider subscriptionManagerProvider;
	/**
	 * Its get() must return non-null in those same two paths, or checkNotNull throws.
	 */
	public AppSettings subscriptionStoreProvider;
	/**
	 * Resolves the ProfileViewModel on first getValue and caches it for later calls.
	 */
	public final Lazy viewModelLazy;
	
	public ProfileFragment() {
		super();
		// The owner is this fragment itself, so the view model lives in the fragment's store
		// rather than the activity's.
		final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
			@Override
			public final Fragment invoke() {
				return ProfileFragment.this;
			}
		};
		// NONE mode skips locking; the owner is resolved once and reused by the store, extras and
		// factory callbacks below.
		final Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
			@Override
			public final ViewModelStoreOwner invoke() {
				return (ViewModelStoreOwner) ownerProducer.invoke();
			}
		});
		this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new Function0<ViewModelStore>() {
			@Override
			public final ViewModelStore invoke() {
				return ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
			}
		}, new Function0<CreationExtras>() {
			// Fixed at null, so invoke always falls through to the owner's default creation
			// extras.
			final Function0<CreationExtras> extrasProducer = null;
			
			@Override
			public final CreationExtras invoke() {
				Function0<CreationExtras> function0 = extrasProducer;
				if (function0 != null) {
					CreationExtras creationExtras = function0.invoke();
					if (creationExtras != null) {
						return creationExtras;
					}
				}
				ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) ownerLazy.getValue();
				HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
				// An owner without a default factory gets empty extras.
				return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
			}
		}, new Function0<ViewModelProvider.Factory>() {
			@Override
			public final ViewModelProvider.Factory invoke() {
				ViewModelProvider.Factory defaultViewModelProviderFactory;
				ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) ownerLazy.getValue();
				HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
				// Prefers the owner's non-null default factory, else this fragment's; with the
				// fragment as owner both paths reach the same method.
				return (hasDefaultViewModelProviderFactory == null || (defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) == null) ? ProfileFragment.this.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory;
			}
		});
	}
	
	public final CameraConfig getImagePickerOptions() {
		CameraConfig i = this.imagePickerOptions;
		if (i != null) {
			return i;
		}
		return null;
	}
	
	public final Provider getSubscriptionManagerProvider() {
		Provider j = this.subscriptionManagerProvider;
		if (j != null) {
			return j;
		}
		return null;
	}
	
	public final AppSettings getSubscriptionStoreProvider() {
		AppSettings k = this.subscriptionStoreProvider;
		if (k != null) {
			return k;
		}
		return null;
	}
	
	/**
	 * The first call creates or fetches the view model from the store; later calls return the
	 * cached one.
	 */
	public final ProfileViewModel getViewModel() {
		return (ProfileViewModel) this.viewModelLazy.getValue();
	}
	
	public static void launchImagePicker(ProfileFragment fragment, Context context, View it) {
		// Request code 0; onActivityResult does not compare request codes, so any OK result
		// carrying a data Uri is uploaded as the avatar.
		fragment.startActivityForResult(fragment.getImagePickerOptions().createDefaultIntent(context, false, null), 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		// Cancelled results and results without a data Uri are ignored.
		if (resultCode == Activity.RESULT_OK && data != null && (uri = data.getData()) != null) {
			getViewModel().uploadAvatar(uri);
		}
	}
	
	/**
	 * The watcher enables Confirm and updates the counter on every change. The field is then
	 * prefilled with the shown nickname. Cancel only dismisses, while Confirm submits and
	 * dismisses.
	 */
	public static void showEditNicknameDialog(ProfileFragment fragment, final Context context, ProfileBinding binding, View it) {
		final DialogEditNicknameBinding dialogBinding = DialogEditNicknameBinding.inflate(fragment.getLayoutInflater());
		final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(dialogBinding.getRoot()).show();
		EditText input = dialogBinding.nicknameInput;
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				// A nickname must be 1 to 10 characters long
				boolean valid;
				if (sequence != null) {
					int length = sequence.length();
					valid = true;
					// Example: 0 or 11 characters disable Confirm and color the counter with the
					// theme error color, as in "11/10"; 10 characters pass and show "10/10" in the
					// fixed color.
					if (1 > length || length >= 11) {
						valid = false;
					}
				} else {
					valid = false;
				}
				dialogBinding.confirmButton.setEnabled(valid);
				TextView lengthText = dialogBinding.lengthText;
				lengthText.setText(String.valueOf(sequence != null ? Integer.valueOf(sequence.length()) : null) + "/10");
				lengthText.setTextColor(valid ? Color.parseColor("#A7A7A7") : ResourceUtils.resolveColor(context, R.attr.colorError));
			}
			
			@Override
			public void afterTextChanged(Editable editable) {}
			
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
		});
		// Done after the watcher is attached so the prefilled text also goes through the length
		// check.
		ViewUtils.setTextAndSelectEnd(input, binding.nicknameText.getText().toString());
		input.requestFocus();
		Window window = dialog.getWindow();
		if (window != null) {
			// The keyboard opens for the focused input.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.onEditNicknameCancel(dialog, view2);
			}
		});
		dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.onEditNicknameConfirm(dialogBinding, dialog, fragment, view2);
			}
		});
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		Window backgroundWindow = dialog.getWindow();
		if (backgroundWindow != null) {
			backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}
	
	public static final void onEditNicknameCancel(AlertDialog dialog, View it) {
		dialog.dismiss();
	}
	
	/**
	 * Blank text is dropped without an update, yet the dialog still closes; for example three
	 * spaces pass the length check and enable Confirm, but nothing is sent.
	 */
	public static final void onEditNicknameConfirm(DialogEditNicknameBinding binding, AlertDialog dialog, ProfileFragment fragment, View it) {
		String nickname = binding.nicknameInput.getText().toString();
		if (StringsKt.isBlank(nickname)) {
			nickname = null;
		}
		if (nickname != null) {
			fragment.getViewModel().updateNickname(nickname);
		}
		dialog.dismiss();
	}
	
	/**
	 * Clears the profile, then calls launch on the SubscriptionManager with the host activity; the
	 * settings provider's get() must be non-null. Returns Unit to match the callback type
	 * ConfirmDialogs takes.
	 */
	public static final Unit onClearDataConfirmed(ProfileFragment fragment, Context context) {
		fragment.getViewModel().clearProfile();
		((SubscriptionManager) fragment.getSubscriptionManagerProvider().get()).launch(fragment.requireActivity());
		Intrinsics.checkNotNull(fragment.getSubscriptionStoreProvider().get());
		return Unit.INSTANCE;
	}
	
	public static final void onConfirmDialogCancel(AlertDialog dialog, View it) {
		dialog.dismiss();
	}
	
	/**
	 * Two-step confirmation. The first click only sets the flag, swaps in the final prompt, hides
	 * the content and shows the progress bar. The second click deletes the account and dismisses
	 * the dialog. The flag sits in a Ref shared with the click listener, so it persists between
	 * clicks on the same dialog.
	 */
	public static final void onConfirmDialogConfirm(Ref.BooleanRef confirming, ProfileFragment fragment, AlertDialog dialog, DialogConfirmBinding binding, View it) {
		if (confirming.element) {
			fragment.getViewModel().deleteAccount();
			dialog.dismiss();
			return;
		}
		confirming.element = true;
		binding.confirmText.setText(R.string.delete_account_final_prompt);
		binding.confirmContent.setVisibility(View.GONE);
		binding.progressBar.setVisibility(View.VISIBLE);
	}
	
	public static void navigateBack(ProfileFragment fragment, View it) {
		FragmentKt.findNavController(fragment).popBackStack();
	}
	
	/**
	 * Success does nothing. Failure shows a toast built from the exception message. Any other
	 * Result2 subtype throws, as an exhaustive Kotlin when would.
	 */
	public static Unit handleAvatarResult(Context context, Result2 result) {
		if (!(result instanceof Result2.Success)) {
			if (result instanceof Result2.Failure) {
				Toast2.makeText(context, ErrorMessage.of(String.valueOf(((Result2.Failure) result).getException().getMessage())), 0).show();
			} else {
				throw new NoWhenBranchMatchedException();
			}
		}
		return Unit.INSTANCE;
	}
	
	public static void showConfirmDialog(final ProfileFragment fragment, Context context, View it) {
		final DialogConfirmBinding inflate = DialogConfirmBinding.inflate(fragment.getLayoutInflater());
		final AlertDialog show = new MaterialAlertDialogBuilder(context).setView(inflate.getRoot()).show();
		// Created per dialog, so every opening starts at the first confirmation step.
		final Ref.BooleanRef booleanHolder = new Ref.BooleanRef();
		inflate.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.onConfirmDialogCancel(show, view2);
			}
		});
		inflate.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.onConfirmDialogConfirm(booleanHolder, fragment, show, inflate, view2);
			}
		});
		Window window = show.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}
	
	/**
	 * Handled like avatar results: only failures are shown.
	 */
	public static Unit handleNicknameResult(Context context, Result2 result) {
		if (!(result instanceof Result2.Success)) {
			if (result instanceof Result2.Failure) {
				Toast2.makeText(context, ErrorMessage.of(String.valueOf(((Result2.Failure) result).getException().getMessage())), 0).show();
			} else {
				throw new NoWhenBranchMatchedException();
			}
		}
		return Unit.INSTANCE;
	}
	
	/**
	 * Rebinds the screen from one profile state emission; a null state or one without a user pops
	 * the back stack instead of binding.
	 */
	public static Unit bindProfile(ProfileFragment fragment, ProfileBinding binding, Context context, CoroutineScope3 prev) {
		String str;
		UserEntity user = prev != null ? prev.getUser() : null;
		if (user == null) {
			FragmentKt.findNavController(fragment).popBackStack();
		} else {
			binding.nicknameText.setText(user.getName());
			((RequestBuilder) Glide.with(fragment).load(user.getIconUrl()).apply(ImageRequests.defaultOptions()).transform(new CircleCrop())).into(binding.avatarImage);
			TextView textView = binding.sourceText;
			int from = user.getFrom();
			// Source label by the user's from code: 2 and 3 map to string resources, 5 to the
			// literal "Google", any other value leaves the text empty.
			if (from != 2) {
				if (from != 3) {
					str = from != 5 ? null : "Google";
				} else {
					str = fragment.getString(R.string.account_source_type_3);
				}
			} else {
				str = fragment.getString(R.string.account_source_type_2);
			}
			textView.setText(str);
			// prev is non-null here, because a null prev gives a null user and takes the pop
			// branch.
			SignInState state = prev.getProState();
			// EmptyState shows the status without a date. A DatedState with an expiry date shows
			// it as yyyy.MM.dd in the default time zone. A DatedState without a date, or any other
			// state, hides the date row.
			if (state instanceof SignInState.EmptyState) {
				binding.statusText.setText(context.getString(R.string.status_without_date));
			} else if (state instanceof SignInState.DatedState) {
				if (((SignInState.DatedState) state).getExpiredDate() != null) {
					TextView textView2 = binding.statusText;
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
					Instant date = ((SignInState.DatedState) state).getExpiredDate();
					if (date == null) {
						throw new IllegalStateException("Required value was null.");
					}
					textView2.setText(simpleDateFormat.format(Long.valueOf(date.toEpochMilli())));
				} else {
					binding.dateContainer.setVisibility(View.GONE);
				}
			} else {
				binding.dateContainer.setVisibility(View.GONE);
			}
		}
		return Unit.INSTANCE;
	}
	
	public static void showClearDataDialog(final Context context, final ProfileFragment fragment, View it) {
		// The callback handed to ConfirmDialogs runs onClearDataConfirmed with this fragment and
		// context.
		ConfirmDialogs.show(context, R.string.clear_data_prompt, 0, 0, false, false, R.string.clear_data_confirm, R.string.clear_data_cancel, null, null, () -> onClearDataConfirmed(fragment, context));
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final Context context = view.getContext();
		final ProfileBinding bind = ProfileBinding.bind(view);
		InsetsHelper.applyInsets(view);
		bind.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.navigateBack(ProfileFragment.this, view2);
			}
		});
		bind.avatarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.launchImagePicker(ProfileFragment.this, context, view2);
			}
		});
		EventObservers.observeEventInFragment(this, getViewModel().avatarResult(), new Function1<Result2, Unit>() {
			@Override
			public Unit invoke(Result2 it) {
				return ProfileFragment.handleAvatarResult(context, it);
			}
		});
		bind.nicknameEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.showEditNicknameDialog(ProfileFragment.this, context, bind, view2);
			}
		});
		EventObservers.observeEventInFragment(this, getViewModel().nicknameResult(), new Function1<Result2, Unit>() {
			@Override
			public Unit invoke(Result2 it) {
				return ProfileFragment.handleNicknameResult(context, it);
			}
		});
		bind.clearDataButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.showClearDataDialog(context, ProfileFragment.this, view2);
			}
		});
		bind.resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view2) {
				ProfileFragment.showConfirmDialog(ProfileFragment.this, context, view2);
			}
		});
		EventObservers.observeEventInFragment(this, getViewModel().subscriptionResult(), new Function1<Result2, Unit>() {
			@Override
			public Unit invoke(Result2 it) {
				return ProfileFragment.handleSubscriptionResult(ProfileFragment.this, context, it);
			}
		});
		LifecycleCoroutines.collect(this, getViewModel().profileState(), new Function1<CoroutineScope3, Unit>() {
			@Override
			public final Unit invoke(CoroutineScope3 prev) {
				return ProfileFragment.bindProfile(ProfileFragment.this, bind, context, prev);
			}
		});
	}
	
	/**
	 * On success, calls launch on the SubscriptionManager with the host activity and requires the
	 * settings provider's get() to be non-null. Failures toast the exception message, and any
	 * other subtype throws.
	 */
	public static Unit handleSubscriptionResult(ProfileFragment fragment, Context context, Result2 result) {
		if (result instanceof Result2.Success) {
			((SubscriptionManager) fragment.getSubscriptionManagerProvider().get()).launch(fragment.requireActivity());
			Intrinsics.checkNotNull(fragment.getSubscriptionStoreProvider().get());
		} else if (result instanceof Result2.Failure) {
			Toast2.makeText(context, ErrorMessage.of(String.valueOf(((Result2.Failure) result).getException().getMessage())), 0).show();
		} else {
			throw new NoWhenBranchMatchedException();
		}
		return Unit.INSTANCE;
	}
}
