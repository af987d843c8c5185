/*
 * Builds a purchase screen in Compose from a PaymentViewModel.Screen: a back arrow, a title row, a
 * feature carousel, product cards, a purchase button, payment-method choices and a two-link
 * footer. Pro3 reads all data and callbacks from the screen state and passes parts of it down to
 * the smaller composables. The only local UI state is the dialog flag, the column's scroll flag
 * and the carousel's selected index. When there are no products, the screen shows the product
 * error, or else the payment-method error, with a retry button in place of the purchase area. Back
 * navigation goes through a confirmation dialog only when checkout is ready. The carousel reports
 * a Boolean upward that switches the outer column's scrolling off or on.
 */
package unnamed

import com.solvavan.riza.R

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.app.pro.Pro2CarouselSelection
import com.mig35.carousellayoutmanager.CarouselLayoutManager
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * Lays out the whole screen in one vertically scrolling column and only invokes the callbacks it
 * receives, never stores them. The confirmation dialog is declared after the column, outside it,
 * so it is not part of the scrolled content.
 */
@Composable
fun Pro3(
    screenState: PaymentViewModel.Screen,
    onBackClick: () -> Unit,
    onPayClick: () -> Unit,
    onFirstFooterClick: () -> Unit,
    onSecondFooterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Message host taken from the composition. The purchase button uses it when there is no
    // payment method to pay with.
    val messenger = LocalMessageHost.current
    // Recomputed only when a different screenState instance arrives. All five conditions must
    // hold: at least one product, a selected product id that is neither null nor blank, at least
    // one payment method, a selected method, and showExitConfirmation set. For example, a selected
    // id of only spaces makes it false, so back calls onBackClick directly with no dialog.
    val isCheckoutReady = remember(screenState) {
        val productId = screenState.selectedProductId
        screenState.products.isNotEmpty() && productId != null && !(
            productId.isBlank()
        ) &&
                screenState.paymentMethods.isNotEmpty() &&
                screenState.selectedPaymentMethod != null &&
                screenState.showExitConfirmation
    }
    // Kept across recompositions. It is set by the back arrow or the system back press, and
    // cleared by the dialog's dismiss request or its leave button.
    val backConfirmationShown = remember { mutableStateOf(false) }
    // Written by the carousel's callback and read by verticalScroll below, so each value the
    // carousel reports turns the column's scrolling on or off at the next recomposition.
    val scrollEnabled = remember { mutableStateOf(true) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState(),
                enabled = scrollEnabled.value
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable is applied before the padding, so the 17dp, 25dp, 17dp and 13dp of padding
        // all belong to the tap target.
        Image(
            painter = drawableResource(R.drawable.back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .clickable {
                    // Same rule as the system back handler below: when checkout is ready, the
                    // arrow only opens the dialog; otherwise it leaves at once.
                    if (isCheckoutReady) {
                        backConfirmationShown.value = true
                    } else {
                        onBackClick()
                    }
                }
                .padding(start = 17.dp, top = 25.dp, end = 17.dp, bottom = 13.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(22.dp))
            Text(
                text = stringResource(R.string.proTitle),
                color = Color(0xFF333333),
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.width(10.dp))
            Image(
                painter = drawableResource(R.drawable.proBadge),
                contentDescription = stringResource(R.string.proBadge)
            )
        }
        Spacer(Modifier.height(12.dp))
        // Box children stack rather than follow one another. The carousel therefore starts 12dp
        // below the Box's top and is drawn over any part of the subtitle that reaches past that.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                text = stringResource(R.string.proSubtitle),
                modifier = Modifier.padding(horizontal = 23.dp, vertical = 0.dp),
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            // The callback inverts what it receives: true from the carousel disables the column's
            // scroll, and false enables it again.
            Pro3Carousel(
                onScrollStateChanged = { scrollable -> scrollEnabled.value = !scrollable },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .height(332.dp)
            )
        }
        Spacer(Modifier.height(6.dp))
        // Only a non-empty product list shows the purchase area. Otherwise a product error takes
        // precedence over a payment-method error, and with neither set nothing is drawn below the
        // carousel.
        if (screenState.products.isNotEmpty()) {
            val products = screenState.products
            val selectedProductId = screenState.selectedProductId
            // The first product in the list is always the one marked as recommended, whatever is
            // selected. With a single product, that product can be both selected and recommended.
            Pro3Products(
                products = products,
                selectedProductId = selectedProductId,
                recommendedProductId = screenState.products.firstOrNull()?.id,
                onProductSelected = screenState.onProductClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(28.dp))
            // The button has no click logic of its own; the clickable passed here decides what a
            // tap does. Its 27.5dp horizontal padding comes before the clickable, so the side
            // margins do not respond to taps.
            Pro3PurchaseButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 27.5.dp)
                    .clickable {
                        // An empty method list shows a message instead of calling onPayClick. A
                        // non-empty list with no selected method still reaches onPayClick.
                        if (screenState.paymentMethods.isEmpty()) {
                            messenger.showMessage(R.string.noPaymentMethod)
                        } else {
                            onPayClick()
                        }
                    }
            )
            Spacer(Modifier.height(10.dp))
            Pro3PaymentMethods(
                methods = screenState.paymentMethods,
                selectedMethod = screenState.selectedPaymentMethod,
                onMethodSelected = screenState.onPaymentMethodClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Pro3Footer(
                onFirstFooterClick = onFirstFooterClick,
                onSecondFooterClick = onSecondFooterClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        } else if (screenState.productError != null) {
            // requireNotNull gives a non-null value after the check above and would throw only if
            // the property changed between the two reads.
            requireNotNull(screenState.productError).also { error ->
                Text(
                    text = error.error.toMessage(LocalContext.current),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center
                )
                // The retry lambda reads the property again at click time through safe calls, so
                // it does nothing if the error has been cleared by then.
                Button(
                    onClick = { screenState.productError?.retry?.invoke() },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = { Text(stringResource(R.string.retryButton)) }
                )
            }
        } else if (screenState.paymentMethodError != null) {
            // Reached only when there are no products and no product error. It uses the same
            // message-and-retry layout for the payment-method error.
            requireNotNull(screenState.paymentMethodError).also { error ->
                Text(
                    text = error.error.toMessage(LocalContext.current),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center
                )
                Button(
                    onClick = { screenState.paymentMethodError?.retry?.invoke() },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = { Text(stringResource(R.string.retryButton)) }
                )
            }
        }
    }
    // Intercepts the system back press only while checkout is ready; otherwise the press goes to
    // whatever back handler lies further out.
    BackHandler(enabled = isCheckoutReady) {
        backConfirmationShown.value = true
    }
    if (backConfirmationShown.value) {
        // The first two flags turn off dismissal by back press and by tapping outside, so those
        // gestures never call onDismissRequest and the flag is cleared by the leave button.
        Dialog(
            onDismissRequest = { backConfirmationShown.value = false },
            properties = DialogProperties(false, false, false)
        ) {
            // Keyed on Unit, the effect runs once each time the dialog content enters composition,
            // so the screen state is notified once per showing rather than on every recomposition.
            LaunchedEffect(Unit) { screenState.onExitConfirmationShow() }
            // Stay runs onBackClick and leaves the flag set; leave runs onPayClick first and then
            // hides the dialog.
            Pro3BackConfirmation(
                onStayClick = onBackClick,
                onLeaveClick = {
                    onPayClick()
                    backConfirmationShown.value = false
                }
            )
        }
    }
}

