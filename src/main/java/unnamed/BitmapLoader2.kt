/*
 * Loads the bitmaps for a collage and, when the menu has a filter, runs each distinct image
 * through it in parallel before returning them in the original item order. loadBitmaps only
 * delegates to loadBitmapsResumable. With no items the result is an empty list, and with no filter
 * detail each item's own bitmap is returned unchanged. Otherwise each distinct image key is
 * processed once in its own coroutine. Results are stored in a map under a mutex, and the output
 * list is rebuilt by looking up each item's key once coroutineScope has waited for every child.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.collection.mutableScatterMapOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BitmapLoader2 {
    companion object {
        /**
         * 拼图时的加载图片
         */
        @JvmStatic
        suspend fun loadBitmaps(context: Context, data: CollageMenu): List<Bitmap>? {
            return loadBitmapsResumable(context, data)
        }

        /**
         * 拼图时的加载图片, kotlin 的实现
         */
        private suspend fun loadBitmapsResumable(context: Context, data: CollageMenu): List<Bitmap>? {
            val items = data.items
            if (items.isEmpty()) {
                return emptyList()
            }
            val filterDetail = data.filterDetail
            if (filterDetail == null) {
                return items.map { it.bitmap }
            }
            /**
             * 滤镜的处理
             * loadBitmaps 需要缓存滤镜过的图片以及初始图片, 所以需要一个类来包装
             */
            data class DataKey(val image: Bitmap, val filterId: Long, val filterIntensity: Float)
            /**
             * 滤镜的处理
             * loadBitmaps 最终输出的是 List<Bitmap>
             */
            val originImages = items.map { DataKey(it.bitmap, filterDetail.content2.filterId, data.intensity) }

            val map = mutableScatterMapOf<DataKey, Bitmap>()
            val mutex = Mutex()
            // Duplicate keys are filtered only once: items [A, B, A] give two keys and two jobs,
            // and output positions 0 and 2 then share one processed bitmap.
            val originDerived = originImages.distinct()
            coroutineScope {
                originDerived.forEach { key ->
                    launch {
                        val bic = key.image
                        // A new shader is built for each key, inside that key's own coroutine.
                        val shader = filterDetail.createShader(key.filterIntensity)
                        val newBm = bic.processBitmap(
                            context, shader
                        )
                        // Children may run concurrently, depending on the caller's dispatcher, so
                        // writes to the shared map are serialized here.
                        mutex.withLock {
                            map[key] = newBm
                        }
                    }
                }
            }
            // This runs only after coroutineScope has returned, when every launched child has
            // finished; checkNotNull throws if any key still has no result.
            val derivedList: MutableList<Bitmap> = ArrayList(items.size)
            for (index in items.indices) {
                val key = originImages[index]
                derivedList.add(checkNotNull(map[key]))
            }
            return derivedList
        }

    }
}
