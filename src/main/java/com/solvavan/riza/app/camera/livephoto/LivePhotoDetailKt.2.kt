package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import unnamed.FrameImageLoader
import unnamed.LivePhotoFrame
import unnamed.drawablePainter

@Composable
fun CoverFrame(
    videoUriString: String,
    timeUs: Long,
    modifier: Modifier = Modifier,
) {
    // The update block runs again whenever videoUriString or timeUs change. into() on the same
    // view replaces any earlier Glide request, so an old frame cannot land after a newer one.
    AndroidView(
        factory = { context ->
            AppCompatImageView(context).apply {
                // -1 is MATCH_PARENT, so the image fills the fixed 32 × 44 dp box set by the
                // modifier.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                // The frame is only a thumbnail, so screen readers skip it.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        },
        update = { imageView ->
            FrameImageLoader.load(
                Glide.with(imageView).load(videoUriString),
                timeUs,
            ).into(imageView)
        },
        modifier = modifier.size(32.dp, 44.dp),
    )
}

@Composable
fun EditCover(
    player: LivePhotoFrame,
    timeUs: Long,
    onSetTimeUs: (Long) -> Unit,
    onPressLeftArrow: () -> Unit,
    onPressRightArrow: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = drawablePainter(R.drawable.ic_edit_cover_left),
                contentDescription = stringResource(id = R.string.edit_cover_left_description),
                modifier = Modifier
                    .clickable(onClick = onPressLeftArrow)
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )

            // The weighted spacer takes all the free width, pinning the right arrow to the end
            // edge.
            Spacer(Modifier.weight(1f))

            Image(
                painter = drawablePainter(R.drawable.ic_edit_cover_right),
                contentDescription = stringResource(id = R.string.edit_cover_right_description),
                modifier = Modifier
                    .clickable(onClick = { onPressRightArrow(snapLongQuantized(player.currentTime(), timeUs)) })
                    .padding(horizontal = 20.dp, vertical = 16.dp),
            )
        }

        // The 32 dp gap counts from the icons' glyphs, so the arrows' 16 dp bottom padding is
        // subtracted: 32 − 16 = 16 dp of spacer.
        val space = 32.dp
        Spacer(Modifier.height(space.minus(16.dp)))

        showCoverSelector(
            player,
            timeUs,
            onSetTimeUs,
            Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

@Composable
fun Indicator(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(
                color = Color(0xFFF0F0F0),
                shape = RoundedCornerShape(50),
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(9.dp))

        Image(
            painter = drawablePainter(R.drawable.ic_indicator),
            contentDescription = null,
        )

        Spacer(Modifier.width(5.dp))

        Text(
            text = stringResource(id = R.string.indicator_text),
            color = Color(0xFF363638),
            fontSize = 13.sp,
        )

        Spacer(Modifier.width(10.dp))
    }
}

@Composable
fun LongPressHint(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = R.string.long_press_hint),
        modifier = modifier
            .background(
                color = Color(0xFF000000).copy(alpha = 0.66f),
                shape = RoundedCornerShape(50),
            )
            .padding(
                start = 37.dp,
                top = 12.dp,
                end = 38.dp,
                bottom = 11.dp,
            ),
        color = Color(0xFFFFFFFF),
        fontSize = 15.sp,
    )
}
