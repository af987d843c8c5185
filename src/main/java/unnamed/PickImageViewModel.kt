package unnamed

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Function objects that only forward to the view model.
 */
internal class PictureModeChangeHandler(private val viewModel: PickImageViewModel) :
    (PickImageViewModel.Screen.PictureMode) -> Unit {
    override fun invoke(pictureMode: PickImageViewModel.Screen.PictureMode) {
        viewModel.onPictureModeChange(pictureMode)
    }
}

internal class ImageSelectionHandler(private val viewModel: PickImageViewModel) :
    (List<DeviceMediaManager.Category>) -> Unit {
    override fun invoke(items: List<DeviceMediaManager.Category>) {
        viewModel.onUpdateImageSelection(items)
    }
}

internal class CategoryChangeHandler(private val viewModel: PickImageViewModel) :
    (DeviceMediaManager.Category) -> Unit {
    override fun invoke(category: DeviceMediaManager.Category) {
        viewModel.onChangeCategory(category)
    }
}

internal class SubmitHandler(private val viewModel: PickImageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSubmit()
    }
}

internal suspend fun observeSettings(source: SettingsSource, viewModel: PickImageViewModel) {
    // Each settings emission replaces only the option field and leaves the rest of the screen
    // state untouched.
    source.observe(Unit).asFlow().collectLatest { settings ->
        viewModel.screenState.update { it.copy(option = settings.option) }
    }
}

// Loads the media of a category: videos, live photos or plain images depending on the screen mode
internal suspend fun loadCategoryMedia(
    category: DeviceMediaManager.Category,
    viewModel: PickImageViewModel
) {
    val id = category.id
    val screen = viewModel.screenState.value
    val media =
        if (screen.isVideo) viewModel.deviceMediaManager.getVideos(id)
        else if (screen.isLivePhotoEnabled && screen.pictureMode == PickImageViewModel.Screen.PictureMode.LivePhoto)
            viewModel.deviceMediaManager.getLivePhotos(id)
        else viewModel.deviceMediaManager.getImages(id)
    // Every emission clears isLoading and replaces the media list and current category.
    media.collectLatest { items ->
        viewModel.screenState.update { it.copy(isLoading = false, media = items, category = category) }
    }
}

internal suspend fun createPickResult(
    viewModel: PickImageViewModel,
    selection: List<*>,
    screen: PickImageViewModel.Screen
) = PickResult.create(
    viewModel.application,
    selection,
    screen.isVideo || screen.isLivePhotoEnabled && screen.pictureMode == PickImageViewModel.Screen.PictureMode.LivePhoto
)

// Prepends a category covering all media, with the summed count and the newest cover
internal fun onCategoriesLoaded(
    categories: List<DeviceMediaManager.Category>,
    viewModel: PickImageViewModel
) {
    // The combined category has an empty id and name. With no categories, its count is 0 and its
    // cover is null. Null covers rank as date 0.
    val allCategories = buildList {
        add(
            DeviceMediaManager.Category(
                "",
                "",
                categories.sumOf { it.count },
                categories.map { it.cover }.maxByOrNull { it?.date ?: 0L }
            )
        )
        addAll(categories)
    }
    viewModel.screenState.update { it.copy(categories = allCategories) }
    // Selects the combined category only when nothing is selected yet, so a reload keeps the
    // user's choice. first() cannot fail because the combined entry is always added.
    if (viewModel.screenState.value.category == null) {
        viewModel.onChangeCategory(allCategories.first())
    }
}
