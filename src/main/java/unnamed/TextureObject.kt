/*
 * Wraps one GL texture name together with the texture unit and target it binds to. The
 * constructors either adopt an existing texture id or generate a new one. For a new texture, init
 * also allocates empty storage when a full size and format are known, and it sets the filtering
 * and edge clamping. bind and unbind then switch the texture in and out of its unit, and
 * deleteTexture frees the name.
 */
package unnamed

import android.opengl.GLES20

internal class TextureObject(
  private val textureUnit: Int,
  private val target: Int,
  textureId: Int?,
  private val width: Int?,
  private val height: Int?,
  private val format: Int?,
  internalFormat: Int?,
  private val type: Int?
) : TextureBinding {
  /**
   * Always set in init, either from the argument or from glGenTextures.
   */
  private val textureId: Int

  /**
   * Creates a sized texture with uninitialized storage. internalFormat defaults to the chosen
   * format.
   */
  constructor(
    textureUnit: Int,
    target: Int,
    width: Int,
    height: Int,
    format: Int = GlConstants.defaultInternalFormat(),
    internalFormat: Int = format,
    type: Int = GlConstants.defaultType()
  ) : this(textureUnit, target, null, width, height, format, internalFormat, type)

  /**
   * Creates a new texture whose parameters are set but which gets no storage.
   */
  constructor(textureUnit: Int, target: Int) : this(textureUnit, target, null, null, null, null, null, null)

  /**
   * Passing textureId adopts that texture and skips all setup in init. Leaving it null generates a
   * new texture.
   */
  constructor(
    textureUnit: Int = GlConstants.defaultTextureUnit(),
    target: Int = GlConstants.defaultTarget(),
    textureId: Int? = null
  ) : this(
    textureUnit,
    target,
    textureId,
    null,
    null,
    null,
    null,
    null
  )


  /**
   * The named arguments route this call to the sized constructor, with the default internal format
   * given as both format and internalFormat.
   */
  constructor(
    textureUnit: Int,
    target: Int,
    width: Int,
    height: Int
  ) : this(
    textureUnit = textureUnit,
    target = target,
    width = width,
    height = height,
    format = GlConstants.defaultInternalFormat(),
    internalFormat = GlConstants.defaultInternalFormat(),
    type = GlConstants.defaultType()
  )

  init {
    var resolvedId = textureId
    if (resolvedId == null) {
      val tmp = IntArrayHelper.handleArray(1)
      // Copy into a plain IntArray for the GL call, then write the generated name back.
      val count = IntArrayHelper.size(tmp)
      val ids = IntArray(count)
      for (i in 0 until count) {
        ids[i] = IntArrayHelper.get(tmp, i)
      }
      GLES20.glGenTextures(1, ids, 0)

      IntArrayHelper.set(tmp, 0, GlHandles.handleValue(ids[0]))

      GlChecks.check("glGenTextures")

      resolvedId = IntArrayHelper.get(tmp, 0)
    }
    this.textureId = resolvedId

    // Here textureId is the constructor argument, not the property, so setup runs only for a
    // texture generated just above.
    if(textureId == null) {
      GlThreadRunner.run(this@TextureObject) {
        // Storage is allocated only when all five values are present. The null data pointer leaves
        // the texture contents undefined.
        if (width != null && height != null && format != null && internalFormat != null && type != null) {
          GLES20.glTexImage2D(
            GlHandles.handleValue(target),
            0,
            internalFormat,
            width,
            height,
            0,
            GlHandles.handleValue(format),
            GlHandles.handleValue(type),
            null
          )
        }

        GLES20.glTexParameterf(
          GlHandles.handleValue(target),
          GlConstants.minFilterName(),
          GlConstants.minFilterValue()
        ) // smaller image
        GLES20.glTexParameterf(
          GlHandles.handleValue(target),
          GlConstants.magFilterName(),
          GlConstants.magFilterValue()
        ) // larger image
        GLES20.glTexParameteri(
          GlHandles.handleValue(target),
          GlConstants.wrapSName(),
          GlConstants.clampToEdge()
        ) // s axis wrap
        GLES20.glTexParameteri(
          GlHandles.handleValue(target),
          GlConstants.wrapTName(),
          GlConstants.clampToEdge()
        ) // t axis wrap
        GlChecks.check("glTexParameter")
      }
    }
  }

  /**
   * The active unit is reset after the binding is cleared, so later calls start from the default
   * unit.
   */
  override fun unbind() {
    GLES20.glBindTexture(GlHandles.handleValue(target), GlHandles.handleValue(0))
    GLES20.glActiveTexture(GlConstants.defaultTextureUnit())
    GlChecks.check("unbind")
  }

  override fun bind() {
    // The unit must be activated first, because glBindTexture binds to whichever unit is active.
    GLES20.glActiveTexture(GlHandles.handleValue(textureUnit))
    GLES20.glBindTexture(GlHandles.handleValue(target), GlHandles.handleValue(textureId))
    GlChecks.check("bind")
  }

  fun format(): Int? {
    return format
  }

  fun height(): Int? {
    return height
  }

  fun textureId(): Int {
    return textureId
  }

  fun target(): Int {
    return target
  }

  fun type(): Int? {
    return type
  }

  fun width(): Int? {
    return width
  }

  fun deleteTexture() {
    val tmp = intArrayOf(GlHandles.handleValue(textureId))
    val count = IntArrayHelper.size(tmp)
    val ids = IntArray(count)
    for (i in 0 until count) {
      ids[i] = IntArrayHelper.get(tmp, i)
    }
    GLES20.glDeleteTextures(1, ids, 0)
    IntArrayHelper.set(tmp, 0, GlHandles.handleValue(ids[0]))
  }
}
