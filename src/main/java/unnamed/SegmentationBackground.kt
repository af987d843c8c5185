package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity

@Composable
fun UserStickerCategory(isSelected: Boolean, modifier: Modifier = Modifier) {
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		Spacer(modifier = Modifier.width(24.dp))
		renderCategoryChip(
			text = stringResource(R.string.user_sticker_category),
			isSelected = isSelected,
		)
		Spacer(modifier = Modifier.width(19.dp))
		// vertical divider
		Box(
			modifier = Modifier
				.padding(top = .5.dp)
				.size(width = 1.dp, height = 8.dp)
				.background(color = Color(0xFF999999)),
		)
		Spacer(modifier = Modifier.width(7.dp))
	}
}

@Suppress("NOTHING_TO_INLINE")
private inline fun setStateView(
	state: MutableState<View?>,
	view: View,
) {
	state.value = view
}

@Composable
private inline fun forwardStickerText(
	text: String,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
	modifier: Modifier,
) {
	Background(
		text,
		isSelected,
		isEnabled,
		isHighlighted,
		modifier,
	)
}

/**
 * Detaches [view] from its current parent, if any, and returns it.
 */
private fun forwardStickerView(
	view: View,
	context: Context,
): View {
	(view.parent as? ViewGroup)?.removeView(view)
	return view
}

@Composable
private inline fun forwardDurationLabel(
	color: Long,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
	modifier: Modifier,
) {
	BackgroundWithColor(
		color,
		isSelected,
		isEnabled,
		isHighlighted,
		modifier,
	)
}

private inline fun shareImage(
	context: Context,
	cameraConfig: CameraConfig,
	uriState: MutableState<Uri>,
) {
	context.startActivity(
		cameraConfig.createIntent(
			context,
			listOf(
				getUriState(uriState),
			),
		),
	)
}

@Composable
private inline fun stickerImageViewHost(
	stickerItem: StickerItem,
	lifecycleOwner: FragmentActivity,
	context: Context,
	stickerView: ConfigSource,
	stickerPosition: MutableState<Uri>,
) {
	// The factory inflates the layout once; update runs again whenever the state read inside it
	// changes, so the view is re-bound for each new URI. Inflating with a null root means the
	// layout's root layout params are not applied.
	AndroidView(
		factory = {
			View.inflate(it, stickerItem.layoutId(), null)
		},
		modifier = Modifier.fillMaxWidth(),
		update = {
			stickerItem.bind(
				lifecycleOwner,
				it,
				StickerInfo(
					uriState = getUriState(stickerPosition),
					stickerType = (
						if (isFileUri(getUriState(stickerPosition))) {
							// File URIs have no content provider to ask, so the type comes from
							// the file extension. toFile only accepts the file scheme, hence the
							// isFileUri check first.
							MimeTypeMap.getSingleton().getMimeTypeFromExtension(
								getUriState(stickerPosition).toFile().extension,
							)
						} else {
							// For other URIs the resolver is asked; either branch may yield null,
							// which falls back to the default type below.
							context.contentResolver.getType(getUriState(stickerPosition))
						}
					) ?: forwardStickerType, // default if null
				),
				stickerView.getOptions(),
			)
		},
	)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun readColorState(stateView: State<Long>): Long = colorFromState(stateView)

/**
 * Mime type used for the sticker image when none can be determined.
 */
private const val forwardStickerType = "image/webp"

@Composable
private inline fun forwardStickerTitle(
	text: String,
	modifier: Modifier,
	isSelected: Boolean,
	isEnabled: Boolean,
	isHighlighted: Boolean,
) {
	renderCategoryChip(
		text,
		modifier,
		isSelected,
		isEnabled,
		isHighlighted,
	)
}

@Composable
private inline fun stickerPickerContent(
	onImportClick: () -> Unit,
	onDismiss: () -> Unit,
	stickers: List<Sticker?>,
	cameraConfig: CameraConfig,
	dialogHelper: DialogHelper,
	stickerItem: StickerItem,
	options: ConfigSource,
	modifier: Modifier,
) {
	Screen(
		onImportClick,
		onDismiss,
		stickers,
		cameraConfig,
		dialogHelper,
		stickerItem,
		options,
		modifier,
	)
}

@Composable
fun AddStickerButton(modifier: Modifier = Modifier) {
	Image(
		painter = R.drawable.ic_add_sticker.painterResource(),
		contentDescription = stringResource(R.string.add_sticker),
		modifier = modifier
			.aspectRatio(1f)
			.clip(RoundedCornerShape(5.dp))
			.background(color = Color(0xFFEBEBEB)),
		contentScale = ContentScale.None,
	)
}

private inline fun saveImageToGallery(
	context: Context,
	uriProvider: UriProvider,
	uriEditorListener: MutableState<Uri>,
) {
	saveImage(
		context,
		uriProvider,
		uriEditorListener,
	)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun updateStateFlag(
	state: MutableState<Boolean>,
	flag: Boolean,
) {
	setFlag(state, flag)
}

@Suppress("NOTHING_TO_INLINE")
private inline fun assignViewState(
	state: MutableState<View?>,
	view: View,
) {
	setStateView(
		state,
		view,
	)
}

@Composable
fun AspectRatio(
	selectedIcon: Int,
	unselectedIcon: Int,
	labelRes: Int,
	isSelected: Boolean,
	modifier: Modifier = Modifier,
) {
	// Icon and label merge into one accessibility node; the icon has no description, so the label
	// text is what gets announced.
	Column(
		modifier = modifier.semantics(mergeDescendants = true) {}.width(
			IntrinsicSize.Max,
		),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top,
	) {
		Image(

			painter = if (isSelected) {
				selectedIcon.painterResource()
			} else {
				unselectedIcon.painterResource()
			},
			contentDescription = null,
		)

		Spacer(Modifier.height(5.dp))

		// An unbounded wrap lets a long label measure wider than the column and stay centered
		// instead of wrapping.
		Text(
			text = stringResource(labelRes),
			modifier = Modifier.fillMaxWidth()
				.wrapContentWidth(unbounded = true),
			color = Color(if (isSelected) 0xFF333333 else 0xFF999999),
			fontSize = 11.sp,
		)
	}
}

@Suppress("NOTHING_TO_INLINE")
private inline fun SemanticsPropertyReceiver.traversalGroupSemantics() {
	// Screen readers visit this node's children together before moving on.
	isTraversalGroup = true
}

private fun saveImage(
	context: Context,
	uriProvider: UriProvider,
	uriEditorListener: MutableState<Uri>,
) {
	// Any failure while saving is passed to uriProvider.onError rather than thrown to the caller.
	try {
		MediaSaver(context)
			.saveAny(
				getUriState(uriEditorListener),
			)
	} catch (e: Exception) {
		uriProvider.showError(e)
	}
}
