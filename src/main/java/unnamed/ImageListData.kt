package unnamed

import android.net.Uri

/**
 * What the custom-photo panel's lists show (`BackgroundViewModel.imageListData`): the photo picked
 * last, which its photo entry shows, and the canvas background, which its entries mark.
 */
class ImageListData(val photo: Uri?, val selection: BackgroundStyle?)
