/*
 * Builds the Compose screens of a camera gallery: a picker with an album bottom sheet, a photo
 * grid with multi-selection, a live-photo grid, and a full-screen viewer for one image or video.
 * Images are drawn by Glide into AppCompatImageView or ImageView instances hosted through
 * AndroidView, so each cell loads its picture in the view's update block rather than through a
 * Compose painter. cameraGallery keeps the selection as a remembered list of Uri and reads album,
 * item and live-photo state from the GalleryPanel it is given. Whether livePhotoState is null
 * decides between the photo grid and the live-photo grid. CameraGalleryImage keeps its own
 * overlay, player and toast state. Its delete goes through launchFailureToast, which runs the
 * callback on the IO dispatcher and reports the outcome through a MutableState that the viewer
 * watches.
 */
package unnamed

import com.solvavan.riza.R
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch
import unnamed.GalleryRepository.GalleryAlbum as Category
import unnamed.GalleryRepository.GalleryPhoto as MediaItem2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import java.io.File
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.SurfaceView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import unnamed.MathUtils as MathUtils3

/**
 * Draws one row with a warning icon, the local-storage warning text and a pill-shaped action. Only
 * the pill is clickable and it calls listener, so tapping the text itself does nothing.
 */
@Composable
private fun showLivePhotoStorageWarning(
    listener: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(
            top = 10.dp,
            bottom = 5.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        Image(
            painter = drawableResource(R.drawable.ic_live_photo_warning),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the warning text all width left after the fixed 24, 8, 8 and 24 dp
        // spacers, the icon and the pill, so long text wraps instead of pushing the pill off the
        // row.
        Text(
            text = stringResource(R.string.live_photo_local_storage_warning),
            modifier = Modifier.weight(1f),
            color = Color(0xFF999999),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        // clickable sits before padding, so the touch target includes the 14 by 4 dp padding
        // inside the pill background.
        Text(
            text = stringResource(R.string.live_photo_storage_warning_action),
            modifier = Modifier
                .background(
                    color = Color(0xFFEAC2D0),
                    shape = RoundedCornerShape(50)
                )
                .clickable(onClick = listener)
                .padding(horizontal = 14.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 11.sp
        )
        Spacer(modifier = Modifier.width(24.dp))
    }
}

/**
 * Lays out the live-photo tab: an animated storage warning above a box that takes the remaining
 * height. The box shows the four-column grid when items is non-empty and the empty message
 * otherwise. onWarningDismiss is wired straight to the warning's action pill.
 */
@Composable
fun showLivePhotos(
    items: List<LivePhotoFrame>,
    onItemClick: (LivePhotoFrame) -> Unit,
    showWarning: Boolean,
    onWarningDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(Color(0xFFF6F6F6))
    ) {
        // Inside a Column this AnimatedVisibility fades and expands the warning in and out when
        // showWarning changes, so the grid below slides rather than jumps.
        AnimatedVisibility(
            visible = showWarning,
            modifier = Modifier.fillMaxWidth()
        ) {
            showLivePhotoStorageWarning(
                 listener = onWarningDismiss,
                 modifier = Modifier.fillMaxWidth()
            )
        }
        // weight(1f) hands the grid or placeholder all height left under the warning. Both
        // children use matchParentSize, so they fill exactly this box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
             if (items.isNotEmpty()) {
                 livePhotoList(
                        photos = items,
                        onPhotoClick = onItemClick,
                        modifier = Modifier.matchParentSize()
                )
             } else {
                livePhotoEmptyPlaceholder(modifier = Modifier.matchParentSize())
            }
        }
    }
}

/**
 * Shows the latest gallery picture as a small rounded thumbnail and animates a change of picture.
 * current is what the base image shows, and selected holds an incoming picture while it zooms in
 * over it. Trace: a first picture A sets current to A directly. A later B sets selected to B, the
 * overlay runs for 300 ms, and then current becomes B and selected is cleared. A null picture
 * clears both at once, so the thumbnail falls back to the placeholder.
 */
@Composable
fun recentGalleryPicture(
    picture: ErrorState?,
    modifier: Modifier = Modifier,
    size: Dp = 36.dp
) {
    val current = remember { mutableStateOf<ErrorState?>(null) }
    // Keyed on picture, so each new picture starts with selected reset to null before the effect
    // below decides whether to animate.
    val selected = remember(picture) { mutableStateOf<ErrorState?>(null) }

    // Runs whenever picture changes. Only a picture arriving while current is empty is shown
    // without the zoom.
    LaunchedEffect(picture) {
        if (current.value == null) {
            current.value = picture
            selected.value = null
        } else {
            if (picture == null) {
                current.value = null
                selected.value = null
            } else {
                selected.value = picture
            }
        }
    }

    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The update block reads current.value, so Compose reruns it and Glide loads again
        // whenever current changes. With a null uri the request ends on the placeholder drawable,
        // since no fallback or error drawable is set.
        AndroidView(
            factory = { ctx ->
                AppCompatImageView(ctx).apply {
                    // Sizes the view from size.value through DimensionUtils2.dpToPxRounded, so the
                    // hosted view is square like the Compose box around it.
                    val px = DimensionUtils2.dpToPxRounded(ctx, size.value)
                    layoutParams = ViewGroup.LayoutParams(px, px)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { v ->
                Glide.with(v)
                    .load(current.value?.uri)
                    .placeholder(R.drawable.ic_gallery_placeholder)
                    .apply(RequestOptions.centerCropTransform())
                    .into(v)
            }
        )

        // A newly taken picture zooms in over the previous one before replacing it
        if (selected.value != null) {
            // This Animatable lives only while the overlay is composed. Once selected returns to
            // null the block leaves composition, so the next picture starts again from 0.
            val animatable = remember { Animatable(0f) }
            // Keyed on Unit, this runs once per appearance of the overlay. After the 300 ms tween
            // it promotes the picture to current and removes the overlay by clearing selected. If
            // a new picture arrives mid-tween, selected is recreated as null for one composition.
            // That removes this block and cancels the effect, so the zoom restarts from 0 for the
            // newest picture.
            LaunchedEffect(Unit) {
                 animatable.animateTo(1f, tween(300))
                 current.value = selected.value
                 selected.value = null
            }

            AndroidView(
                factory = { context ->
                    AppCompatImageView(context).apply {
                        val px = DimensionUtils2.dpToPxRounded(context, size.value)
                        layoutParams = ViewGroup.LayoutParams(px, px)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                     .drawBehind {
                        // drawBehind and graphicsLayer read animatable.value inside their draw and
                        // layer blocks, so each animation frame redraws without recomposing. The
                        // veil's alpha comes from MathUtils3.lerp with bounds 0 and 0.25 and the
                        // 0..1 progress.
                        drawRect(
                            color = Color.Black,
                            alpha = MathUtils3.lerp(0f, 0.25f, animatable.value)
                        )
                    }
                    .graphicsLayer {
                        // Progress 0..1 is passed to MathUtils3.lerp with bounds 0.4f and 1f, and
                        // the result is applied to both axes.
                        val scale = MathUtils3.lerp(0.4f, 1f, animatable.value)
                        scaleX = scale
                        scaleY = scale
                    },
                update = { v ->
                    Glide.with(v)
                        .load(selected.value?.uri)
                        .into(v)
                }
            )
        }
    }
}

/**
 * Stacks the recent-picture thumbnail, at its default 36 dp, above the gallery label with a 10 dp
 * gap.
 */
@Composable
fun galleryEntry(picture: ErrorState?, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        recentGalleryPicture(picture)
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.gallery),
            color = Color(0xFF666666),
            fontSize = 12.sp
        )
    }
}

/**
 * Draws one album row, 70 dp tall: a cover thumbnail from the album's latest item, the name and
 * item count, then an arrow. An album whose id is blank is labeled with the all-photos string
 * instead of its name.
 */
@Composable
private fun cameraGalleryCategory(item: Category, modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(70.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(11.dp))
             // A null latest makes the Glide model null. No placeholder is set here, so the cell
             // shows no image in that case.
             AndroidView(
                factory = { ctx ->
                    AppCompatImageView(ctx).apply {
                        // The view is sized from the same 64 that the Compose size modifier uses,
                        // keeping the hosted view and its box in step.
                        val px = DimensionUtils2.dpIntToPx(ctx, 64)
                        layoutParams = ViewGroup.LayoutParams(px, px)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = modifier.size(64.dp),
                update = { v ->
                    Glide.with(v).load(item.latest?.cachedContentUri).apply(RequestOptions.centerCropTransform()).into(v)
                }
             )
                Spacer(modifier = Modifier.width(18.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = if (item.id.isBlank()) stringResource(R.string.all_photos) else item.name,
                        color = Color(0xFF333333),
                        fontSize = 14.sp
                    )
                    Text(
                        text = item.count.toString(),
                        color = Color(0xFF333333),
                        fontSize = 10.sp
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                // The back-arrow drawable is mirrored with scaleX -1 so it points the other way.
                // The 18 dp padding inside a 48 dp size leaves 12 dp for the icon.
                Image(
                    painter = drawableResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .padding(18.dp)
                        .scale(scaleX = -1f, scaleY = 1f),
                    colorFilter = ColorFilter.tint(Color(0xFF666666))
                )
            Spacer(modifier = Modifier.width(18.dp))
        }
    }

/**
 * Adds one grid cell per photo, keyed by id, so Compose keeps each cell's state with its photo
 * when the list changes. Ids must be unique, because lazy grids reject duplicate keys. Each cell's
 * selection check, toggle and click all resolve items[index] for the photo shown in that cell.
 */
private fun androidx.compose.foundation.lazy.grid.LazyGridScope.populateImageGrid(
    items: List<MediaItem2>,
    isSelected: (MediaItem2) -> Boolean,
    onToggle: (MediaItem2) -> Unit,
    onItemClick: (MediaItem2) -> Unit
) {
    items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        cameraGalleryItem(
            items[index],
            isSelected(items[index]),
            onToggle = { onToggle(items[index]) },
            modifier = Modifier.clickable(onClick = { onItemClick(items[index]) })
        )
    }
}

/**
 * Wraps the photo grid in a column so the grid can take weight(1f). Four fixed columns split the
 * width left after the 7 dp edges and three 7 dp gaps. For example, a width of 360 dp gives (360 -
 * 14 - 21) / 4 = 81.25 dp cells.
 */
@Composable
private fun cameraGalleryImages(
    items: List<MediaItem2>,
    isSelected: (MediaItem2) -> Boolean,
    onToggle: (MediaItem2) -> Unit,
    onItemClick: (MediaItem2) -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState()
) {
    Column(modifier = modifier) {
        // The bottom content padding adds the navigation-bar inset to 7 dp, so the last row can
        // scroll clear of the system bar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0xFFF6F6F6)),
            state = gridState,
            contentPadding = PaddingValues(
                start = 7.dp,
                top = 7.dp,
                end = 7.dp,
                bottom = 7.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.spacedBy(7.dp), // vertical spacing 7.dp
            horizontalArrangement = Arrangement.spacedBy(7.dp) // horizontal spacing 7.dp
        ) {
            populateImageGrid(items, isSelected, onToggle, onItemClick)
        }
    }
}

/**
 * The album list shown in the bottom sheet, with 6 dp between rows.
 */
@Composable
private fun cameraGalleryCategories(items: List<Category>, onItemClick: (Category) -> Unit, modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.background(Color(0xFFF6F6F6)),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        populateCategories(items, onItemClick)
    }
}

/**
 * Adds one row per album, keyed by id, so duplicate ids are rejected here as well. A tap passes
 * that row's album to onItemClick.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.populateCategories(
    items: List<Category>,
    onItemClick: (Category) -> Unit
) {
    items(
        count = items.size,
        key = { index -> items[index].id }
    ) { index ->
        cameraGalleryCategory(
            items[index],
            modifier = Modifier.clickable { onItemClick(items[index]) }
        )
    }
}

/**
 * Draws a square photo cell: the image fills the square by center crop, and a selection badge sits
 * in the top-end corner. The whole cell carries modifier, so the caller's clickable opens the
 * photo. The badge has its own clickable that calls onToggle.
 */
@Composable
internal fun cameraGalleryItem(photo: MediaItem2, isSelected: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier) {
     Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
         AndroidView(
            factory = { ctx ->
                AppCompatImageView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { v ->
                Glide.with(v).load(photo.cachedContentUri).apply(RequestOptions.centerCropTransform()).into(v)
            }
         )

        // Because clickable comes before padding, the padding counts as touch area. The width is
        // 24 dp start + 18 dp icon + 6 dp end = 48 dp, and the height is 6 top + 18 + 24 bottom =
        // 48 dp. The 18 dp is the icon size this arithmetic assumes.
        Image(
            painter = drawableResource(
                 if (isSelected) R.drawable.ic_gallery_item_selected else R.drawable.ic_gallery_item_unselected
            ),
            contentDescription = stringResource(if (isSelected) R.string.selected else R.string.unselected),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(onClick = onToggle)
                // enlarges the touch area to 48.dp while the icon stays 6.dp from the corner
                .padding(
                    start = 48.dp - 6.dp - 18.dp,
                    top = 6.dp,
                    end = 6.dp,
                    bottom = 48.dp - 6.dp - 18.dp
                )
        )
    }
}

/**
 * Hosts a banner ad's View in a full-width FrameLayout whose height is capped by the
 * banner_ad_max_height dimension. The ad view is attached only in factory, so it is taken from
 * bannerAd once, when the FrameLayout is created. A null bannerAd leaves the layout without a
 * child.
 */
@Composable
private fun galleryBannerAd(bannerAd: BannerAd?, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (bannerAd != null) {
                    val view = bannerAd.getView()
                    // the ad view may still be attached to a previous container
                    (view.parent as? ViewGroup)?.removeView(view)
                    addView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = dimensionResource(R.dimen.banner_ad_max_height))
            .background(Color.White)
    )
}

/**
 * Builds the top-level picker screen. It owns two pieces of state. selectedItems holds the
 * selected URIs and is shared by the grid, the confirm controls, the clear button and the
 * onConfirm callback. showSheet opens the album sheet. Everything else comes from viewModel. Photo
 * mode holds whenever livePhotoState is null; in live mode the album title is greyed and the
 * confirm icon is hidden and disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cameraGallery(
    viewModel: GalleryPanel,
    onClose: () -> Unit,
    multiSelect: Boolean,
    onConfirm: (List<Uri>) -> Unit,
    onImageClick: (MediaItem2) -> Unit,
    bannerAd: BannerAd?,
    onItemClick: (LivePhotoFrame) -> Unit,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val selectedItems = remember { mutableStateListOf<Uri>() }
    val context = LocalContext.current
    val showSheet = remember { mutableStateOf(false) }
    // This single boolean drives the colors, enabled flags and content choice across the rest of
    // the screen.
    val isPhotoMode = viewModel.livePhotoState == null
    // Requires multiSelect, at least two selections and photo mode. With multiSelect true, two
    // selected photos show the pro banner and one does not.
    val showConfirmButton = multiSelect && (selectedItems.size > 1 && isPhotoMode)

    // In photo mode the album title opens the sheet. In live mode the same tap calls
    // onToggleLivePhotos(false).
    val onSelectClick = {
        if (isPhotoMode) showSheet.value = true else viewModel.onToggleLivePhotos.invoke(false)
    }

    // onConfirm receives the selection state list itself. When showConfirmButton is false at the
    // time of the click, an observer is added that clears the selection at the first ON_STOP and
    // unregisters itself there. Each such click therefore registers one observer, and each
    // observer fires once.
    val onConfirmClick = {
        onConfirm(selectedItems)
        if (!showConfirmButton) {
            // clears the selection once the screen is left after confirming
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        lifecycleOwner.lifecycle.removeObserver(this)
                        selectedItems.clear()
                    }
                }
            })
        }
    }

    Box(modifier = modifier) {
        // The outer modifier is applied on the Box only; this column fills it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .statusBarsPadding(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = drawableResource(R.drawable.ic_gallery_close),
                    contentDescription = stringResource(R.string.gallery_action),
                    modifier = Modifier
                        .clickable(onClick = onClose)
                        .height(48.dp)
                        .padding(horizontal = 19.dp),
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(Color(0xFF333333))
                )
                // The spacer weights 73, 58 and 77 share the width left after the fixed items, so
                // the title and the live-photos label keep fixed proportions of the free space.
                // For example, 208 dp free splits into 73, 58 and 77 dp.
                Spacer(modifier = Modifier.weight(73f))
                Row(
                    modifier = Modifier
                        .clickable(onClick = onSelectClick)
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val category = viewModel.selectedCategory
                    val categoryId = category?.id
                    Text(
                        text = if (categoryId != null && !categoryId.isBlank()) {
                            // category!! holds because categoryId is non-null only when category
                            // is. A null or blank id falls back to the all-photos label.
                            category!!.name
                        } else {
                            stringResource(R.string.all_photos)
                        },
                        color = if (isPhotoMode) Color(0xFF4B4B4B) else Color(0xFF999999),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Image(
                        painter = drawableResource(R.drawable.ic_arrow_drop_down),
                        contentDescription = stringResource(R.string.select_album),
                        colorFilter = ColorFilter.tint(if (isPhotoMode) Color(0xFF333333) else Color(0xFF999999))
                    )
                }
                Spacer(modifier = Modifier.weight(58f))
                // Disabled in live mode, so tapping the live-photos label switches modes only from
                // photo mode.
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .clickable(enabled = isPhotoMode) { viewModel.onToggleLivePhotos.invoke(true) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.live_photos),
                        color = if (isPhotoMode) Color(0xFF999999) else Color(0xFF4B4B4B),
                        fontSize = 14.sp
                    )
                }
                Spacer(modifier = Modifier.weight(77f))
                // In live mode the confirm icon is invisible through alpha 0 and disabled, but it
                // keeps its space, so the header does not shift. In photo mode it needs at least
                // one selected item to be tappable.
                Image(
                    painter = drawableResource(R.drawable.ic_gallery_confirm),
                    contentDescription = stringResource(R.string.gallery_action),
                    modifier = Modifier
                        .clickable(enabled = isPhotoMode && selectedItems.isNotEmpty(), onClick = onConfirmClick)
                        .alpha(if (isPhotoMode) 1f else 0f)
                        .height(48.dp)
                        .padding(end = 19.dp),
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(Color(0xFF333333))
                )
            }

            // Takes all height under the header. The bottom bar is pinned to the bottom, the
            // content is stretched from the top to the bar, and the clear-selection button floats
            // just above the bar, over the content.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                val (content, clearButton, bottomBar) = createRefs()

                // navigationBarsPadding on this column keeps the pro banner and the ad above the
                // system navigation bar.
                Column(
                    modifier = Modifier
                        .constrainAs(bottomBar) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                        .navigationBarsPadding()
                ) {
                    // Tapping the pro banner calls onConfirm with the current selection directly,
                    // without the ON_STOP clearing that the header confirm may add.
                    AnimatedVisibility(
                        visible = showConfirmButton,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        galleryProBanner(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onConfirm(selectedItems) }
                        )
                    }
                    galleryBannerAd(bannerAd, Modifier.fillMaxWidth())
                }

                Box(
                    modifier = Modifier.constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomBar.top)
                        width = Dimension.matchParent
                        height = Dimension.fillToConstraints
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Remembered here, outside the mode branch, so the photo grid keeps its scroll
                    // position while the screen switches to live photos and back.
                    val gridState = rememberLazyGridState()
                    // scrolls back to the top when another album is chosen
                    LaunchedEffect(viewModel.selectedCategory?.id) {
                        gridState.scrollToItem(0)
                    }
                    if (isPhotoMode) {
                        // Both the selection predicate and the toggle action are built from
                        // selectedItems, so this list is the one selection store that the header,
                        // the buttons and onConfirm read.
                        cameraGalleryImages(
                            items = viewModel.items,
                            isSelected = SelectedUriPredicate(selectedItems),
                            onToggle = ToggleSelectionAction(selectedItems, context),
                            onItemClick = { item -> onImageClick(item) },
                            modifier = Modifier.matchParentSize(),
                            gridState = gridState
                        )
                    } else {
                        // Reached only when isPhotoMode was false, meaning livePhotoState was read
                        // as non-null above. checkNotNull throws IllegalStateException if it reads
                        // null here.
                        val live = checkNotNull(viewModel.livePhotoState)
                        showLivePhotos(
                            items = live.livePhotos,
                            onItemClick = onItemClick,
                            showWarning = live.showStorageWarning,
                            onWarningDismiss = live.onStorageWarningClick,
                            modifier = Modifier.matchParentSize()
                        )
                    }
                }

                // Shown from two selected photos in photo mode, the same threshold as the pro
                // banner but without the multiSelect check.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isPhotoMode && selectedItems.size >= 2,
                    modifier = Modifier.constrainAs(clearButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(bottomBar.top)
                    }
                ) {
                    // ClearListButtonContent is given the selection list, and its renderContent is
                    // called with it as the receiver inside this animated scope.
                    with(ClearListButtonContent(selectedItems)) { renderContent() }
                }
            }
        }

        // The sheet exists only while showSheet is true. It opens fully expanded, skipping the
        // half state, and has no scrim or drag handle.
        if (showSheet.value) {
             val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
             val scope = rememberCoroutineScope()

             ModalBottomSheet(
                 onDismissRequest = { showSheet.value = false },
                 sheetState = sheetState,
                 shape = RectangleShape,
                 containerColor = Color.White,
                 scrimColor = Color.Transparent,
                 dragHandle = null,
                 contentWindowInsets = { WindowInsets.statusBars },
                 content = {
                     Column(
                         modifier = Modifier
                             .fillMaxSize()
                             .systemBarsPadding(),
                         verticalArrangement = Arrangement.Top
                     ) {
                         Row(
                              modifier = Modifier
                                 .fillMaxWidth()
                                 .background(Color.White),
                              verticalAlignment = Alignment.Top,
                              horizontalArrangement = Arrangement.Start
                         ) {
                             Image(
                                 painter = drawableResource(R.drawable.ic_sheet_back),
                                 contentDescription = stringResource(R.string.back),
                                 modifier = Modifier
                                     .size(48.dp)
                                     .clickable {
                                         // hide() animates the sheet away first, and showSheet is
                                         // cleared only after that. The sheet thus leaves
                                         // composition once it is off screen instead of vanishing
                                         // mid-animation.
                                         scope.launch {
                                             sheetState.hide()
                                             showSheet.value = false
                                         }
                                     },
                                 contentScale = ContentScale.None,
                                 colorFilter = ColorFilter.tint(Color(0xFF333333))
                             )
                         }

                         // Picking an album first reports it through onCategoryClick, then closes
                         // the sheet the same way as the back button. The grid's effect keyed on
                         // the category id then scrolls the grid to the top.
                         cameraGalleryCategories(
                             items = viewModel.categories,
                             onItemClick = { category: Category ->
                                 viewModel.onCategoryClick.invoke(category)
                                 scope.launch {
                                     sheetState.hide()
                                     showSheet.value = false
                                 }
                             },
                             modifier = Modifier
                                 .fillMaxWidth()
                                 .weight(1f)
                         )
                     }
                 }
             )
        }
    }
}

/**
 * Draws a pill with a two-color gradient showing the clear-selection text. It has no click
 * handling of its own; callers add it through modifier.
 */
@Composable
internal fun galleryClearSelectionButton(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.clear_selection),
        modifier = modifier
            .background(
                brush = Brush.linearGradient(listOf(Color(0xFFE9C2D1), Color(0xFFDEC6DF))),
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 31.dp, vertical = 9.dp),
        color = Color.White,
        fontSize = 13.sp
    )
}

