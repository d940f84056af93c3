/*
 * Holds a GLES 2.0 program that samples an external texture onto a full-surface triangle strip.
 * createProgram compiles both shaders and links them, and returns the handle, or 0 on any failure.
 * The constructor only fills the vertex buffer; the handle, attribute and uniform locations and
 * the matrices are public fields that start at zero for the caller to fill. Each vertex is five
 * floats, 20 bytes: three for position and two for texture coordinates.
 */
package render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import util.GlUtil;

/**
 * The shader program that draws an external (decoder) texture over the whole surface, with its
 * attribute and uniform handles and matrices.
 */
public final class GlProgram
{
	/**
	 * uMVPMatrix places the vertices and uSTMatrix maps the texture coordinates; both are 4x4.
	 */
	private static final String VERTEX_SHADER =
		"uniform mat4 uMVPMatrix;\n" +
		"uniform mat4 uSTMatrix;\n" +
		"attribute vec4 aPosition;\n" +
		"attribute vec4 aTextureCoord;\n" +
		"varying vec2 vTextureCoord;\n" +
		"void main() {\n" +
		"  gl_Position = uMVPMatrix * aPosition;\n" +
		"  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
		"}\n";

	/**
	 * samplerExternalOES needs this extension, and textures fed by a decoder surface can only be
	 * sampled this way, not with sampler2D.
	 */
	private static final String FRAGMENT_SHADER =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;\n" +
		"varying vec2 vTextureCoord;\n" +
		"uniform samplerExternalOES sTexture;\n" +
		"void main() {\n" +
		"  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
		"}\n";

	// x, y, z, u, v for a full-screen strip; v runs top to bottom so glReadPixels, which reads
	// bottom rows first, gives an upright bitmap.
	private static final float[] VERTICES = {
		-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
		 1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
		-1.0f,  1.0f, 0.0f, 0.0f, 0.0f,
		 1.0f,  1.0f, 0.0f, 1.0f, 0.0f,
	};

	public int         program;
	public int         positionHandle;
	public int         textureHandle;
	public int         mvpMatrixHandle;
	public int         stMatrixHandle;
	/**
	 * 16 floats hold one 4x4 matrix in the column-major order that glUniformMatrix4fv reads.
	 */
	public float[]     stMatrix  = new float[ 16 ];
	public float[]     mvpMatrix = new float[ 16 ];
	public FloatBuffer triangleVertices;

	public GlProgram()
	{
		// 20 floats at 4 bytes each make 80 bytes; GL reads vertex data from a direct buffer in
		// native byte order.
		triangleVertices = ByteBuffer.allocateDirect( VERTICES.length * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		// Rewinding to 0 makes GL start reading at the first vertex rather than after the last
		// put.
		triangleVertices.put( VERTICES ).position( 0 );
	}

	/**
	 * Compiles and links the two shaders; 0 when either step fails.
	 */
	public static int createProgram()
	{
		int vertexShader = loadShader( GLES20.GL_VERTEX_SHADER, VERTEX_SHADER );
		int fragmentShader = loadShader( GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER );
		// Both shaders are checked before a program is created, so a compile failure never gets as
		// far as linking.
		if ( vertexShader == 0 || fragmentShader == 0 )
			return 0;

		int program = GLES20.glCreateProgram();
		GlUtil.checkGlError( "glCreateProgram" );
		if ( program == 0 )
			return 0;
		GLES20.glAttachShader( program, vertexShader );
		GLES20.glAttachShader( program, fragmentShader );
		GLES20.glLinkProgram( program );
		int[] linkStatus = new int[ 1 ];
		// The link result is queried, because glLinkProgram itself reports nothing.
		GLES20.glGetProgramiv( program, GLES20.GL_LINK_STATUS, linkStatus, 0 );
		if ( linkStatus[ 0 ] != GLES20.GL_TRUE )
		{
			// A program that fails to link is deleted, so no handle is left behind for 0.
			GLES20.glDeleteProgram( program );
			return 0;
		}
		return program;
	}

	private static int loadShader( int type, String source )
	{
		int shader = GLES20.glCreateShader( type );
		GlUtil.checkGlError( "glCreateShader type=" + type );
		GLES20.glShaderSource( shader, source );
		GLES20.glCompileShader( shader );
		int[] compiled = new int[ 1 ];
		GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, compiled, 0 );
		// A compile status of 0 is GL_FALSE; the shader is deleted and 0 tells createProgram to
		// stop.
		if ( compiled[ 0 ] == 0 )
		{
			GLES20.glDeleteShader( shader );
			return 0;
		}
		return shader;
	}
}
