package unnamed

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

/**
 * The cut-out camera's pool of working bitmaps: the processing of a shot takes its canvases from
 * here and gives back the ones it no longer needs, so shot after shot reuses the same memory.
 */
class BitmapStore : LruBitmapPool(32L * 1024 * 1024)
