/*
 * Renders a camera frame as a sharp copy inside a rounded, bordered inset that sits over a blurred
 * version of the same frame. onDraw runs one shader program four times and picks the pass with the
 * renderPass uniform. Pass 0 box-filters the frame into a working buffer about a sixteenth of the
 * viewport on each side. Passes 1 and 2 blur horizontally and then vertically, ping-ponging
 * between two working buffers. Pass 3 composites into the caller's framebuffer. The working
 * buffers are cached between frames and freed in onDestroy, and every piece of GL state that
 * onDraw changes is saved first and restored afterwards.
 */
package unnamed;

import kotlin.ranges.RangesKt;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.opengl.core.Egloo;

public final class BlurInsetRenderer extends BaseFilter {

	/**
	 * Read only by updateInsetUniforms: the border is twice this value in pixels and the corner
	 * radius is twelve times it, each subject to a cap there.
	 */
	public final float blurRadius;
	/**
	 * Per axis, the fraction of the space left around the inset that is placed before it; 0 puts
	 * the inset at the origin edge and 1 puts it against the far edge.
	 */
	public final PointF contentScale;
	/**
	 * Used by updateInsetUniforms as the inset's size, border excluded, as a fraction of each
	 * viewport dimension; it is capped so the inset never exceeds the short edge.
	 */
	public final float cornerRadius;
	/**
	 * Each uniform location is -1 until onCreate looks it up, and onDestroy resets it to -1.
	 */
	public int frameSizeLocation;
	public int insetBoundsLocation;
	public int insetStyleLocation;
	public int workingSizeLocation;
	public int workingTextureLocation;
	public int renderPassLocation;
	/**
	 * Pair of working buffers kept between frames while the working size stays the same; it is
	 * null before the first draw and after onDestroy.
	 */
	public FramebufferPair cachedBuffers;

	/**
	 * Scratch arrays reused by glGetIntegerv, so saving GL state allocates nothing per frame.
	 */
	public final int[] viewport = new int[4];
	public final int[] framebufferBinding = new int[1];
	public final int[] activeTextureUnit = new int[1];
	public final int[] textureBinding = new int[1];

	public BlurInsetRenderer(float blurRadius, PointF scale, float cornerRadius) {
		this.blurRadius = blurRadius;
		this.contentScale = scale;
		this.cornerRadius = cornerRadius;
		this.frameSizeLocation = -1;
		this.insetBoundsLocation = -1;
		this.insetStyleLocation = -1;
		this.workingSizeLocation = -1;
		this.workingTextureLocation = -1;
		this.renderPassLocation = -1;
	}

