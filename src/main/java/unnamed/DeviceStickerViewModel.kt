package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The legacy sticker panel's stickers from the device: the user's own stickers (initialSource),
 * newest first, kept through truncatedListFlow as the collage keeps them.
 */
class DeviceStickerViewModel(
    private val initialSource: InitialSource,
    private val truncatedListFlow: TruncatedListFlow,
) : BaseViewModel() {
    private val stickers = MutableLiveData<List<BackgroundStickerEntity>>()

    fun deviceStickers(): LiveData<List<BackgroundStickerEntity>> {
        if (stickers.value == null) viewModelScope.launch { stickers.value = initialSource.process() }
        return stickers
    }

    fun addDeviceSticker(sticker: BackgroundStickerEntity) {
        val list = listOf(sticker) + stickers.value.orEmpty().filter { it.imageUrl != sticker.imageUrl }
        stickers.value = list
        viewModelScope.launch { truncatedListFlow(list) }
    }
}