/**
 * Draws the full-width banner shown while several photos are selected: a gradient background, a
 * weighted message and a white pill. The banner is not clickable itself; the caller's modifier
 * provides the click.
 */
@Composable
private fun galleryProBanner(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(Brush.linearGradient(listOf(Color(0xFFDDC5E0), Color(0xFFEAC2D1))))
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(28.dp))
        Text(
            text = stringResource(R.string.gallery_pro_banner_text),
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.gallery_pro_banner_button),
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(50))
                .padding(horizontal = 27.dp, vertical = 9.dp),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.width(36.dp))
    }
}

/**
 * Draws one square live-photo cell with a badge in the top-start corner. The picture comes from
 * the file at photo.path through FrameImageLoader.
 */
@Composable
private fun livePhoto(photo: LivePhotoFrame, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
         // coverTimeMs * 1000 turns milliseconds into microseconds; for example, 1500 ms becomes
         // 1,500,000. FrameImageLoader.load receives this value together with the Glide request,
         // and the result is center-cropped into the view.
         AndroidView(
            factory = { ctx ->
                AppCompatImageView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            },
            modifier = Modifier.matchParentSize(),
            update = { v ->
                FrameImageLoader.load(
                     Glide.with(v)
                        .load(File(photo.path)),
                     photo.coverTimeMs * 1000
                 )
                 .apply(RequestOptions.centerCropTransform())
                 .into(v)
            }
         )
         Image(
             painter = drawableResource(R.drawable.ic_live_photo_badge),
             contentDescription = stringResource(R.string.live_photo),
             modifier = Modifier
                 .align(Alignment.TopStart)
                 .padding(5.dp)
         )
    }
}