	/**
	 * One fragment program serves all four passes. sampleOffset clamps an offset so that
	 * vFrameCoord plus the offset stays within 0..1, then maps it through the 2x2 part of the
	 * texture transform, so source reads never leave the frame. Pass 0 averages an 8 by 8 grid of
	 * these reads spread across one working texel. Passes 1 and 2 blur along x or y with a sigma
	 * of 0.084 of the short edge. Their step is at least one working texel and at least sigma/8,
	 * so 24 taps on each side always reach at least 3 sigma.
	 */
	@Override
	public String getFragmentShader() {
		// The blur weights exp(-0.5*(i*r)^2), with r = step/sigma, come from a running product:
		// weightRatio starts at exp(-r²/2) and is multiplied by exp(-r²) after each tap, which
		// gives exp(-r²/2) for tap 1 and exp(-2r²) for tap 2. Pass 3 flips y, works in short-edge
		// units and smooths the signed distance to the rounded inset over half a pixel. The ring
		// between the outer edge and the edge moved in by the border is written as vec4 of its
		// coverage, so it is opaque white where fully covered. The interior maps onto the whole
		// source frame, and everything outside shows the blurred working texture.
		return "#extension GL_OES_EGL_image_external : require\n" +
			"#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
			"precision highp float;\n" +
			"#else\n" +
			"precision mediump float;\n" +
			"#endif\n\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"uniform sampler2D workingTexture;\n" +
			"uniform vec2 frameSize;\n" +
			"uniform vec4 insetBounds;\n" + // x,y and w,h divided by the short edge
			"uniform vec2 insetStyle;\n" + // border and radius divided by the short edge
			"uniform vec2 workingSize;\n" +
			"uniform int renderPass;\n" +
			"varying vec2 vTextureCoord;\n" + // texture coordinate after the texture transform
			"varying vec2 vFrameCoord;\n" + // normalized coordinate inside the current draw region
			"varying vec4 vTextureAxes;\n" +
			"\n" +
			"const float BLUR_SIGMA = 0.084;\n" + // Gaussian sigma relative to the short edge of the frame
			"\n" +
			"vec4 sampleOffset(vec2 offset) {\n" +
			"    vec2 bounded = clamp(offset, -vFrameCoord, 1.0 - vFrameCoord);\n" +
			"    vec2 coord = vTextureCoord + mat2(vTextureAxes) * bounded;\n" +
			"    return texture2D(sTexture, coord);\n" +
			"}\n" +
			"\n" +
			"vec4 prefilterFrame() {\n" +
			"    vec2 step = 0.125 / workingSize;\n" +
			"    vec4 color = vec4(0.0);\n" +
			"    for (int y = 0; y < 8; y++) {\n" +
			"        for (int x = 0; x < 8; x++) {\n" +
			"            color += sampleOffset((vec2(float(x), float(y)) - 3.5) * step);\n" +
			"        }\n" +
			"    }\n" +
			"    return color * (1.0 / 64.0);\n" +
			"}\n" +
			"\n" +
			"vec4 blurFrame(vec2 axis) {\n" +
			"    float sigma = BLUR_SIGMA * min(frameSize.x, frameSize.y) * dot(axis, 1.0 / frameSize);\n" +
			"    float step = max(dot(axis, 1.0 / workingSize), sigma * 0.125);\n" +
			"    float ratio = step / sigma;\n" +
			"    float weightRatio = exp(-0.5 * ratio * ratio);\n" +
			"    float ratioStep = weightRatio * weightRatio;\n" +
			"    float weight = 1.0;\n" +
			"    float totalWeight = 1.0;\n" +
			"    vec4 color = texture2D(workingTexture, vFrameCoord);\n" +
			"    for (int i = 1; i <= 24; i++) {\n" +
			"        weight *= weightRatio;\n" +
			"        weightRatio *= ratioStep;\n" +
			"        vec2 offset = axis * step * float(i);\n" +
			"        color += weight * (texture2D(workingTexture, vFrameCoord + offset)\n" +
			"            + texture2D(workingTexture, vFrameCoord - offset));\n" +
			"        totalWeight += 2.0 * weight;\n" +
			"    }\n" +
			"    return color / totalWeight;\n" +
			"}\n" +
			"\n" +
			"float roundedRectDistance(vec2 point, vec2 halfSize, float radius) {\n" +
			"    vec2 edge = abs(point) - halfSize + radius;\n" +
			"    return length(max(edge, 0.0)) + min(max(edge.x, edge.y), 0.0) - radius;\n" +
			"}\n" +
			"\n" +
			"void main() {\n" +
			"    if (renderPass == 0) {\n" +
			"        gl_FragColor = prefilterFrame();\n" +
			"        return;\n" +
			"    }\n" +
			"    if (renderPass == 1 || renderPass == 2) {\n" +
			"        vec2 axis = renderPass == 1 ? vec2(1.0, 0.0) : vec2(0.0, 1.0);\n" +
			"        gl_FragColor = blurFrame(axis);\n" +
			"        return;\n" +
			"    }\n" +
			"\n" +
			"    float shortEdge = min(frameSize.x, frameSize.y);\n" +
			"    vec2 aspect = frameSize / shortEdge;\n" +
			"    vec2 point = vec2(vFrameCoord.x, 1.0 - vFrameCoord.y) * aspect;\n" +
			"    vec2 localPoint = point - insetBounds.xy;\n" +
			"    vec2 halfSize = 0.5 * insetBounds.zw;\n" +
			"    float borderWidth = insetStyle.x;\n" +
			"    float distance = roundedRectDistance(localPoint - halfSize, halfSize, insetStyle.y);\n" +
			"    float antialias = 0.5 / shortEdge;\n" +
			"    float outerCoverage = 1.0 - smoothstep(-antialias, antialias, distance);\n" +
			"    float insetCoverage = 1.0 - smoothstep(-antialias, antialias, distance + borderWidth);\n" +
			"    vec4 color = vec4(outerCoverage - insetCoverage);\n" +
			"    if (insetCoverage > 0.0) {\n" +
			"        vec2 contentSize = insetBounds.zw - 2.0 * borderWidth;\n" +
			"        vec2 insetCoord = (localPoint - borderWidth) / contentSize;\n" +
			"        vec2 sourceCoord = vec2(insetCoord.x, 1.0 - insetCoord.y);\n" +
			"        color += sampleOffset(sourceCoord - vFrameCoord) * insetCoverage;\n" +
			"    }\n" +
			"    if (outerCoverage < 1.0) {\n" +
			"        color += texture2D(workingTexture, vFrameCoord) * (1.0 - outerCoverage);\n" +
			"    }\n" +
			"    gl_FragColor = color;\n" +
			"}\n";
	}

