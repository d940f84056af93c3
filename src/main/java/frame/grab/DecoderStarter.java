/*
 * Sets up offscreen GL rendering for decoded video and then starts a decoder that renders into it.
 * It reads the frame size from codecState.format, so that format must already be set. It creates
 * an ES 2.0 EGL context on a window surface backed by a SurfaceTexture, and makes it current on
 * the running thread. It then creates an external OES texture, wraps it in a second SurfaceTexture
 * and Surface owned by the listener, and creates, configures and starts a MediaCodec decoder whose
 * output goes to that Surface.
 */
package frame.grab;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.Surface;

import render.EglState;
import render.GlProgram;
import util.GlUtil;

import java.io.IOException;

public final class DecoderStarter implements Runnable
{
	public final FrameGrabber grabber;

	public DecoderStarter( FrameGrabber grabber )
	{
		this.grabber = grabber;
	}

	@ Override public final void run()
	{
		FrameAvailableListener listener = grabber.frameListener;
		// The listener sizes its pixel readback and bitmap from these two values, replacing its
		// 640×360 defaults.
		listener.width = grabber.codecState.format.getInteger( MediaFormat.KEY_WIDTH );
		listener.height = grabber.codecState.format.getInteger( MediaFormat.KEY_HEIGHT );

		EglState glState = new EglState();
		listener.glState = glState;
		// texture backing the EGL window surface
		glState.surfaceTexture = new SurfaceTexture( 10001 );
		// setup the GL stuff
		glState.surfaceTexture.setDefaultBufferSize( listener.width, listener.height );

		// Create the OpenGL ES 2.0 context which provides the drawing surface
		int[] contextAttribs;
		int[] surfaceAttribs;

		// The ES 2.0 context version matches the EGL_OPENGL_ES2_BIT config requested below;
		// EGL_NONE terminates each attribute list.
		contextAttribs = new int[] {
			EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
			EGL14.EGL_NONE
		};
		surfaceAttribs = new int[] {
			EGL14.EGL_NONE
		};

		glState.display = EGL14.eglGetDisplay( EGL14.EGL_DEFAULT_DISPLAY );
		if ( glState.display == EGL14.EGL_NO_DISPLAY )
		{
			throw new RuntimeException( "eglGetdisplay failed : " + GLUtils.getEGLErrorString( EGL14.eglGetError() ) );
		}

		// eglInitialize writes the major version into index 0 and the minor version into index 1.
		final int versionArgs[] = new int[ 2 ];
		if ( ! EGL14.eglInitialize( glState.display, versionArgs, 0, versionArgs, 1 ) )
		{
			glState.display = null;
			throw new RuntimeException( "unable to initialize EGL14" );
		}

		// Requests 8-bit red, green and blue, ES 2.0 rendering, and a config marked recordable for
		// Android.
		final int configAttribs[] = new int[] {
			EGL14.EGL_RED_SIZE, 8,
			EGL14.EGL_GREEN_SIZE, 8,
			EGL14.EGL_BLUE_SIZE, 8,
			EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
			EGLExt.EGL_RECORDABLE_ANDROID, 1,
			EGL14.EGL_NONE,
		};

		// Only one matching config is asked for, and configs[0] is used for both the context and
		// the window surface.
		final EGLConfig configs[]    = new EGLConfig [ 1 ];
		final int       numConfigs[] = new int       [ 1 ];
		if ( ! EGL14.eglChooseConfig( glState.display, configAttribs, 0, configs, 0, configs.length, numConfigs, 0 ) )
		{
			throw new RuntimeException( "unable to find RGB888+recordable ES2 EGL config" );
		}

		/* Create EGL context */
		glState.context = EGL14.eglCreateContext( glState.display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0 );
		GlUtil.checkGlError( "eglCreateContext" );
		if ( glState.context == null )
		{
			throw new RuntimeException( "null context" );
		}

		/* Create EGL surface */
		glState.surface = EGL14.eglCreateWindowSurface( glState.display, configs[ 0 ], new Surface( glState.surfaceTexture ), surfaceAttribs, 0 );
		GlUtil.checkGlError( "eglCreateWindowSurface" );
		if ( glState.surface == null )
		{
			throw new RuntimeException( "surface was null" );
		}

		/* Make context/surface current */
		if ( ! EGL14.eglMakeCurrent( glState.display, glState.surface, glState.surface, glState.context ) )
		{
			throw new RuntimeException( "eglMakeCurrent failed" );
		}

		// The listener later recreates this object's shader program whenever glIsProgram reports
		// it invalid.
		glState.program = new GlProgram();

		// Decoder output reaching the GPU through a SurfaceTexture is an external image, so the
		// texture is bound to GL_TEXTURE_EXTERNAL_OES rather than GL_TEXTURE_2D.
		int[] textures = new int [1];
		GLES20.glGenTextures( 1, textures, 0 );
		int textureId = textures[0];
		GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId );
		GlUtil.checkGlError( "glBindTexture textureID" );

		GLES20.glTexParameterf( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );
		GLES20.glTexParameterf( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
		// External textures only allow clamp-to-edge wrapping in both directions.
		GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
		GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
		GlUtil.checkGlError( "glTexParameter" );
		listener.textureId = textureId;

		/*
		 * Create the SurfaceTexture that will feed this textureID, and pass it to
		 * the decoder
		 */
		listener.surfaceTexture = new SurfaceTexture( listener.textureId );
		// Each frame the decoder renders into this Surface triggers onFrameAvailable on the
		// listener.
		listener.surfaceTexture.setOnFrameAvailableListener( listener );
		listener.surface = new Surface( listener.surfaceTexture );
		// The decoder's output target is the listener's Surface, not the EGL window surface
		// created above.
		grabber.codecState.surface = grabber.frameListener.surface;

		String mime = grabber.codecState.format.getString( MediaFormat.KEY_MIME );

		try
		{
			// On IOException the trace is printed and codec stays null, so configure below throws,
			// and that exception is rethrown wrapped in a RuntimeException.
			grabber.codecState.codec = MediaCodec.createDecoderByType( mime );
		}
		catch ( IOException exc )
		{
			exc.printStackTrace();
		}

		try
		{
			// No crypto object and flags 0, so the codec is configured as a decoder rendering to
			// the given Surface.
			grabber.codecState.codec.configure(
					grabber.codecState.format,
					grabber.codecState.surface,
					null,
					0
			);

			grabber.codecState.codec.start();
		}
		catch ( Exception exc )
		{
			throw new RuntimeException( exc );
		}
	}
}