/**
 * A fixed 254dp by 160dp card: a stretched background image under a centered column with a title,
 * a message and two 96dp pill buttons. It holds no state; both buttons only forward to the
 * callbacks.
 */
@Composable
fun Pro3BackConfirmation(
    onStayClick: () -> Unit,
    onLeaveClick: () -> Unit
) {
    Box(modifier = Modifier.size(254.dp, 160.dp), contentAlignment = Alignment.TopStart) {
        Image(
            painter = drawableResource(R.drawable.confirmationBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.backConfirmationTitle),
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.backConfirmationMessage),
                color = Color(0xFF999999),
                fontSize = 12.sp
            )
            Spacer(Modifier.height(18.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // RoundedCornerShape(50) takes a percentage, so the border is a full pill. The
                // clickable comes first, so the 7dp vertical padding is part of the tap area.
                Text(
                    text = stringResource(R.string.backConfirmationNegative),
                    modifier = Modifier
                        .clickable(onClick = onStayClick)
                        .width(96.dp)
                        .border(1.dp, Color(0xFFD1D1D1), RoundedCornerShape(50))
                        .padding(horizontal = 0.dp, vertical = 7.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(18.dp))
                // Same width, padding and shape as the other button, but filled with the two-color
                // gradient that the purchase button and the selected product border also use.
                Text(
                    text = stringResource(R.string.backConfirmationPositive),
                    modifier = Modifier
                        .clickable(onClick = onLeaveClick)
                        .width(96.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    *arrayOf(
                                        Color(0xFFECC1CE),
                                        Color(0xFFDCC6E2)
                                    )
                                )
                            ),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 0.dp, vertical = 7.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(Modifier.height(2.dp))
        }
    }
}

/**
 * Hosts a RecyclerView carousel of five fixed icon-and-label items, with a Pro2CarouselSelection
 * view laid over its bottom edge. The layout manager's selection listener writes the selected
 * index into state, and the selection view's update block pushes it into that view.
 */
@Composable
fun Pro3Carousel(
    onScrollStateChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Stays at -1 until the layout manager first reports a selection, and that is the value
        // the selection view receives on its first update.
        val carouselIndex = remember { mutableIntStateOf(-1) }
        // The factory runs once each time the view enters composition, so the listener, adapter
        // and item list are set up once and do not react to later recompositions.
        AndroidView(
            factory = { context ->
                RecyclerView(context).apply {
                    // The view's own height is converted from the same 332dp as the Compose height
                    // modifier below, which keeps the two in agreement.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(context, 332)
                    )
                    setTransitionGroup(true)
                    // Passes onScrollStateChanged into the scroll listener; Pro3 uses the Boolean
                    // it receives to toggle the outer column's scrolling.
                    addOnScrollListener(ScrollStateListener(onScrollStateChanged))
                    val carouselItems = ItemAdapter<IconLabel>()
                    val carouselAdapter = FastAdapter.with(carouselItems)
                    // The second argument turns on the library's circular layout. At most one item
                    // is visible at a time, and the zoom post-layout listener scales the items.
                    layoutManager = CarouselLayoutManager(0, true).apply {
                        setPostLayoutListener(CarouselZoomPostLayoutListener(0.27f))
                        setMaxVisibleItems(1)
                        // Each selection writes the index into snapshot state, which makes Compose
                        // re-run the second AndroidView's update block with the new value.
                        addOnItemSelectionListener { selectedIndex ->
                            carouselIndex.intValue = selectedIndex
                        }
                    }
                    adapter = carouselAdapter
                    setHasFixedSize(true)
                    // The item list is set only here, inside the factory, so the carousel's
                    // content is fixed to these five entries.
                    carouselItems.setNewList(
                        listOf(
                            *arrayOf(
                                IconLabel(R.string.carouselFirst, R.drawable.carouselFirst),
                                IconLabel(R.string.carouselSecond, R.drawable.carouselSecond),
                                IconLabel(R.string.carouselThird, R.drawable.carouselThird),
                                IconLabel(R.string.carouselFourth, R.drawable.carouselFourth),
                                IconLabel(R.string.carouselFifth, R.drawable.carouselFifth)
                            )
                        )
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(332.dp)
        )
        // update reads carouselIndex.intValue, so Compose re-runs it whenever the index changes.
        // The view sits at the bottom center, 13dp above the carousel's lower edge.
        AndroidView(
            factory = { context -> Pro2CarouselSelection(context) },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 13.dp),
            update = { selection -> selection.setSelectedIndex(carouselIndex.intValue) }
        )
    }
}

/**
 * Draws the product cards in one row, spaced by weights instead of fixed gaps. The weighted
 * spacers share the width left over by the 110dp cards: 28.5 at each edge and 12 between
 * neighbours. For example, three cards in a 390dp row leave 60dp; the weights sum to 81, so each
 * edge gets about 21.1dp and each gap about 8.9dp.
 */
@Composable
fun Pro3Products(
    products: List<ProEntityBase.ProEntity>,
    selectedProductId: String?,
    recommendedProductId: String?,
    onProductSelected: (ProEntityBase.ProEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(Modifier.weight(28.5f))
        val lastIndex = products.lastIndex
        products.forEachIndexed { index, product ->
            Pro3Product(
                product = product,
                isSelected = selectedProductId == product.id,
                isRecommended = recommendedProductId == product.id,
                modifier = Modifier.clickable { onProductSelected(product) }
            )
            // No spacer follows the last card, so a single product gets only the two edge spacers
            // and ends up centered.
            if (index != lastIndex) {
                Spacer(Modifier.weight(12f))
            }
        }
        Spacer(Modifier.weight(28.5f))
    }
}

/**
 * A single product card: a 110dp by 124dp rounded panel pushed 13dp down, with the recommended
 * badge drawn over its top-left corner. Selection changes the fill color and the border brush;
 * recommendation changes only the badge's alpha.
 */
@Composable
fun Pro3Product(
    product: ProEntityBase.ProEntity,
    isSelected: Boolean,
    isRecommended: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val brush = if (isSelected) {
            Brush.linearGradient(colors = listOf(*arrayOf(Color(0xFFECC1CE), Color(0xFFDCC6E2))))
        } else {
            // Color(Int) reads the top byte as alpha. These literals leave that byte at zero, so
            // the unselected 2dp border is fully transparent, and the card keeps the same size in
            // both states.
            Brush.linearGradient(colors = listOf(*arrayOf(Color(0xECC1CE), Color(0xDCC6E2))))
        }
        // The top padding comes before size, so the 13dp gap lies outside the painted background
        // and border and leaves room for the badge to stick up above the card.
        Column(
            modifier = Modifier
                .padding(top = 13.dp)
                .size(110.dp, 124.dp)
                .background(
                    color = if (isSelected) Color(0xFFFFF8FF) else Color(0xFFF9F9F9),
                    shape = RoundedCornerShape(10.dp)
                )
                .border(2.dp, brush, RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = product.name,
                color = Color(0xFF525252),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = product.price,
                color = Color(0xFF525252),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(12.dp))
            // A missing origin price becomes empty text rather than a removed child, so the column
            // has the same children for every product.
            Text(
                text = product.originPrice ?: "",
                color = Color(0xFF999999),
                fontSize = 11.sp,
                style = LocalTextStyle.current.copy(textDecoration = TextDecoration.LineThrough)
            )
            Spacer(Modifier.height(2.dp))
        }
        // The badge keeps its place and is only made invisible when not recommended
        val alpha = if (isRecommended) 1f else 0f
        // Declared after the Column, so it draws on top. Its corners are 10dp top-start, 3dp
        // top-end, 12dp bottom-end and square bottom-start. Converting 13dp to sp through the
        // local density keeps the badge text at a fixed size whatever font scale the user has set.
        Text(
            text = stringResource(R.string.recommendedBadge),
            modifier = Modifier
                .alpha(alpha)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            *arrayOf(
                                Color(0xFFC4C1EC),
                                Color(0xFFC6D6E2)
                            )
                        )
                    ),
                    shape = RoundedCornerShape(10.dp, 3.dp, 12.dp, 0.dp)
                )
                .padding(horizontal = 12.5.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = with(LocalDensity.current) { 13.dp.toSp() },
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Maps integer method codes to labels and reports the same integer back through onMethodSelected.
 * A repeated code is drawn twice.
 */
@Composable
fun Pro3PaymentMethods(
    methods: List<Int>,
    selectedMethod: Int?,
    onMethodSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The when has no else branch, so any code other than 1, 2 or 3 draws nothing, and the
        // 28dp spacing appears only between items that are drawn.
        methods.forEach { method ->
            when (method) {
                1 -> {
                    Pro3PaymentMethod(
                        R.string.firstPaymentMethod,
                        selectedMethod == 1,
                        Modifier.clickable { onMethodSelected(1) }
                    )
                }
                2 -> {
                    Pro3PaymentMethod(
                        R.string.secondPaymentMethod,
                        selectedMethod == 2,
                        Modifier.clickable { onMethodSelected(2) }
                    )
                }
                3 -> {
                    Pro3PaymentMethod(
                        R.string.thirdPaymentMethod,
                        selectedMethod == 3,
                        Modifier.clickable { onMethodSelected(3) }
                    )
                }
            }
        }
    }
}