/** The live photo's cell under the name its grid row piece (ClickableGridItemContent) calls. */
@Composable
internal fun livePhotoRestart(frame: LivePhotoFrame, modifier: Modifier = Modifier) = livePhoto(frame, modifier)

/**
 * Two weighted spacers, 232 and 448, place the two message lines about a third of the way down. Of
 * 680 dp free height, 232 dp go above the text and 448 dp below.
 */
@Composable
private fun livePhotoEmptyPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.weight(232f))
        Text(text = stringResource(R.string.live_photo_empty_title), color = Color(0xFF999999), fontSize = 12.sp)
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = stringResource(R.string.live_photo_empty_message), color = Color(0xFF999999), fontSize = 12.sp)
        Spacer(modifier = Modifier.weight(448f))
    }
}

/**
 * Adds one cell per live photo, keyed by id, so the ids must be unique. A tap passes that photo to
 * onPhotoClick.
 */
private fun androidx.compose.foundation.lazy.grid.LazyGridScope.populateLivePhotoGrid(
    photos: List<LivePhotoFrame>,
    onPhotoClick: (LivePhotoFrame) -> Unit
) {
    items(
        count = photos.size,
        key = { index -> photos[index].id }
    ) { index ->
         livePhoto(
            photos[index],
            modifier = Modifier.clickable { onPhotoClick(photos[index]) }
        )
    }
}

