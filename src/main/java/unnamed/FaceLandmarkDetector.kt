/*
 * Runs face landmark detection through the VNN native library and returns one FloatArray per
 * detected face. initHandle must be called first, because detectFaces returns an empty list while
 * the handle is 0. release destroys the handle and the buffer pool. The Bitmap, rotated-bytes and
 * camera entry points only choose the format codes and turn any exception into an empty list.
 * normalizeLandmarks then maps points into a centered crop of a given aspect ratio.
 */
package unnamed

import android.graphics.Bitmap
import com.duowan.vnnlib.VNN
import java.nio.ByteBuffer

class FaceLandmarkDetector {
    /**
     * 0 means there is no native handle. initHandle sets it and release resets it.
     */
    private var handle: Int = 0
    /**
     * image and faceFrames are reused and overwritten on every detection call.
     */
    private val image = VNN.VNN_Image()
    private val faceFrames = VNN.VNN_FaceFrameDataArr()
    private var frameBuffers: FrameBufferPool? = null

    fun release() {
        if (handle != 0) {
            FaceDataHolder.destroyHandle(handle)
            handle = 0
        }
        frameBuffers?.release()
        frameBuffers = null
    }

    fun detectFaces(
        width: Int,
        height: Int,
        rgbaData: ByteArray,
        rotationDegrees: Int,
        pixelFormat: Int,
        mode: Int = 0
    ): List<FloatArray> {
        if (handle == 0) return emptyList()

        image.width = width
        image.height = height
        image.data = rgbaData
        image.ori_fmt = rotationDegrees
        image.pix_fmt = pixelFormat
        image.mode_fmt = mode

        VNN.applyFaceCpu(handle, image, faceFrames)

        return faceFrames.facesArr.map { it.faceLandmarks }
    }

    fun detectFacesInBitmap(bitmap: Bitmap): List<FloatArray> {
        return runCatching {
            val width = bitmap.width
            val height = bitmap.height
            // The buffer holds four bytes per pixel. copyPixelsToBuffer throws if the bitmap needs
            // more, and runCatching turns that into an empty list.
            val buffer = ByteBuffer.allocate(width * height * 4)
            bitmap.copyPixelsToBuffer(buffer)
            val rgbaData = buffer.array()

            detectFaces(
                width,
                height,
                rgbaData,
                0,
                6,
                1
            )
        }.getOrElse {
            it.printStackTrace()
            emptyList()
        }
    }

    fun detectFacesRotated(
        rgbaData: ByteArray,
        width: Int,
        height: Int,
        rotationDegrees: Int
    ): List<FloatArray> {
        // Map the rotation in degrees to the orientation code expected by VNN
        val rotationValue = when (rotationDegrees) {
            90 -> 2
            180 -> 4
            270 -> 1
            else -> 0
        }

        return runCatching {
            detectFaces(
                width,
                height,
                rgbaData,
                rotationValue,
                9
            )
        }.getOrElse {
            it.printStackTrace()
            emptyList()
        }
    }

    fun detectFacesFromCamera(
        width: Int,
        height: Int,
        isFrontCamera: Boolean = false
    ): List<FloatArray> {
        return runCatching {
            // The pool is created on the first camera call and kept until release.
            val pool = frameBuffers ?: FrameBufferPool().also { frameBuffers = it }
            val buffer = pool.getBuffer(width, height)
            detectFaces(
                width,
                height,
                buffer.array(),
                8,
                6,
                if (isFrontCamera) 1 else 0
            )
        }.getOrElse {
            it.printStackTrace()
            emptyList()
        }
    }

    fun initHandle() {
        if (handle == 0) {
            handle = FaceDataHolder.createHandle()
            if (handle != 0) {
                // Only a nonzero handle is configured. A failed create leaves the handle at 0, so
                // detection returns empty.
                VNN.setFacePoints(handle, 278)
            }
        }
    }

    companion object {
        /**
         * Reads interleaved x,y pairs in 0..1 of the full image. It keeps the pairs inside a
         * centered crop of aspect targetAspect and rescales them to 0..1 of that crop.
         */
        fun normalizeLandmarks(
            landmarks: List<FloatArray>,
            imageWidth: Float,
            imageHeight: Float,
            targetAspect: Float
        ): List<FloatArray> {
            if (imageWidth <= 0f || imageHeight <= 0f || !targetAspect.isFinite() || targetAspect <= 0f) return landmarks

            val imageAspect = imageWidth / imageHeight

            val visibleWidth: Float
            val visibleHeight: Float

            if (targetAspect > imageAspect) {
                visibleWidth = 1f
                visibleHeight = imageAspect / targetAspect
            } else {
                visibleHeight = 1f
                visibleWidth = targetAspect / imageAspect
            }

            val xOffset = (1f - visibleWidth) / 2f
            val yOffset = (1f - visibleHeight) / 2f
            val maxX = xOffset + visibleWidth
            val maxY = yOffset + visibleHeight

            return landmarks.map { floats ->
                val validFloats = FloatArray(floats.size)
                var outIndex = 0
                var i = 0
                // A trailing unpaired value is ignored.
                while (i + 1 < floats.size) {
                    val rawX = floats[i]
                    val rawY = floats[i + 1]
                    if (rawX in xOffset..maxX && rawY in yOffset..maxY) {
                        validFloats[outIndex++] = (rawX - xOffset) / visibleWidth
                        validFloats[outIndex++] = (rawY - yOffset) / visibleHeight
                    }
                    i += 2
                }
                // A face with no visible point becomes an empty array but stays in the list, so
                // list positions still match the faces.
                validFloats.copyOf(outIndex)
            }
        }
    }
}
