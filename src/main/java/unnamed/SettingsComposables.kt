/*
 * Renders the header of a settings screen from an entitlement destructured into a user and a
 * sign-in state. With no user it shows a sign-in button and a promotional card; otherwise it shows
 * an avatar row with a status line, followed by either the card or extra space depending on isPro.
 * SettingsUserState picks the branch and passes the whole entitlement to SettingsUser and
 * SettingsSuggestions. Each of those destructures it again and returns early when its case does
 * not apply, while the parent's spacers stay in place. The avatar is a classic image view hosted
 * through AndroidView, filled by Glide and overlaid with a ring from drawAvatarRing. User actions
 * leave only through the caller's callbacks, and a separate dialog shows a centered tooltip card.
 */
package unnamed

import androidx.compose.ui.res.painterResource

import com.solvavan.riza.R

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

@Composable
fun SettingsUserState(
    entitlement: CoroutineScope3,
    onSignIn: () -> Unit,
    onSignedIn: () -> Unit,
    onUserClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The entitlement is destructured into its first two components, so its type must provide
    // component1 and component2; the null check on user below picks the layout.
    val (user, signInState) = entitlement
    // animateContentSize animates the column's height when the branch switches, for example from
    // the sign-in layout to the avatar layout.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (user == null) {
            // In the signed-out branch a 90dp gap comes first, and the button is centered because
            // align(CenterHorizontally) overrides the column's Start alignment.
            Spacer(modifier = Modifier.height(90.dp))
            SettingsSignInButton(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .clickable(onClick = onSignIn)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // A tap on the card calls onSignedIn when isPro and onSignIn otherwise, so a
            // signed-out pro state still takes the signed-in path.
            SettingsSuggestions(
                entitlement = entitlement, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 28.dp)
                    .clickable(onClick = { if (signInState.isPro) onSignedIn() else onSignIn() })
            )
            // This resolves to 14dp; the trailing spacers are all written as a height minus 18dp.
            Spacer(modifier = Modifier.height(32.dp - 18.dp))
        } else {
            Spacer(modifier = Modifier.height(84.dp))
            // The row is inset 27dp from the start, and the whole row is the tap target for
            // onUserClick.
            SettingsUser(
                entitlement = entitlement, modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 27.dp)
                    .clickable(onClick = onUserClick)
            )
            if (signInState.isPro) {
                Spacer(modifier = Modifier.height(26.dp))
                SettingsSuggestions(
                    entitlement = entitlement, modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .clickable(onClick = { if (signInState.isPro) onSignedIn() else onSignIn() })
                )
                Spacer(modifier = Modifier.height(30.dp - 18.dp))
            } else {
                // A signed-in non-pro user gets only a 30dp gap (48 − 18) under the row.
                Spacer(modifier = Modifier.height(48.dp - 18.dp))
            }
        }
    }
}