/**
 * Uses four columns with 7 dp padding and gaps, the same geometry as the photo grid, but adds no
 * navigation-bar inset at the bottom.
 */
@Composable
private fun livePhotoList(photos: List<LivePhotoFrame>, onPhotoClick: (LivePhotoFrame) -> Unit, modifier: Modifier = Modifier) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = modifier,
        contentPadding = PaddingValues(7.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        populateLivePhotoGrid(photos, onPhotoClick)
    }
}

/**
 * Starts the callback held in onShareState on coroutineScope and writes the outcome to
 * delProcessStr. Success writes the operation_done string, and failure writes the exception's
 * message. CameraGalleryImage shows any non-blank value as a two-second toast, so a failure whose
 * message is null or blank shows nothing. Passing showToast false only skips the extra
 * ComposeHelpers.notifyDone call.
 */
internal fun launchFailureToast(
    coroutineScope: CoroutineScope,
    resources: Resources,
    context: Context,
    onShareState: State<() -> Unit>,
    delProcessStr: MutableState<String?>,
    showToast: Boolean = true
) {
    coroutineScope.launch {
        try {
            // The lambda is read through State at run time, so a delete started before a
            // recomposition still calls the latest onDelete, and it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                onShareState.value()
            }
            // Runs after withContext returns, back on the scope's own dispatcher, so the state
            // write and the notification happen outside the IO dispatcher.
            delProcessStr.value = resources.getString(R.string.operation_done)
            if (showToast) ComposeHelpers.notifyDone(context)
        } catch (e: Throwable) {
            // Rethrows when the coroutine itself was cancelled
            ensureActive()
            // Reached only for a failure that is not this coroutine's own cancellation, because
            // ensureActive above throws first in that case.
            delProcessStr.value = e.message
        }
    }
}

