package unnamed

import com.solvavan.riza.R

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Category picker overlay; system back, the back arrow and picking a category all close it through
 * onBack.
 */
@Composable
fun HomeCategorySelection(
	onBack: () -> Unit,
	categories: List<ImageSource2.Category>,
	selectedCategory: String,
	onChangeCategory: (ImageSource2.Category) -> Unit,
	modifier: Modifier = Modifier,
	labelRes: Int = R.string.all,
) {
	BackHandler(onBack = onBack)

	val themeColor = if (LocalDarkTheme.current) {
		Color.Black
	} else {
		Color.White
	}
	Column(
		modifier = modifier
			.background(themeColor)
			.clickable {
				// Swallows clicks so they don't reach what lies underneath
			},
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Pushes the arrow below the status bar while the background still fills behind it.
		Spacer(
			Modifier.statusBarsPadding()
		)
		Image(
			ComposeUtils.drawablePainter(R.drawable.back),
			stringResource(R.string.back),
			Modifier
				.clickable(onClick = onBack)
				.padding(11.dp, 22.dp, 11.dp, 18.dp),
			colorFilter = if (LocalDarkTheme.current) {
				ColorFilter.tint(Color.White)
			} else {
				null
			}
		)

		categorySelectionList(
			categories,
			selectedCategory,
			{
				// Closes first, then reports the pick, so a selection both dismisses this screen
				// and applies it.
				onBack()
				onChangeCategory(it)
			},
			labelRes = labelRes,
			modifier = Modifier
				.fillMaxWidth()
				.weight(1f)
		)
	}
}


/**
 * Fixed 26 by 68 dp pill that screen readers announce as one item.
 */
@Composable
fun MoreEntry(modifier: Modifier = Modifier) {
	Column(
		modifier
			.semantics(true) {
				// Merges the children into a single semantics node
			}
			.size(26.dp, 68.dp)
			.background(
				Brush.verticalGradient(
					listOf(
						Color.White, Color(0xFFF6F6F6)
					)
				), RoundedCornerShape(10.dp)
			), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
	) {
		Spacer(Modifier.height(2.dp))
		Text(
			stringResource(R.string.more),
			Modifier.run {
				// For Chinese, the narrow width makes the label wrap roughly one glyph per line so
				// it reads vertically; other languages keep their natural width.
				if (LocalLocale.current.language == "zh") {
					width(14.dp)
				} else {
					this
				}
			},
			fontSize = 11.sp,
			color = Color(0xFF444444),
			textAlign = TextAlign.Center
		)
		Spacer(Modifier.height(6.dp))
		Image(ComposeUtils.drawablePainter(R.drawable.more), null)
	}
}

@Composable
fun MoreLargeItem(
	imagePath: String, label: String, showBadge: Boolean, modifier: Modifier = Modifier
) {
	Column(
		modifier = modifier.width(96.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
	) {
		Box(contentAlignment = Alignment.TopStart) {
			// Cropped to fill 96 by 128 dp, with the corners clipped.
			ComposeUtils.imageOrPag(imagePath, Modifier
				.size(96.dp, 128.dp)
				.clip(RoundedCornerShape(8.dp)), ContentScale.Crop)
			// Badge animates in and out at the image's bottom-end corner.
			AnimatedVisibility(
				showBadge, Modifier
					.align(Alignment.BottomEnd)
					.padding(7.dp)
			) {
				Icon(ComposeUtils.drawablePainter(R.drawable.small), null)
			}
		}
		Spacer(Modifier.height(7.dp))
		Text(
			label, Modifier
				.fillMaxWidth()
				.padding(horizontal = 1.dp), fontSize = 11.sp, color = Color(0xFF444444), maxLines = 1, overflow = TextOverflow.Ellipsis
		)
	}
}
