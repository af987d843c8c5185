package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.SelectExtension
import com.solvavan.riza.R
import com.solvavan.riza.app.pick.HomePickFragment
import com.solvavan.riza.app.pick.ImageItem
import java.util.concurrent.atomic.AtomicBoolean
import pub.devrel.easypermissions.EasyPermissions

// The legacy home picker's pieces (HomePickFragment): its advert and the observers and listeners
// it hands its views and its view model's state to.

/** The home picker's advert: its picture, its id for the analytics and the editor link it opens. */
class Advert(@JvmField val id: Int, @JvmField val image: String?, @JvmField val target: String?)

/** Whether adverts may show: never on the excluded store channels, and only as the server allows. */
object AdSwitch {
    @JvmField
    val exclusions = Regex("googleplay")

    /** The launch config's ad switch (AdRepository sets it with the "show_ad" setting). */
    @JvmField
    val enabled = AtomicBoolean(false)
}

object AppInfo {
    /** The store the app was installed from: the `channel` setting. */
    @JvmStatic
    fun channelOf(context: Context): String = PrefsUtils.prefs(context).getString("channel", "unknown") ?: "unknown"
}

/** One-off events: each Event's content goes to [handler]. */
class EventObserver<T>(private val handler: (T) -> Unit) : Observer<Event?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Event?) {
        if (value != null) handler(value.content as T)
    }
}

class AdvertClickListener(
    private val advert: Advert,
    private val fragment: HomePickFragment,
    private val onClick: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!fragment.isAdded) return
        AnalyticsApi.LOGGER.logEvent("advert_home_click", advert.id.toString())
        onClick()
    }
}

/** The advert is shown while adverts may show; a tap on it is the view model's advertClick. */
class BannerObserver(private val fragment: HomePickFragment) : Observer<Advert?> {
    override fun onChanged(value: Advert?) {
        val view = fragment.view?.findViewById<ImageView>(R.id.imageHomePickAdvert) ?: return
        val shown = value?.takeIf { HomePickFragment.shouldShowImageAd(fragment, view.context) }
        HomePickFragment.bindAdvert(fragment, view, shown) {
            fragment.getViewModel().advertClick.setValue(Event(shown))
        }
    }
}

/** A tapped advert asks for a photo; its result (request 300) opens the editor at the advert's link. */
class AdvertClickHandler(private val context: Context, private val fragment: HomePickFragment) : (Advert) -> Unit {
    override fun invoke(advert: Advert) {
        try {
            fragment.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 300)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

class CategoryNameObserver(private val fragment: HomePickFragment) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.view?.findViewById<TextView>(R.id.textHomePickCategory)?.text = name
    }
}

class SelectImagesListener(private val fragment: HomePickFragment, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.getViewModel().pickHomeSelection()
    }
}

class ImageSelectionListener(private val fragment: HomePickFragment) : ISelectionListener<ImageItem> {
    override fun onSelectionChanged(item: ImageItem, selected: Boolean) {
        fragment.getViewModel().selectHomeImage(item.image.cachedContentUri, selected)
    }
}

class ClearSelectionListener(
    private val selection: SelectExtension<*>,
    private val fragment: HomePickFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        selection.deselect()
        fragment.getViewModel().clearHomeSelection()
    }
}

class ShowClearButtonAction(private val fragment: HomePickFragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<View>(R.id.btnHomePickClear)?.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }
    }
}

class HideClearButtonAction(private val fragment: HomePickFragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<View>(R.id.btnHomePickClear)?.visibility = View.GONE
    }
}

class SelectionObserver(private val fragment: HomePickFragment) : (Set<Uri>) -> Unit {
    override fun invoke(selection: Set<Uri>) {
        fragment.updateClearButton()
    }
}

class ClearRequestObserver(private val fragment: HomePickFragment) : (Unit) -> Unit {
    override fun invoke(request: Unit) {
        fragment.view?.findViewById<TextView>(R.id.btnHomePickClear)?.performClick()
    }
}

/**
 * Without access to the photos the notice shows and access is asked for (the answer comes back
 * through EasyPermissions); access already held counts as granted.
 */
class PermissionObserver(private val fragment: HomePickFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        val notice = fragment.view?.findViewById<View>(R.id.layoutNoPermission)
        if (granted) {
            notice?.visibility = View.GONE
            return
        }
        val permissions = StoragePolicy.readPermissions()
        if (StoragePolicy.imageAccessState(fragment.requireContext()) != 2) {
            fragment.onPermissionsGranted(REQUEST_STORAGE, permissions.toList())
        } else {
            notice?.visibility = View.VISIBLE
            EasyPermissions.requestPermissions(
                fragment, fragment.getString(R.string.permission_banner_message), REQUEST_STORAGE, *permissions
            )
        }
    }

    companion object {
        const val REQUEST_STORAGE = 101
    }
}

/** The grid's cells, the photos already picked shown as picked. */
class GridImagesObserver(
    private val fragment: HomePickFragment,
    private val adapter: ItemAdapter<ImageItem>,
    private val cellSize: Int
) : (List<GalleryRepository.GalleryPhoto>) -> Unit {
    override fun invoke(images: List<GalleryRepository.GalleryPhoto>) {
        val picked = fragment.getViewModel().selectedImages
        adapter.set(images.map { photo ->
            ImageItem(photo, cellSize).also { it.isSelected = photo.cachedContentUri in picked }
        })
    }
}

/** A listing of the photos that failed. */
class GalleryEventHandler(private val fragment: HomePickFragment) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val context = fragment.context ?: return
        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show()
    }
}

class NotificationObserver(private val fragment: HomePickFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** A photo to preview is shown in a dialog; closing it ends the preview. */
class PreviewObserver(private val fragment: HomePickFragment, private val context: Context) :
    Observer<GalleryRepository.GalleryPhoto?> {
    override fun onChanged(value: GalleryRepository.GalleryPhoto?) {
        if (value == null || !fragment.isAdded) return
        val image = ImageView(context)
        Glide.with(image).load(value.cachedContentUri).into(image)
        AlertDialog.Builder(context)
            .setView(image)
            .setOnDismissListener { fragment.getViewModel().previewState.value = null }
            .show()
    }
}

/** The photos picked go on to the editor (request 404). */
class PickEventHandler(private val fragment: HomePickFragment) : (Set<Uri>) -> Unit {
    override fun invoke(images: Set<Uri>) {
        HomePickFragment.launchImagesIntent(fragment, images)
    }
}
