/*
 * Renders the enhancement home from the Screen state and reports every user choice upward through
 * onAction or the navigation and picker callbacks. The only state it changes itself is the local
 * chooser flag. The top bar holds close, the title and the works list entry; below come the
 * preview, the description, the points row and the start button. The pricing sheet's visibility
 * comes from state.showPricing, so opening and closing it both go through onAction. The source
 * chooser is driven by chooserOpen, which the lifecycle observer is also given.
 */
package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.solvavan.riza.app.enhancement.EnhancementHomeLifecycleObserver
import com.solvavan.riza.app.enhancement.EnhancementHomeObserverDisposer

/**
 * The enhancement home: the server's description of the enhancement with its preview, the user's
 * HD points, the works list, and the start, which asks where the photo comes from. The pricing
 * sheet sells HD points or pro through the payment app the user picks.
 */
@Composable
fun EnhancementHomeScreen(
    state: EnhancementHomeEvents.Screen,
    onAction: (EnhancementHomeEvents.Action) -> Unit,
    navigateUp: () -> Unit,
    navigateSelectRedo: () -> Unit,
    pickFromGallery: () -> Unit,
    pickFromExternalApp: () -> Unit,
    openConfigLink: () -> Unit,
    openItemLink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each return to the screen refreshes the points, the works badge and the purchase lock.
    LifecycleResumeEffect(Unit) {
        // Fires on every resume, including the first, so the data loads without a separate start
        // action.
        onAction(EnhancementHomeEvents.Action.OnResume)
        // Nothing needs undoing on pause, but the effect must end with this pause-or-dispose
        // block.
        onPauseOrDispose {}
    }
    // The source chooser stays open until the user leaves for a picker and comes back.
    val chooserOpen = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a new observer. The returned disposer runs
    // when the owner changes or the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = EnhancementHomeLifecycleObserver(chooserOpen)
        lifecycleOwner.lifecycle.addObserver(observer)
        EnhancementHomeObserverDisposer(lifecycleOwner, observer)
    }
    // Home is null until the server content arrives: the title shows empty, and the preview,
    // description and start button are all left out.
    val home = state.home
    Column(modifier.background(Color.White)) {
        Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
        // Close sits at the start, the title in the centre and the works list entry at the end of
        // one full-width box.
        Box(Modifier.fillMaxWidth()) {
            Image(
                painter = drawableResource(R.drawable.close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 11.dp)
                    .clickable(onClick = navigateUp),
            )
            Text(
                text = home?.title.orEmpty(),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF333333),
                fontSize = 17.sp,
            )
            // While showWorkListBadge holds, the badge label is appended after a bullet: the works
            // list title, then " • ", then the badge text.
            Text(
                text = stringResource(R.string.enhancementWorkListTitle) +
                    if (state.showWorkListBadge) " • " + stringResource(R.string.badgeLabel) else "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 16.dp, vertical = 11.dp)
                    .clickable {
                        // The badge is dismissed before navigating, so the state hears of it
                        // before the screen changes.
                        onAction(EnhancementHomeEvents.Action.DismissWorkBadge)
                        navigateSelectRedo()
                    },
                color = Color(0xFF333333),
                fontSize = 14.sp,
            )
        }
        // weight(1f) gives the preview all the height the other rows leave, so it shrinks on short
        // screens instead of pushing the start button off.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 22.dp, vertical = 16.dp),
        ) {
            // matchParentSize fills the padded box without affecting its measured size.
            if (home != null) ImageOrPag(home.preview, Modifier.matchParentSize())
        }
        if (home != null) {
            Text(home.subtitle, Modifier.padding(horizontal = 22.dp), color = Color(0xFF333333), fontSize = 15.sp)
            Text(home.tip, Modifier.padding(horizontal = 22.dp, vertical = 4.dp), color = Color(0xFF999999), fontSize = 12.sp)
            // A blank moreUrl hides the link; otherwise a tap opens that URL through openItemLink.
            if (home.moreUrl.isNotBlank()) {
                Text(
                    text = stringResource(R.string.more),
                    modifier = Modifier
                        .padding(horizontal = 22.dp)
                        .clickable { openItemLink(home.moreUrl) },
                    color = Color(0xFF7B61FF),
                    fontSize = 12.sp,
                )
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A quota not yet loaded shows as 0 points.
            Text(
                text = stringResource(R.string.enhancementQuota, state.quota ?: 0),
                modifier = Modifier.weight(1f),
                color = Color(0xFF333333),
                fontSize = 14.sp,
            )
            // Only asks for the sheet, which appears once the state comes back with showPricing
            // true. The border is drawn before clickable and padding, so the whole padded pill
            // inside its outline is tappable.
            Text(
                text = stringResource(R.string.enhancementBuy),
                modifier = Modifier
                    .border(1.dp, Color(0xFF333333), RoundedCornerShape(50))
                    .clickable { onAction(EnhancementHomeEvents.Action.ChangeShowPricing(true)) }
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
            )
        }
        // The server may stop the service; the start is offered only while it runs.
        if (home?.serviceAvailable == true) {
            // Opens the source chooser locally; nothing is sent through onAction.
            Text(
                text = stringResource(R.string.start),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(298.dp)
                    .background(Color(0xFFDCC6E2), RoundedCornerShape(50))
                    .clickable { chooserOpen.value = true }
                    .padding(vertical = 14.dp),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
        }
        Spacer(Modifier.height(40.dp))
        // Keeps the button clear of the navigation bar, after a fixed 40 dp gap.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
    // The chooser is shown from local state, so it closes only when chooserOpen turns false.
    if (chooserOpen.value) {
        SourceChooser(
            onDismiss = { chooserOpen.value = false },
            pickFromGallery = pickFromGallery,
            pickFromExternalApp = pickFromExternalApp,
        )
    }
    // Shown only while the state says so. Dismissing it sends ChangeShowPricing(false) rather than
    // hiding it directly.
    if (state.showPricing) {
        PricingSheet(state, onAction, openConfigLink)
    }
}

/**
 * A bottom sheet with the two photo sources. Choosing one calls its picker without closing the
 * sheet, and only a dismissal calls onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SourceChooser(
    onDismiss: () -> Unit,
    pickFromGallery: () -> Unit,
    pickFromExternalApp: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RectangleShape,
        containerColor = Color.White,
        dragHandle = null,
    ) {
        SheetRow(stringResource(R.string.enhancementPickGallery), pickFromGallery)
        SheetRow(stringResource(R.string.enhancementPickOtherApp), pickFromExternalApp)
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * The products with their prices, the payment apps on this device, and the purchase of the
 * selected product; a purchase runs while allowPurchase holds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PricingSheet(
    state: EnhancementHomeEvents.Screen,
    onAction: (EnhancementHomeEvents.Action) -> Unit,
    openConfigLink: () -> Unit,
) {
    // Null when the composition has no activity host, and a purchase needs one.
    val activity = LocalActivity.current
    ModalBottomSheet(
        onDismissRequest = { onAction(EnhancementHomeEvents.Action.ChangeShowPricing(false)) },
        shape = RectangleShape,
        containerColor = Color.White,
        dragHandle = null,
    ) {
        // Products that are still null give an empty list, so the sheet then starts with just the
        // payment and agreement rows.
        state.products.orEmpty().forEach { product ->
            SheetRow("${product.productName}  ${product.price}") {
                // A tap does nothing while allowPurchase is false or no activity is available.
                if (activity != null && state.allowPurchase) {
                    onAction(EnhancementHomeEvents.Action.Purchase(activity, product))
                }
            }
        }
        val methods = state.paymentMethods
        // Null methods mean not yet known and show nothing; an empty list shows the
        // no-payment-method message.
        if (methods != null && methods.isEmpty()) {
            Text(stringResource(R.string.noPaymentMethod), Modifier.padding(20.dp), color = Color(0xFF999999), fontSize = 13.sp)
        }
        Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each method is a pill outlined in the accent colour when it equals
            // state.paymentMethod. A tap sends ChangePaymentMethod, and the highlight follows once
            // the state returns.
            methods.orEmpty().forEach { method ->
                Text(
                    text = stringResource(
                        when (method) {
                            // Methods 1 and 2 have their own labels; any other code, say 3 or 9,
                            // falls back to the third label.
                            1 -> R.string.firstPaymentMethod
                            2 -> R.string.secondPaymentMethod
                            else -> R.string.thirdPaymentMethod
                        },
                    ),
                    modifier = Modifier
                        .border(1.dp, if (method == state.paymentMethod) Color(0xFF7B61FF) else Color(0xFFDDDDDD), RoundedCornerShape(50))
                        .clickable { onAction(EnhancementHomeEvents.Action.ChangePaymentMethod(method)) }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                )
            }
        }
        // The agreement text opens the configured link through openConfigLink.
        Text(
            text = stringResource(R.string.enhancementAgreement),
            modifier = Modifier
                .padding(20.dp)
                .clickable(onClick = openConfigLink),
            color = Color(0xFF999999),
            fontSize = 11.sp,
        )
        Spacer(Modifier.height(30.dp))
    }
}

/**
 * clickable comes before padding, so the full-width row including its padding is the tap target.
 */
@Composable
private fun SheetRow(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        color = Color(0xFF333333),
        fontSize = 15.sp,
    )
}