/**
 * Draws a white rounded card with a title and a message, placed at the top of the viewer when
 * showStatusBar is true. The vertical padding works out to 16 dp (15 + 1).
 */
@Composable
private fun PermissionBanner(
    modifier: Modifier = Modifier.Companion
) {
    Column(
        modifier = modifier
            .background(Color.Companion.White, RoundedCornerShape(10.dp))
            .padding(start = 20.dp, end = 25.dp, top = 15.dp + 1.dp, bottom = 15.dp + 1.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.Companion.fillMaxWidth(),
            text = stringResource(R.string.permission_banner_title),
            color = Color(0xFF333333),
            fontSize = 13.sp,
        )
        Spacer(Modifier.Companion.height(8.dp))
        Text(
            modifier = Modifier.Companion.fillMaxWidth(),
            text = stringResource(R.string.permission_banner_message),
            color = Color(0xFF999999),
            fontSize = 11.sp,
        )
    }
}

/**
 * Builds the full-screen viewer for one item. The image is always set on an ImageView from uri;
 * for a video, a SurfaceView backed by an ExoPlayer is laid over the same area. isVideoVisible is
 * the flag of the dim menu overlay, which opens from the more button and closes on back, on a tap
 * on the dim area or on the bottom strip. lastShowActions toggles the share and delete buttons on
 * a tap when onOpenSettings is set. Deletion goes through launchFailureToast, whose result text
 * fades in as a toast for two seconds.
 */
