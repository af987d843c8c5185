package sdks.media3.effects;

import android.graphics.Bitmap;

import unnamed.MaskFunction;
import unnamed.ShaderLoader;

/**
 * A GPUImage two-input blend run as a media3 effect: the overlay (bitmap, else content) is blended
 * over each frame with the GPUImage fragment shader, its names mapped to this program's.
 */
public abstract class Media3EffectGpuImageBlend implements Media3EffectBlendEffect {
   public final Bitmap bitmap;
   public final MaskFunction content;
   public final String fragmentShader;

   protected Media3EffectGpuImageBlend(String gpuImageShader, Bitmap bitmap, MaskFunction content) {
      this.fragmentShader = ShaderLoader.load(gpuImageShader);
      this.bitmap = bitmap;
      this.content = content;
   }

   @Override
   public Bitmap getBitmap() {
      return bitmap;
   }

   @Override
   public MaskFunction getContent() {
      return content;
   }

   @Override
   public String getFragmentShader() {
      return fragmentShader;
   }
}
