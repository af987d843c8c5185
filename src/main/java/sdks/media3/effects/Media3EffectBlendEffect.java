/*
 * Defines a GL effect that blends each video frame with a second texture, taken either from a
 * Bitmap or from a MaskFunction, using a fragment shader the implementation supplies.
 * toGlShaderProgram returns a BlendShaderProgram, which compiles a fixed vertex shader with that
 * fragment shader and creates the second texture in its constructor. Each drawFrame binds the
 * input frame to uTexSampler on unit 0 and the second texture to texture on unit 1, advances the
 * content to the frame time, applies configureProgram and draws one full-frame quad. release
 * deletes the texture and program and destroys the content.
 */
package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;
import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;


import kotlin.KotlinNothingValueException;

import unnamed.Logger3;
import unnamed.MaskFunction;

public interface Media3EffectBlendEffect extends GlEffect {
  Bitmap getBitmap();

  MaskFunction getContent();

  String getFragmentShader();

  /**
   * Called on every drawFrame before attributes and uniforms are bound, so values set here are
   * uploaded for that frame; by default it sets nothing.
   */
  default void configureProgram(GlProgram program) {
  }

  @Override
  default GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
    return new BlendShaderProgram(useHdr, this);
  }

  public static final class BlendShaderProgram extends BaseGlShaderProgram {
     public final Media3EffectBlendEffect blendEffect;
     public final GlProgram glProgram;
     public int textureId;

     public BlendShaderProgram(boolean useHdr, Media3EffectBlendEffect blendEffect) {
        // The base class pool holds one output texture.
        super(useHdr, 1);
        this.blendEffect = blendEffect;
        // Stays -1 until a texture is created below.
        this.textureId = -1;

        try {
           this.glProgram = new GlProgram("attribute vec4 aFramePosition;\nuniform mat4 uTransformationMatrix;\nuniform mat4 uTexTransformationMatrix;\nvarying vec2 vTexSamplingCoord;\n\nattribute vec4 aTexturePosition;\nvarying vec2 vTextureCoord;\n\nvoid main() {\n  gl_Position = uTransformationMatrix * aFramePosition;\n  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n  vTextureCoord = (uTexTransformationMatrix * aTexturePosition).xy;\n}", blendEffect.getFragmentShader());
           // A bitmap takes precedence; content is used only when the bitmap is null, and having
           // neither throws.
           if (blendEffect.getBitmap() != null) {
              Bitmap bitmap = blendEffect.getBitmap();
              if (bitmap == null) {
                 throw new IllegalStateException("Required value was null.");
              }

              // The texture matches the bitmap's size, and texImage2D then fills level 0 of the
              // currently bound 2D texture.
              this.textureId = GlUtil.createTexture(bitmap.getWidth(), bitmap.getHeight(), false);
              // This upload relies on the texture just created still being
              // bound.
              GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
           } else {
              if (blendEffect.getContent() == null) {
                 throw new IllegalStateException("Unsupported content");
              }

              MaskFunction content = blendEffect.getContent();
              if (content == null) {
                 throw new IllegalStateException("Required value was null.");
              }

              // The content creates the texture and returns its id.
              this.textureId = content.createTexture();
           }

           GlUtil.checkGlError();
        } catch (GlUtil.GlException e) {
           // A GL failure is logged and then surfaces as KotlinNothingValueException, so
           // construction fails.
           Logger3.e(e);
           throw new KotlinNothingValueException();
        }

        // aFramePosition gets the four corners of normalized device space in triangle strip order.
        this.glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE);
        // Both matrices are identity, so positions and texture coordinates pass through unchanged.
        float[] identityMatrix = GlUtil.create4x4IdentityMatrix();
        this.glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix);
        this.glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix);
        // These texture coordinates are flipped vertically against the frame corners; for example,
        // corner (-1, -1) samples (0, 1).
        this.glProgram.setBufferAttribute("aTexturePosition", new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F}, 2);
     }

     @Override
     public Size configure(int inputWidth, int inputHeight) {
        // Output size equals input size.
        return new Size(inputWidth, inputHeight);
     }

     @Override
     public void drawFrame(int inputTexId, long presentationTimeUs) throws VideoFrameProcessingException {
        try {
           this.glProgram.use();
           this.glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0);
           this.glProgram.setSamplerTexIdUniform("texture", this.textureId, 1);
           MaskFunction content = this.blendEffect.getContent();
           if (content != null) {
              // Presentation time is converted from microseconds to milliseconds; for example,
              // 1500000 becomes 1500.
              content.update(presentationTimeUs / 1000L);
           }

           this.blendEffect.configureProgram(this.glProgram);
           this.glProgram.bindAttributesAndUniforms();
           // The four vertices cover the full frame.
           GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        } catch (GlUtil.GlException e) {
           // GL errors are rethrown together with the frame's timestamp.
           throw new VideoFrameProcessingException(e, presentationTimeUs);
        }

     }

     @Override
     public void release() throws VideoFrameProcessingException {
        super.release();

        try {
           GlUtil.deleteTexture(this.textureId);
           this.glProgram.delete();
           MaskFunction content = this.blendEffect.getContent();
           if (content != null) {
              content.destroy();
           }
        } catch (GlUtil.GlException e) {
           // GL errors during release are logged and not rethrown.
           Logger3.e((Throwable) e);
        }

     }
  }
}