@Composable
fun CameraGalleryImage(
    uri: Uri,
    isVideo: Boolean,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    index: Int,
    onImageLoaded: (Int) -> Unit,
    modifier: Modifier = Modifier.Companion,
    onOpenSettings: (() -> Unit)? = null,
    showStatusBar: Boolean = false,
    showActions: Boolean
) {
    var isVideoVisible by remember { mutableStateOf(false) }
    // Back is intercepted only while the overlay is open, and then it closes the overlay.
    // Otherwise back goes to the next handler.
    BackHandler(isVideoVisible) {
        isVideoVisible = false
    }
    // Keyed on onOpenSettings, so it resets whenever a different lambda instance is passed: true
    // when a settings callback exists, false when it is null.
    var lastShowActions by remember(onOpenSettings) { mutableStateOf(onOpenSettings != null) }

    ConstraintLayout(modifier = modifier) {
        val (header, image, play, player, toast, menu, actions, statusBar) = createRefs()

        Row(
            Modifier.Companion
                .constrainAs(header) {
                    linkTo(parent.start, parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier.Companion.clickable { onBack() }.padding(33.dp, 14.dp, 33.dp, 15.dp),
            )

            Spacer(Modifier.Companion.weight(1f))

            Image(
                painterResource(R.drawable.ic_more),
                contentDescription = stringResource(R.string.more),
                modifier = Modifier.Companion.clickable { isVideoVisible = true }.padding(start = 29.dp, top = 10.dp, end = 29.dp),
            )
        }
        AndroidView(
            factory = { context ->
                ImageView(context).apply {
                    // A long press runs onOpenSettings and reports the press as consumed only when
                    // onOpenSettings is set. This listener is set once in factory, so it captures
                    // the onOpenSettings of the first composition.
                    setOnLongClickListener {
                        onOpenSettings?.invoke()
                        onOpenSettings != null
                    }
                }
            },
            modifier = Modifier.Companion.constrainAs(image) {
                // The image fills the space between the header's bottom and the parent's bottom,
                // at full width.
                linkTo(parent.start, header.bottom, parent.end, parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            update = { view ->
                view.setImageURI(uri)
                view.setOnClickListener {
                    // Taps toggle the action buttons only when onOpenSettings is set. Without it,
                    // lastShowActions keeps its initial false.
                    if (onOpenSettings != null) lastShowActions = !lastShowActions
                }
            }
        )
        if (isVideo) {
            // Stays null until the player first reports a change in playing state, so the play
            // icon stays hidden before that.
            var isPlaying by remember { mutableStateOf<Boolean?>(null) }
            val context = LocalContext.current
            // The player is built once while this branch is composed and is released by the
            // DisposableEffect below when the branch leaves. REPEAT_MODE_ALL loops the video.
            val exoPlayer = remember {
                ExoPlayer.Builder(context).build().apply {
                    repeatMode = Player.REPEAT_MODE_ALL
                    addListener(object : Player.Listener {
                        override fun onIsPlayingChanged(playing: Boolean) {
                            isPlaying = playing
                        }
                    })
                }
            }
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Pauses whenever the lifecycle drops below RESUMED, for example when the app goes to
            // the background. It never resumes playback itself; that is left to a tap.
            LaunchedEffect(Unit) {
                lifecycle.currentStateFlow.collect { state ->
                    if (!state.isAtLeast(Lifecycle.State.RESUMED)) exoPlayer.pause()
                }
            }
            // Opening the menu overlay pauses playback.
            LaunchedEffect(isVideoVisible) {
                if (isVideoVisible) exoPlayer.pause()
            }
            DisposableEffect(Unit) {
                onDispose { exoPlayer.release() }
            }
            // The surface covers the image, and tapping it toggles between play and pause. The
            // update block attaches the surface, sets the media item from uri and prepares the
            // player. Nothing here sets playWhenReady, so playback starts only when play() is
            // called from the tap.
            AndroidView(
                factory = { SurfaceView(it) },
                modifier = Modifier.Companion
                    .constrainAs(player) {
                        linkTo(image.start, image.top, image.end, image.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() },
                update = { view ->
                    exoPlayer.setVideoSurfaceView(view)
                    exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                    exoPlayer.prepare()
                }
            )
            // The play icon fades in only when isPlaying is exactly false, that is, after playback
            // has been reported as started and then stopped.
            AnimatedVisibility(
                visible = isPlaying == false,
                modifier = Modifier.Companion
                    .constrainAs(play) { centerTo(image) },
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Image(painterResource(android.R.drawable.ic_media_play), contentDescription = null)
            }
        }
        // Holds the last result text written by launchFailureToast.
        val delProcessStr = remember { mutableStateOf<String?>(null) }
        // remember is keyed on the text, so each new value recreates hasToast as true when the
        // text is non-blank. For example, operation_done shows the toast and null hides it.
        // Writing the same text again keeps the key unchanged and shows nothing new.
        var hasToast by remember(delProcessStr.value) { mutableStateOf(!delProcessStr.value.isNullOrBlank()) }
        // After 2000 ms the toast is hidden. The text stays in delProcessStr, so the toast does
        // not reopen until the text changes.
        LaunchedEffect(hasToast) {
            if (hasToast) {
                delay(2000)
                hasToast = false
            }
        }
        AnimatedVisibility(
            visible = hasToast,
            modifier = Modifier.Companion
                .constrainAs(toast) { centerTo(image) },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(text = delProcessStr.value.orEmpty(), color = Color.Companion.White)
        }
        // The dim overlay covers exactly the image area, and a tap on it closes it.
        AnimatedVisibility(
            visible = isVideoVisible,
            modifier = Modifier.Companion
                .constrainAs(menu) {
                    linkTo(image.start, image.top, image.end, image.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                Modifier.Companion
                    .fillMaxSize()
                    .background(Color.Companion.Black.copy(alpha = 0.5f))
                    .clickable { isVideoVisible = false }
            )
        }
        // With the overlay closed, share and delete buttons sit in the bottom corners of the image
        // area. With the overlay open, a 56 dp strip at the bottom replaces them. Both variants
        // use overlayModifier, which is constrained to the image bounds.
        if (lastShowActions) {
            val overlayModifier = Modifier.Companion
                .constrainAs(actions) { linkTo(image.start, image.top, image.end, image.bottom) }
                .fillMaxSize()
            if (!isVideoVisible) {
                ConstraintLayout(overlayModifier) {
                    val (shareButton, deleteButton) = createRefs()
                    val context = LocalContext.current
                    val coroutineScope = rememberCoroutineScope()
                    val currentOnDelete = rememberUpdatedState(onDelete)
                    Image(
                        painterResource(android.R.drawable.ic_menu_share),
                        contentDescription = null,
                        modifier = Modifier.Companion
                            .constrainAs(shareButton) {
                                start.linkTo(parent.start)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable { onShare() }
                    )
                    // The delete button exists only when showActions is true. For a video,
                    // showToast is false, so only the in-screen toast reports the result.
                    if (showActions) {
                        Image(
                            painterResource(android.R.drawable.ic_menu_delete),
                            contentDescription = null,
                            modifier = Modifier.Companion
                                .constrainAs(deleteButton) {
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                }
                                .clickable {
                                    launchFailureToast(
                                        coroutineScope,
                                        context.resources,
                                        context,
                                        currentOnDelete,
                                        delProcessStr,
                                        showToast = !isVideo
                                    )
                                }
                        )
                    }
                }
            } else {
                ConstraintLayout(overlayModifier) {
                    val panel = createRef()
                    // Tapping the bottom strip reports index through onImageLoaded, then closes
                    // the overlay.
                    Box(
                        Modifier.Companion
                            .constrainAs(panel) { bottom.linkTo(parent.bottom) }
                            .fillMaxWidth()
                            .height(56.dp)
                            .clickable {
                                onImageLoaded(index)
                                isVideoVisible = false
                            }
                    )
                }
            }
        }
        // When showStatusBar is true, the permission banner is pinned to the top center, over the
        // header and below the status bar inset.
        if (showStatusBar) {
            PermissionBanner(
                Modifier.Companion
                    .constrainAs(statusBar) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                    .statusBarsPadding()
            )
        }
    }
}
