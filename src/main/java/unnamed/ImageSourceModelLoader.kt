package unnamed

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * Glide's loader for the app's [ImageSource] models, in the form of the model
 * loaders (ImageModelLoader, ResourceModelLoader): the model is its own key, and its fetcher opens
 * the model's bytes on the calling thread (a material package's entry, a file, a content URI or
 * an asset).
 */
class ImageSourceModelLoader(private val context: Context) : ModelLoader<ImageSource, InputStream> {
    override fun buildLoadData(model: ImageSource, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), ImageSourceFetcher(context, model))

    override fun handles(model: ImageSource): Boolean = true

    class Factory(private val context: Context) : ModelLoaderFactory<ImageSource, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageSource, InputStream> =
            ImageSourceModelLoader(context)

        override fun teardown() {
        }
    }

    class ImageSourceFetcher(private val context: Context, private val model: ImageSource) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val opened = when (model) {
                    is ImageSource.EffectFileRef -> model.openStream()
                    is ImageSource.FileSource -> model.file.inputStream()
                    is ImageSource.ContentSource -> context.contentResolver.openInputStream(Uri.parse(model.uri))
                        ?: error("Unable to open ${model.uri}")
                    is ImageSource.Asset -> context.assets.open(model.path)
                }
                stream = opened
                callback.onDataReady(opened)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            stream?.close()
        }

        override fun cancel() {
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }
}

/** The app's Glide module: Glide loads the app's [ImageSource] models. */
class RiZaGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(ImageSource::class.java, InputStream::class.java, ImageSourceModelLoader.Factory(context.applicationContext))
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
