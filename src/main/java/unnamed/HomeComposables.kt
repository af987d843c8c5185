package unnamed

import com.solvavan.riza.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MoreTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, top = 6.dp - 2.dp),
        color = Color(0xFF_33_33_33),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
fun RequestPermissionBanner(modifier: Modifier = Modifier) = Column(
    modifier
        .background(Color.White, RoundedCornerShape(10.dp))
        .padding(
            start = 40.dp - 20.dp,
            top = 62.dp - 46.dp,
            end = 45.dp - 20.dp,
            bottom = 90.dp + 46.dp - 88.dp - 32.dp
        )
) {
    val title = stringResource(R.string.requestPermissionTitle)
    Text(
        title,
        Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        color = Color(0xFF_33_33_33)
    )
    // Gap of 8dp (88 − 62 − 18) between title and message.
    Spacer(Modifier.height(88.dp - 62.dp - 18.dp))
    val brief = stringResource(R.string.requestPermissionMessage)
    Text(brief, Modifier.fillMaxWidth(), fontSize = 11.sp, color = Color(0xFF_99_99_99))
}

@Composable
fun MoreSmallItem(
    emojiUrl: String,
    title: String,
    vip: Boolean,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.padding(bottom = 4.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Box {
        ComposeUtils.imageOrPag(
            emojiUrl,
            Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
        )
        AnimatedVisibility(
            vip,
            Modifier.align(Alignment.TopEnd).offset(x = 9.dp, y = -3.dp)
        ) {
            VipImage()
        }
    }
    Spacer(Modifier.height(9.dp))
    Text(
        title,
        Modifier.width(50.dp),
        color = Color(0xFF_44_44_44),
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