@Composable
fun SettingsUser(entitlement: CoroutineScope3, modifier: Modifier = Modifier) {
    val (user, signInState) = entitlement
    // Returns before emitting anything when there is no user, and user is smart-cast to non-null
    // for the rest of the body.
    if (user == null) return
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The factory builds an image view with its layout size taken from
        // DensityUtils.dpToPx(context, 62), and update loads the current user's avatar into it.
        // The size, clip and drawWithContent modifiers apply in that order, so the ring is drawn
        // inside the circular clip.
        AndroidView(
            factory = { context -> createCircleImageView(62, context) },
            modifier = Modifier
                .size(62.dp)
                .clip(shape = CircleShape)
                .drawWithContent(onDraw = ::drawAvatarRing),
            update = { view -> loadAvatar(user, view) },
        )
        Spacer(modifier = Modifier.width(15.dp))
        // weight(1F) gives the name and hint the space left after the 62dp avatar, the 15dp gap
        // and the padded arrow, so long text ellipsizes instead of pushing the arrow out.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = user.name,
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The badge appears only for pro states, with 9dp on each side.
                if (signInState.isPro) {
                    Spacer(modifier = Modifier.width(9.dp))
                    val painter = painterResource(R.drawable.verifiedBadge)
                    Image(painter = painter, contentDescription = null)
                    Spacer(modifier = Modifier.width(9.dp))
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // The first matching case wins: EmptyState text, then a formatted expiry for a
            // DatedState that has a date, then labels for user.from values 3, 2 and 5, and an
            // empty string for any other value. A DatedState without a date falls through to the
            // from checks.
            val hint = when {
                signInState is SignInState.EmptyState -> stringResource(id = R.string.emptyStateText)
                signInState is SignInState.DatedState && signInState.expiredDate != null -> {
                    // checkNotNull reads expiredDate again rather than relying on a smart cast,
                    // and throws IllegalStateException if that read is null. SimpleDateFormat uses
                    // the device's default locale and time zone, so the day shown depends on the
                    // device's zone.
                    val date = SimpleDateFormat("yyyy.MM.dd").format(
                        checkNotNull(signInState.expiredDate).toEpochMilli()
                    )
                    stringResource(id = R.string.datedStateFormat, date)
                }

                user.from == 3 -> stringResource(id = R.string.accountSourceType3)
                user.from == 2 -> stringResource(id = R.string.accountSourceType2)
                user.from == 5 -> "Google"
                else -> ""
            }
            Text(
                text = hint,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF999999),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The arrow drawable is mirrored horizontally by scale(-1F, 1F) and tinted gray, and its
        // 30dp horizontal padding lies outside its 12dp size.
        val painter = painterResource(R.drawable.arrow)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .size(12.dp)
                .scale(-1F, 1F),
            colorFilter = ColorFilter.tint(color = Color(0xFF666666)),
        )
    }
}

private fun createCircleImageView(size: Int, context: Context): AppCompatImageView {
    val view = AppCompatImageView(context)
    // The single converted value is used for both width and height, giving a square view that the
    // Compose size(62.dp) then constrains.
    val sizePx = DensityUtils.dpToPx(context, size)
    view.layoutParams = ViewGroup.LayoutParams(sizePx, sizePx)
    return view
}

// Draws a white border and a gradient ring over the avatar.
private fun drawAvatarRing(scope: ContentDrawScope) = with(scope) {
    // The avatar is drawn first so the rings sit on top. drawCircle defaults to the center with a
    // radius of half the smaller side, so each stroke straddles the edge and the circular clip
    // cuts its outer half. For the 62dp avatar the radius is 31dp: the 8dp white stroke spans
    // 27–35dp and shows 27–31dp, while the 4dp gradient spans 29–33dp and shows 29–31dp. The
    // result is a 2dp white band inside a 2dp gradient band.
    drawContent()
    clipRect {
        drawCircle(
            color = Color.White,
            style = Stroke(width = 8.dp.toPx()),
        )
        // The gradient runs from the default start at the top-left to (width, 0), so the first
        // color shows at both side edges and the middle color at the center.
        drawCircle(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color(0xFFECC1CE), Color(0xFFDCC6E2), Color(0xFFECC1CE)
                ),
                end = Offset(size.width, 0f),
            ),
            style = Stroke(width = 4.dp.toPx()),
        )
    }
}

private fun loadAvatar(user: UserEntity, view: AppCompatImageView) {
    // Glide.with(view) ties the request to the view, and into(view) replaces any earlier request
    // on the same view, so repeated update calls do not stack loads.
    Glide.with(view).load(user.iconUrl).apply(ImageRequests.defaultOptions()).into(view)
}