	@Override
	public String getVertexShader() {
		// vFrameCoord keeps the untransformed coordinate that the fragment program clamps against
		// and uses to index the working texture. vTextureAxes carries the first two columns of
		// uTexMatrix so that frame-space offsets can be mapped into source texture space.
		return "uniform mat4 uMVPMatrix;\n" +
			"uniform mat4 uTexMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"varying vec2 vFrameCoord;\n" +
			"varying vec4 vTextureAxes;\n" +
			"\n" +
			"void main() {\n" +
			"    gl_Position = uMVPMatrix * aPosition;\n" +
			"    vFrameCoord = aTextureCoord.xy;\n" +
			"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
			"    vTextureAxes = vec4(uTexMatrix[0].xy, uTexMatrix[1].xy);\n" +
			"}\n";
	}

	@Override
	public void onCreate(int program) {
		// Every extra uniform that the shaders read is looked up by name, and each location is
		// passed with its name to Egloo.checkGlProgramLocation.
		super.onCreate(program);
		this.frameSizeLocation = GLES20.glGetUniformLocation(program, "frameSize");
		Egloo.checkGlProgramLocation(this.frameSizeLocation, "frameSize");
		this.insetBoundsLocation = GLES20.glGetUniformLocation(program, "insetBounds");
		Egloo.checkGlProgramLocation(this.insetBoundsLocation, "insetBounds");
		this.insetStyleLocation = GLES20.glGetUniformLocation(program, "insetStyle");
		Egloo.checkGlProgramLocation(this.insetStyleLocation, "insetStyle");
		this.workingSizeLocation = GLES20.glGetUniformLocation(program, "workingSize");
		Egloo.checkGlProgramLocation(this.workingSizeLocation, "workingSize");
		this.workingTextureLocation = GLES20.glGetUniformLocation(program, "workingTexture");
		Egloo.checkGlProgramLocation(this.workingTextureLocation, "workingTexture");
		this.renderPassLocation = GLES20.glGetUniformLocation(program, "renderPass");
		Egloo.checkGlProgramLocation(this.renderPassLocation, "renderPass");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.frameSizeLocation = -1;
		this.insetBoundsLocation = -1;
		this.insetStyleLocation = -1;
		this.workingSizeLocation = -1;
		this.workingTextureLocation = -1;
		this.renderPassLocation = -1;
		// The pair is released here, and because cachedBuffers becomes null, the next onDraw
		// allocates a fresh pair through getWorkingBuffer.
		if (this.cachedBuffers != null) {
			this.cachedBuffers.release();
		}
		this.cachedBuffers = null;
	}

	@Override
	public BaseFilter onCopy() {
		// Copies only the constructor settings. The same PointF object is passed, so both filters
		// share it, and the copy starts with no locations and no buffers.
		return new BlurInsetRenderer(this.blurRadius, this.contentScale, this.cornerRadius);
	}

	@Override
	public void onDraw(long timeMillis) {
		// The caller's viewport defines the frame size; an empty viewport draws nothing and leaves
		// all GL state untouched.
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.viewport, 0);
		int viewportWidth = this.viewport[2];
		int viewportHeight = this.viewport[3];
		if (viewportWidth <= 0 || viewportHeight <= 0)
			return;

		// Saves the bound framebuffer, the active texture unit and the 2D texture bound on unit 1.
		// Unit 1 is made active before the last query because texture bindings are held per unit.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.framebufferBinding, 0);
		GLES20.glGetIntegerv(GLES20.GL_ACTIVE_TEXTURE, this.activeTextureUnit, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, this.textureBinding, 0);

		try {
			// Blending and scissoring are turned off so the working passes overwrite every texel
			// of the small buffers; the caller's settings are restored before the composite pass.
			boolean blendEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
			boolean scissorEnabled = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST);
			final FramebufferPair workingBuffers;
			try {
				GLES20.glDisable(GLES20.GL_BLEND);
				GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

				// Divides by 16 and rounds up so the working size covers every viewport pixel: a
				// 1080 by 1920 viewport gives a 68 by 120 working size.
				int workingWidth = (viewportWidth + 15) / 16;
				int workingHeight = (viewportHeight + 15) / 16;
				workingBuffers = getWorkingBuffer(workingWidth, workingHeight);

				GLES20.glUniform2f(this.frameSizeLocation, (float) viewportWidth, (float) viewportHeight);
				GLES20.glUniform2f(this.workingSizeLocation, (float) workingWidth, (float) workingHeight);
				// The working texture is always sampled from unit 1, the unit whose binding was
				// saved above.
				GLES20.glUniform1i(this.workingTextureLocation, 1);
				GLES20.glViewport(0, 0, workingWidth, workingHeight);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0); // Unbind the working texture unit before rendering into the working buffers.

