package unnamed

import com.solvavan.riza.R

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HomeHeader(
    uiState: HomeUiState,
    onPickFromGallery: () -> Unit,
    onTakePhoto: () -> Unit,
    onOpenAlbum: () -> Unit,
    onCameraButton: () -> Unit,
    onCameraButton2: () -> Unit,
    onEntrySelected: (Boolean) -> Unit,
    onPermissionResult: (Boolean) -> Unit,
    onImageBarAddClick: () -> Unit,
    onImageBarMoreClick: () -> Unit,
    onImageBarCancel: () -> Unit,
    onImageBarDone: () -> Unit,
    modifier: Modifier = Modifier,
    onMoreClick: (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        entries(
            onPickFromGallery = onPickFromGallery,
            onTakePhoto = onTakePhoto,
            onOpenAlbum = onOpenAlbum,
            entries = uiState.entries,
            onEntrySelected = onEntrySelected,
            onPermission = remember(onPermissionResult) {
                {
                    // The entries list only signals that permission was handled, and this always
                    // reports true to the caller.
                    onPermissionResult(true)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            onMoreClick = onMoreClick,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both buttons take weight 1f, so they split the width left after the 13dp spacer
            // equally; clickable follows weight, so the whole share is tappable.
            CameraButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onCameraButton)
            )
            Spacer(modifier = Modifier.width(13.dp))
            CameraButton2(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onCameraButton2)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        val categoryName = uiState.category?.name
        // Falls back to the default title when the category has no usable name
        val defaultCategory = @Composable {
            if (categoryName.isNullOrBlank()) {
                stringResource(R.string.defaultCategory)
            } else {
                // A usable name switches the title to the category's latest value rather than the
                // name, and a null latest gives an empty title.
                uiState.category?.latest ?: ""
            }
        }
        imageListBar(
            title = defaultCategory(),
            onAddClick = onImageBarAddClick,
            onMoreClick = onImageBarMoreClick,
            onCancel = onImageBarCancel,
            onDone = onImageBarDone,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
        )
    }
}

/**
 * Takes no click handler, so any tap handling has to come in through the modifier.
 */
@Composable
fun RequestPermissionButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.permissionHint),
            modifier = Modifier
                .padding(horizontal = 66.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .width(120.dp)
                .background(Color(0xFFEAC2D0), RoundedCornerShape(50))
                .padding(top = 7.dp, bottom = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun UsingProFeatures(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Keyless remember builds the gradient once and reuses it on recomposition.
    val gradient = remember {
        Brush.horizontalGradient(
            listOf(
                Color(0xFFE2CBE3),
                Color(0xFFEBC9D8),
            )
        )
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .background(brush = gradient)
    ) {
        Text(
            text = stringResource(R.string.proFeaturesHint),
            modifier = Modifier
                .weight(1f)
                .padding(start = 20.dp, top = 10.dp, bottom = 11.dp),
            color = Color.White,
            fontSize = 12.sp
        )
        // Modifier order matters here: the outer padding sits outside the white pill as a margin,
        // while the click target and the inner padding sit inside it, so taps in the 20/7dp margin
        // do nothing.
        Text(
            text = stringResource(R.string.proFeaturesAction),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 7.dp)
                .background(Color.White, RoundedCornerShape(50))
                .clickable(onClick = onClick)
                .padding(horizontal = 13.dp, vertical = 4.dp),
            color = Color(0xFF333333),
            fontSize = 11.sp
        )
    }
}