/**
 * Shows one method as a selected or unselected image next to its label, and reuses the label
 * string as the image's content description.
 */
@Composable
fun Pro3PaymentMethod(
    labelId: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, which carries the clickable, is applied before the 10dp padding, so
    // the padding is inside the tap target.
    Row(
        modifier = modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val label = stringResource(labelId)
        Image(
            painter = drawableResource(if (isSelected) R.drawable.paymentSelected else R.drawable.paymentUnselected),
            contentDescription = label
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = label,
            color = Color(if (isSelected) 0xFF525252 else 0xFF999999),
            fontSize = 13.sp
        )
    }
}

/**
 * Two tappable footer texts positioned by ConstraintLayout around a central divider.
 * BeforeReferenceConstraints and AfterReferenceConstraints supply their constraints, each built on
 * the divider's reference.
 */
@Composable
fun Pro3Footer(
    onFirstFooterClick: () -> Unit,
    onSecondFooterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val (startRef, dividerRef, endRef) = createRefs()
        // The divider has no content of its own. Its size and place come only from its
        // constraints: a 1dp by 12dp line in the middle of the footer.
        Box(
            modifier = Modifier
                .constrainAs(dividerRef) {
                    width = Dimension.value(1.dp)
                    height = Dimension.value(12.dp)
                    centerTo(parent)
                }
                .background(Color(0xFF979797).copy(alpha = 0.41f))
        )
        // remember keyed on dividerRef creates the constraint object once per reference rather
        // than on every recomposition. The clickable precedes the padding, so the 14dp padding
        // belongs to the tap area.
        Text(
            text = stringResource(R.string.footerStart),
            modifier = Modifier
                .constrainAs(startRef, remember(dividerRef) { BeforeReferenceConstraints(dividerRef) })
                .clickable(onClick = onFirstFooterClick)
                .padding(14.dp),
            color = Color(0xFF999999),
            fontSize = 13.sp
        )
        // Same pattern as the start text, but using the after-reference constraints and the second
        // callback.
        Text(
            text = stringResource(R.string.footerEnd),
            modifier = Modifier
                .constrainAs(endRef, remember(dividerRef) { AfterReferenceConstraints(dividerRef) })
                .clickable(onClick = onSecondFooterClick)
                .padding(14.dp),
            color = Color(0xFF999999),
            fontSize = 13.sp
        )
    }
}

/**
 * A styled Text with no click handling of its own; Pro3 supplies the clickable and the horizontal
 * margin through the modifier.
 */
@Composable
fun Pro3PurchaseButton(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so its padding insets the gradient and its clickable
    // covers only the painted area. Where 31.5dp exceeds half the button's height, the shape
    // scales the corners down, giving fully round ends.
    Text(
        text = stringResource(R.string.purchase),
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        *arrayOf(
                            Color(0xFFECC1CE),
                            Color(0xFFDCC6E2)
                        )
                    )
                ),
                shape = RoundedCornerShape(31.5.dp)
            )
            .padding(vertical = 14.dp),
        color = Color.White,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    )
}
