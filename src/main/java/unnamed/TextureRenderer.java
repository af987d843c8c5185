/*
 * Draws a bitmap as a textured quad with OpenGL ES 2.0. The constructor fills direct buffers for
 * the quad's corners, texture coordinates and triangle indices, compiles and links a two-shader
 * program and creates one texture, so it must run with a GL context current. updateBitmap paints a
 * source bitmap centred on an off-screen canvas of the renderer's size and uploads it to the
 * texture, but only when the version number changes; draw binds the program, buffers and texture
 * and renders two triangles. setVertices rewrites the corners in the static array shared by all
 * instances and refills the vertex buffer.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TextureRenderer {

	/**
	 * Four x,y corners in clip space, in the order top-left, bottom-left, bottom-right, top-right,
	 * each 0.15 from the centre; because the array is static, setVertices changes it for every
	 * instance.
	 */
	public static final float[] VERTICES = { -0.15F, 0.15F, -0.15F, -0.15F, 0.15F,
			-0.15F, 0.15F, 0.15F };

	/**
	 * Two triangles over the corners, 0-1-2 and 0-2-3, which together cover the quad.
	 */
	public static final short[] INDICES = { 0, 1, 2, 0, 2, 3 };

	public final int width;

	public final int height;

	public final int backgroundColour;

	public final int redColour;

	public final int yellowColour;

	public final int greyColour;

	public final boolean flipped;

	public final Resources resources;

	public final int lineWidth;

	public final int markerSize;

	public final int handleSize;

	public final int handleRadius;

	public final int maxSamples;

	public final Bitmap bitmap;

	public final Canvas canvas;

	public final Paint paint;

	public final FloatBuffer vertexBuffer;

	public final FloatBuffer texCoordBuffer;

	public final ShortBuffer indexBuffer;

	public final int program;

	public final int texture;

	/**
	 * Version of the last uploaded image; starting at -1, a first updateBitmap call with any other
	 * version redraws, while a first call passing -1 does nothing.
	 */
	public int lastImageVersion = -1;

	public TextureRenderer(Resources resources, int width, int height) {
		this.resources = resources;
		this.width = width;
		this.height = height;
		this.backgroundColour = Color.BLACK;
		this.redColour = Color.RED;
		this.yellowColour = Color.YELLOW;
		this.greyColour = Color.GRAY;
		this.flipped = false;
		this.lineWidth = 30;
		this.markerSize = 20;
		this.handleSize = 30;
		this.handleRadius = 30;
		this.maxSamples = 1;

		// Off-screen ARGB_8888 target that the canvas draws into and that updateBitmap uploads.
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(bitmap);
		this.paint = PaintFactory.create(Color.WHITE, 1);

		// Direct native-order buffers let GL read the data; 8 floats of 4 bytes make 32 bytes, and
		// position is reset to 0 because GL reads from the buffer's current position.
		this.vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(VERTICES);
		((Buffer) vertexBuffer).position(0);

		// 32 bytes hold 8 floats, one u,v pair per corner in VERTICES order, so (0,0) goes to the
		// top-left corner and (1,1) to the bottom-right.
		this.texCoordBuffer = ByteBuffer.allocateDirect(32)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		((Buffer) texCoordBuffer
				.put(new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f }))
				.position(0);

		// VERTICES.length times 2 bytes is 16 bytes, room for 8 shorts, which covers the 6
		// indices.
		this.indexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(INDICES);
		((Buffer) indexBuffer).position(0);

		int vertexShader = GLES20
				.glCreateShader(GLES20.GL_VERTEX_SHADER);
		GLES20.glShaderSource(
				vertexShader,
				"attribute vec4 vPosition;"
						+
						"attribute vec2 a_TexCoordinate;"
						+
						"varying vec2 v_TexCoordinate;"
						+
						"void main() {"
						+
						"gl_Position = vPosition;"
						+
						"v_TexCoordinate = a_TexCoordinate;"
						+
						"}");
		GLES20.glCompileShader(vertexShader);
		int fragmentShader = GLES20
				.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GLES20.glShaderSource(
				fragmentShader,
				"precision mediump float;"
						+
						"uniform vec4 vColour;"
						+
						"uniform sampler2D u_Texture;"
						+
						"varying vec2 v_TexCoordinate;"
						+
						"void main() {"
						+
						"gl_FragColor = (vColour * texture2D(u_Texture, v_TexCoordinate));"
						+
						"}");
		GLES20.glCompileShader(fragmentShader);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		// a_TexCoordinate is fixed at attribute 0 before linking; vPosition gets whatever location
		// the linker chooses, and draw queries it by name.
		GLES20.glBindAttribLocation(program, 0, "a_TexCoordinate");
		GLES20.glLinkProgram(program);

		int[] textureNames = new int[1];
		GLES20.glGenTextures(1, textureNames, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureNames[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		int textureName = textureNames[0];
		// A texture name of 0 is treated as failure, and the constructor throws.
		if (textureName != 0)
			this.texture = textureName;
		else {
			throw new IllegalStateException("Error loading texture.");
		}
	}

	public void draw(float[] projectionMatrix) {
		GLES20.glUseProgram(program);
		int hPosition = GLES20.glGetAttribLocation(program, "vPosition");
		GLES20.glEnableVertexAttribArray(hPosition);
		// Stride 8 is two floats of 4 bytes, so the corners are read as packed x,y pairs.
		GLES20.glVertexAttribPointer(hPosition, 2, GLES20.GL_FLOAT, false, 8,
				vertexBuffer);
		int hColour = GLES20.glGetUniformLocation(program, "vColour");
		// The fragment shader multiplies this colour by the texture sample, so opaque white leaves
		// the texture's colours as they are.
		GLES20.glUniform4fv(hColour, 1, new float[] {1, 1, 1, 1}, 0);

		int hTexture = GLES20.glGetUniformLocation(program,
				"u_Texture");
		int hTextureCoord = GLES20.glGetAttribLocation(program,
				"a_TexCoordinate");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(hTexture, 0);
		((Buffer) this.texCoordBuffer).position(0);
		GLES20.glVertexAttribPointer(hTextureCoord, 2, GLES20.GL_FLOAT, false,
				0, this.texCoordBuffer);
		GLES20.glEnableVertexAttribArray(hTextureCoord);

		int mViewMatrixHandle = GLES20.glGetUniformLocation(
				program, "uMVPMatrix");
		GLES20.glUniformMatrix4fv(mViewMatrixHandle, 1, false, projectionMatrix, 0);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
				GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
				GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Alpha blending adds the source times its alpha to the destination times one minus that
		// alpha, so transparent bitmap pixels show what lies behind.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Six indices read as unsigned shorts from indexBuffer draw the two triangles.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDICES.length,
				GLES20.GL_UNSIGNED_SHORT, indexBuffer);
		GLES20.glDisableVertexAttribArray(hPosition);
	}

	public void updateBitmap(Bitmap source, int imageVersion) {
		if (this.lastImageVersion != imageVersion) {
			PaintFactory.update(this.paint, Color.WHITE, 1);
			// Clearing to the background colour first keeps a smaller new image from leaving parts
			// of the previous one around its edges.
			this.bitmap.eraseColor(this.backgroundColour);
			// Centres the source: for width 100 and source width 60, l is round(20.0) = 20; a
			// larger source gets cut off at the edges, e.g. width 100 and source width 103 give
			// round(-1.5) = -1.
			int l = Math.round((this.width - source.getWidth()) / 2.0F);
			int t = Math.round((this.height - source.getHeight()) / 2.0F);
			this.canvas.drawBitmap(source, l, t, this.paint);
			this.lastImageVersion = imageVersion;
			// Uploads into this renderer's texture, bound to GL_TEXTURE_2D, on the current GL
			// context.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		}
	}

	/**
	 * Takes the four corners as x,y pairs in the same order as VERTICES, which for the default
	 * quad is top-left, bottom-left, bottom-right, top-right.
	 */
	public void setVertices(float lX, float tY, float lW, float tZ, float bX, float bY, float bW, float bZ) {
		VERTICES[0] = lX;
		VERTICES[1] = tY;
		VERTICES[2] = lW;
		VERTICES[3] = tZ;
		VERTICES[4] = bX;
		VERTICES[5] = bY;
		VERTICES[6] = bW;
		VERTICES[7] = bZ;
		ByteBuffer.allocateDirect(VERTICES.length * 4)
				.order(ByteOrder.nativeOrder());
		// put starts at the buffer's position, which the constructor and this method leave at 0,
		// so the new corners overwrite the old ones before the buffer is rewound for GL.
		vertexBuffer.put(VERTICES);
		((Buffer) vertexBuffer).position(0);

		ByteBuffer.allocateDirect(INDICES.length * 2)
				.order(ByteOrder.nativeOrder());
		// indexBuffer is refilled the same way, with INDICES unchanged.
		indexBuffer.put(INDICES);
		((Buffer) indexBuffer).position(0);
	}
}
