package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The legacy sticker panel's stickers from the device: the images the user picked, kept by the
 * sticker repository (loadHistoryStickers, saveHistoryStickers), newest first.
 */
class DeviceStickerViewModel(private val repository: FrameProducer) : BaseViewModel() {
    private val stickers = MutableLiveData<List<BackgroundStickerEntity>>()

    fun deviceStickers(): LiveData<List<BackgroundStickerEntity>> {
        if (stickers.value == null) viewModelScope.launch { stickers.value = repository.loadHistoryStickers() }
        return stickers
    }

    fun addDeviceSticker(sticker: BackgroundStickerEntity) {
        val list = listOf(sticker) + stickers.value.orEmpty().filter { it.imageUrl != sticker.imageUrl }
        stickers.value = list
        viewModelScope.launch { repository.saveHistoryStickers(list) }
    }
}