@Composable
fun SettingsSuggestions(entitlement: CoroutineScope3, modifier: Modifier = Modifier) {
    val (user, signInState) = entitlement
    // Draws nothing for a signed-in pro user; the card shows for signed-out users in any state and
    // for signed-in non-pro users.
    if (user != null && signInState.isPro) return
    // density converts the dp shadow offsets and blur radii into the pixel values that Shadow
    // takes.
    val density = LocalDensity.current
    // The safe cast leaves offset null for any state that is not a DatedState, so the title falls
    // back to the default text unless the state is EmptyState.
    val hint = signInState as? SignInState.DatedState
    val offset = hint?.expiredDate
    val title = when {
        signInState is SignInState.EmptyState -> stringResource(id = R.string.emptyStateText)
        offset != null -> {
            val date = SimpleDateFormat("yyyy.MM.dd").format(offset.toEpochMilli())
            stringResource(id = R.string.datedStateFormat, date)
        }

        else -> stringResource(id = R.string.suggestionsDefaultTitle)
    }
    // The subtitle depends only on isPro, so a signed-out pro state also gets the signed-in
    // subtitle and the badge below.
    val subtitle = when {
        signInState.isPro -> stringResource(id = R.string.suggestionsSignedInSubtitle)
        else -> stringResource(id = R.string.suggestionsSignedOutSubtitle)
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // FillWidth scales the background to the box's width and keeps its aspect ratio, so the
        // card's height comes from the image, and the text row is centered over it.
        Image(
            painter = painterResource(R.drawable.suggestionsBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The two weights sum to 1, so about 17.4% of the width stays empty before the text
            // block; on a 300dp-wide row the text starts near 52dp.
            Spacer(modifier = Modifier.weight(0.17434211F))
            Row(
                modifier = Modifier.weight(0.8256579F),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1F) inside the inner row lets the texts shrink and ellipsize, which
                // leaves room for the badge.
                Column(
                    modifier = Modifier.weight(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTextStyle.current.copy(
                            shadow = Shadow(
                                color = Color(0xFFE9B5DA),
                                offset = Offset(0f, with(density) { 1.dp.toPx() }),
                                blurRadius = with(density) { 2.dp.toPx() })
                        ),
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = subtitle,
                        color = Color.White,
                        fontSize = 9.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalTextStyle.current.copy(
                            shadow = Shadow(
                                color = Color(0xFFE9B5DA),
                                offset = Offset(0f, with(density) { 1.dp.toPx() }),
                                blurRadius = with(density) { 1.dp.toPx() })
                        ),
                    )
                }
                // Only pro states get the pill badge, with an 18dp gap on each side.
                if (signInState.isPro) {
                    Spacer(modifier = Modifier.width(18.dp))
                    Text(
                        text = stringResource(id = R.string.suggestionsSignedInBadge),
                        modifier = Modifier
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(50)
                            )
                            .padding(horizontal = 11.dp, vertical = 5.dp),
                        color = Color(0xFF3A3A3A),
                        fontSize = 10.sp
                    )
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
        }
    }
}


@Composable
fun SettingsSignInButton(modifier: Modifier = Modifier) {
    // With the default start and end, the gradient runs from the top-left corner toward the
    // bottom-right.
    val brush =
        Brush.linearGradient(
            colors = listOf(
                Color(0xFFECC1CE), Color(0xFFDCC6E2)
            )
        )
    // The caller's modifier comes first, so its clickable covers the whole pill. background
    // precedes padding, so the 12.5dp padding is painted too, and RoundedCornerShape(50) means 50
    // percent corners, which makes a full pill.
    Text(
        text = stringResource(id = R.string.signIn),
        modifier = modifier
            .width(200.dp)
            .background(brush = brush, shape = RoundedCornerShape(50))
            .padding(12.5.dp),
        color = Color.White,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun SettingsPersistentFilterRichNameTooltip(onDismiss: () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog content span the full screen width, so the
    // outer column can fill it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The full-screen column dismisses on any tap that reaches it, which means any tap outside
        // the card.
        Column(
            modifier = Modifier.fillMaxSize().clickable(onClick = onDismiss),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Equal weights above and below the card center it vertically.
            Spacer(modifier = Modifier.weight(242F))
            // The empty clickable sits before background and padding, so it consumes taps anywhere
            // on the card and keeps them from reaching the outer dismiss handler.
            Column(
                modifier = Modifier.width(250.dp)
                    .clickable { }.background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 25.dp, vertical = 15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.richNameTooltipTitle),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.richNameTooltipMessage),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The confirm pill calls onDismiss, and because clickable comes before background
                // and padding, its whole padded area is tappable.
                Text(
                    text = stringResource(R.string.richNameTooltipConfirm),
                    modifier = Modifier.clickable(onClick = onDismiss)
                        .background(
                            color = Color(0xFFECC1CE),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 51.dp, vertical = 9.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.weight(242F))
        }
    }
}
