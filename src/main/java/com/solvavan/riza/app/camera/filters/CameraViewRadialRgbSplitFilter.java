/*
 * Camera filter that splits color channels radially. Red is sampled further out from the frame
 * center and blue further in, by an offset that grows with both distance and strength, while green
 * stays in place. setSize derives the aspect ratio, onCreate looks up the two uniform locations,
 * and onPreDraw uploads strength and aspect ratio before each frame.
 */
package com.solvavan.riza.app.camera.filters;

import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.opengl.core.Egloo;

public final class CameraViewRadialRgbSplitFilter extends BaseFilter {

   public float strength;
   public int strengthLocation;
   private int aspectRatioLocation = -1;
   private float aspectRatio = 1f;

   @Override
   public void setSize(int width, int height) {
      super.setSize(width, height);
      // Stretches the horizontal part of the distance in the shader so that equal distances form
      // circles on screen; for example, 1920x1080 gives about 1.78.
      aspectRatio = (float) width / (float) height;
   }

   public final void setStrength(final float value) {
      strength = value;
   }

   @Override
   public String getFragmentShader() {
      // The source is written with other names and rewritten here. The sampler declaration must be
      // replaced before the bare texture name, or it would stay a sampler2D. Example with strength
      // 0.1 and aspect 1: at (1.0, 0.5), dir is (0.5, 0) and offsetAmount is 0.05, so red is read
      // at x 1.025 and blue at 0.975.
      return "#extension GL_OES_EGL_image_external : require" +
               "\n            precision mediump float;\n            varying vec2 textureCoordinate;\n            uniform sampler2D inputImageTexture;\n            \n            uniform float strength;\n            uniform float aspectRatio;\n\n            void main() {\n                vec2 center = vec2(0.5, 0.5);\n                vec2 dir = textureCoordinate - center;\n                vec2 aspectDir = vec2(dir.x * aspectRatio, dir.y);\n                float dist = length(aspectDir);\n                float offsetAmount = dist * strength;\n                float r = texture2D(inputImageTexture, textureCoordinate + (dir * offsetAmount)).r;\n                float g = texture2D(inputImageTexture, textureCoordinate).g;\n                float b = texture2D(inputImageTexture, textureCoordinate - (dir * offsetAmount)).b;\n                gl_FragColor = vec4(r, g, b, 1.0);\n            }\n        "
               .replace("sampler2D inputImageTexture", "samplerExternalOES sTexture").replace("inputImageTexture", "sTexture").replace("textureCoordinate", "vTextureCoord");
   }

   @Override
   public void onCreate(int programId) {
      super.onCreate(programId);
      strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
      Egloo.checkGlProgramLocation(strengthLocation, "strength");
      aspectRatioLocation = GLES20.glGetUniformLocation(programId, "aspectRatio");
      Egloo.checkGlProgramLocation(aspectRatioLocation, "aspectRatio");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Marks the strength location invalid until the next onCreate looks it up again.
      strengthLocation = -1;
   }

   public CameraViewRadialRgbSplitFilter() {
      this(0f);
   }

   @Override
   protected BaseFilter onCopy() {
      // The copy carries only strength. Its uniform location is looked up again in its own onCreate.
      return new CameraViewRadialRgbSplitFilter(strength);
   }

   @Override
   public void onPreDraw(long presentationTimeUsec, float[] transformMatrix) {
      super.onPreDraw(presentationTimeUsec, transformMatrix);
      GLES20.glUniform1f(strengthLocation, strength);
      Egloo.checkGlError("glUniform1f");
      GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
      Egloo.checkGlError("glUniform1f");
   }

   public CameraViewRadialRgbSplitFilter(final float strength) {
      super();
      setStrength(strength);
      strengthLocation = -1;
   }

   /**
    * The intensity the adjustments set is the split strength.
    */
   public final void setIntensity(final float value) {
      setStrength(value);
   }
}