				// Pass 0 writes the downsampled frame into the primary buffer.
				workingBuffers.primary().getFrameBuffer().bind();
				GLES20.glUniform1i(this.renderPassLocation, 0);
				super.onDraw(timeMillis);

				// Pass 1 reads primary and writes secondary, and pass 2 reads secondary and writes
				// primary. No pass samples the buffer it draws into, and the blurred result ends
				// up in primary.
				workingBuffers.secondary().getFrameBuffer().bind();
				workingBuffers.primary().getTexture().bind();
				GLES20.glUniform1i(this.renderPassLocation, 1);
				super.onDraw(timeMillis);

				workingBuffers.primary().getFrameBuffer().bind();
				workingBuffers.secondary().getTexture().bind();
				GLES20.glUniform1i(this.renderPassLocation, 2);
				super.onDraw(timeMillis);
			} finally {
				// This runs even if a pass throws, so the composite pass, or the caller, gets its
				// own framebuffer, viewport, blend and scissor state back.
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferBinding[0]);
				GLES20.glViewport(this.viewport[0], this.viewport[1], viewportWidth, viewportHeight);
				if (blendEnabled) {
					GLES20.glEnable(GLES20.GL_BLEND);
				}
				if (scissorEnabled) {
					GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
				}
			}

			// The composite pass draws into the caller's framebuffer at full viewport size and
			// samples the blurred primary texture.
			workingBuffers.primary().getTexture().bind();
			updateInsetUniforms(viewportWidth, viewportHeight);
			GLES20.glUniform1i(this.renderPassLocation, 3);
			super.onDraw(timeMillis);
		} finally {
			// Restores the texture saved for unit 1 first and the caller's active unit second, so
			// the active unit left behind is the caller's.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureBinding[0]);
			GLES20.glActiveTexture(this.activeTextureUnit[0]);
		}
		Egloo.checkGlError("draw blur inset");
	}

	/**
	 * Returns the cached pair when its size matches, so buffers are allocated only on the first
	 * draw or when the working size changes.
	 */
	public final FramebufferPair getWorkingBuffer(int width, int height) {
		final FramebufferPair cached = this.cachedBuffers;
		if (cached != null && cached.getWidth() == width && cached.getHeight() == height) {
			return cached;
		}
		if (cached != null) {
			cached.release();
		}
		// Cleared before allocating, so if the new pair's constructor throws, no already released
		// pair stays cached.
		this.cachedBuffers = null;
		this.cachedBuffers = new FramebufferPair(width, height);
		return this.cachedBuffers;
	}

	/**
	 * Worked example with a 1080 by 1920 viewport, blurRadius 4, cornerRadius 0.3 and contentScale
	 * (0.5, 0.5). shortEdge is 1080, border is min(8, 539.5) = 8 and the ratio is min(0.3,
	 * 1064/1080) = 0.3. That gives an inset of 340 by 592, a radius of min(48, 170) = 48, free
	 * space of 740 by 1328 and an offset of 370 by 664. Each value is then divided by 1080 for the
	 * shader.
	 */
	public final void updateInsetUniforms(int viewportWidth, int viewportHeight) {
		final float shortEdge = Math.min((float) viewportWidth, (float) viewportHeight);
		// Capping the border at (shortEdge - 1)/2 keeps the two borders narrower than the short
		// edge. The ratio cap keeps 2*border + ratio*shortEdge no larger than shortEdge.
		final float borderWidth = Math.min(this.blurRadius * 2.0f, (shortEdge - 1.0f) / 2.0f);
		final float cornerRatio = Math.min(this.cornerRadius, (shortEdge - 2.0f * borderWidth) / shortEdge);
		final float insetWidth = 2.0f * borderWidth + cornerRatio * (float) viewportWidth;
		final float insetHeight = 2.0f * borderWidth + cornerRatio * (float) viewportHeight;
		// The radius never exceeds half of the inset's smaller side, which keeps the
		// rounded-rectangle distance well formed.
		final float radius = Math.min(this.blurRadius * 12.0f, Math.min(insetWidth, insetHeight) / 2.0f);
		// Free space is floored at 0 so that neither offset can be negative.
		final float freeWidth = RangesKt.coerceAtLeast((float) viewportWidth - insetWidth, 0.0f);
		final float freeHeight = RangesKt.coerceAtLeast((float) viewportHeight - insetHeight, 0.0f);
		final float offsetX = freeWidth * this.contentScale.x;
		final float offsetY = freeHeight * this.contentScale.y;

		GLES20.glUniform4f(this.insetBoundsLocation,
			offsetX / shortEdge,
			offsetY / shortEdge,
			insetWidth / shortEdge,
			insetHeight / shortEdge);
		GLES20.glUniform2f(this.insetStyleLocation, borderWidth / shortEdge, radius / shortEdge);
	}
}
