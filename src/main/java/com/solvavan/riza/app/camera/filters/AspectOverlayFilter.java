/*
 * Camera filter that draws a bitmap over each camera frame, cropping the bitmap around its center
 * so it fills the output while keeping its own aspect ratio. setSize stores the output size both
 * in width/height and in the resolution array. onCreate looks up the two uniform locations, and
 * onPreDraw uploads the bitmap aspect ratio and the resolution before every frame. In the shader
 * the overlay is composited over the camera color using the overlay alpha, then blended with the
 * plain camera color by textureAlpha.
 */
package com.solvavan.riza.app.camera.filters;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import unnamed.FrameSize;

import com.otaliastudios.opengl.core.Egloo;

public final class AspectOverlayFilter extends CameraViewBaseFilter implements FrameSize {
   public int aspectRatioLocation;
   public int resolutionLocation;
    public int width;
    public int height;

   public AspectOverlayFilter() {
      super();
      // -1 marks the locations as not yet looked up; onCreate replaces them and onDestroy resets
      // them.
      aspectRatioLocation = -1;
      resolutionLocation = -1;
      resolution = new float[2];
   }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

   @Override
   public String getFragmentShader() {
      // Worked case: an output of 1080x1920 gives screenAspect 0.5625, and a square bitmap has
      // aspect 1.0. The else branch then sets scale.x to 0.5625, so tc.x runs only from about 0.22
      // to 0.78 and the middle of the bitmap spans the full width. textureAlpha 0 yields the
      // camera frame alone; 1 yields the full composite.
      return "\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoord2;\n\nuniform samplerExternalOES sTexture;\nuniform sampler2D sTexture2;\n\nuniform float textureAlpha;\n\nuniform float textureAspectRatio;\nuniform vec2 resolution;\n\nvoid main()\n{\n    lowp vec4 c2 = texture2D(sTexture, vTextureCoord);\n    float screenAspect = resolution.x / resolution.y;\n    vec2 scale = vec2(1.0, 1.0);\n    if (screenAspect > textureAspectRatio) {\n        scale.y = textureAspectRatio / screenAspect;\n    } else {\n        scale.x = screenAspect / textureAspectRatio;\n    }\n    vec2 tc = (vTextureCoord2 - 0.5) * scale + 0.5;\n    lowp vec4 c1 = texture2D(sTexture2, tc);\n    \n    lowp vec4 outputColor;\n    \n    outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n    \n    outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n    \n    outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n    \n    outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n    \n    gl_FragColor = outputColor;\n    gl_FragColor = mix(texture2D(sTexture, vTextureCoord), gl_FragColor, textureAlpha);\n}\n";
   }

   public final float[] resolution;

   @Override
    public void onCreate(final int programId) {
      super.onCreate(programId);
      aspectRatioLocation = GLES20.glGetUniformLocation(programId, "textureAspectRatio");
      Egloo.checkGlProgramLocation(aspectRatioLocation, "textureAspectRatio");
      resolutionLocation = GLES20.glGetUniformLocation(programId, "resolution");
      Egloo.checkGlProgramLocation(resolutionLocation, "resolution");
   }

   @Override
   public void setSize(final int width, final int height) {
      super.setSize(width, height);
      setWidth(width);
      setHeight(height);
      resolution[0] = (float)width;
      resolution[1] = (float)height;
   }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

   @Override
   public void onDestroy() {
      super.onDestroy();
      aspectRatioLocation = -1;
      resolutionLocation = -1;
   }

   @Override
    public void onPreDraw(long presentationTimeUsec, float[] transformMatrix) {
       super.onPreDraw(presentationTimeUsec, transformMatrix);
       Bitmap bitmap = this.getBitmap();
       // Without a bitmap the aspect uniform is left at the value the program last held.
       if (bitmap != null) {
           GLES20.glUniform1f(this.aspectRatioLocation, (float)bitmap.getWidth() / bitmap.getHeight());
       }

       Egloo.checkGlError("glUniform1f");
       GLES20.glUniform2fv(this.resolutionLocation, 1, this.resolution, 0);
       Egloo.checkGlError("glUniform2fv");
   }
}
