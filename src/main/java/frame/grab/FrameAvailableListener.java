/*
 * Turns each decoded frame into a Bitmap for threads waiting on the lock. On each callback it
 * latches the newest frame into the external texture and, if a GlProgram exists, draws it as a
 * 4-vertex triangle strip using the SurfaceTexture transform. It then reads width×height RGBA
 * pixels from the current EGL surface into a new bitmap and wakes every thread waiting on the
 * lock. DecoderStarter fills in the GL fields and the size, and the GL context it made current
 * must still be current on the thread that receives this callback.
 */
package frame.grab;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import render.EglState;
import render.GlProgram;
import util.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener
{
	public            int            height           = 360;
	public            int            textureId;
	public            int            width            = 640;
	public            EglState       glState          = null;
	public            SurfaceTexture surfaceTexture   = null;
	public            Surface        surface          = null;
	/**
	 * Replaced with a fresh Bitmap on every frame, including when readback fails.
	 */
	public            Bitmap         bitmap           = null;
	/**
	 * Waiters must synchronize on this object and read the bitmap once they are notified.
	 */
	public final      Object         lock             = new Object();

	public FrameAvailableListener() {}

	/**
	 * Latches the new frame, draws it on the GLES surface and reads the pixels back into the bitmap.
	 */
	@ Override public final void onFrameAvailable( SurfaceTexture texture )
	{
		// Latching must come before getTransformMatrix, since the matrix belongs to the image just
		// latched.
		surfaceTexture.updateTexImage();

		GlProgram program = glState.program;
		// With no program, nothing is drawn, but the surface pixels are still read back into a
		// bitmap.
		if ( program != null )
		{
			GlUtil.checkGlError( "onDrawFrame start" );
			float[] stMatrix = program.stMatrix;
			surfaceTexture.getTransformMatrix( stMatrix );

			// Clearing to opaque green leaves any area the quad does not cover visibly green in
			// the bitmap.
			GLES20.glClearColor( 0.0f, 1.0f, 0.0f, 1.0f );
			GLES20.glClear( GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT );

			// (Re)create the shader program if it isn't valid anymore
			if ( ! GLES20.glIsProgram( program.program ) )
			{
				int created = GlProgram.createProgram();
				program.program = created;
				// createProgram signals failure with 0, which is checked here.
				if ( created == 0 )
				{
					throw new RuntimeException( "failed creating program" );
				}

				program.positionHandle = GLES20.glGetAttribLocation( created, "aPosition" );
				GlUtil.checkGlError( "glGetAttribLocation aPosition" );
				// A location of -1 means the linked program has no such active attribute or
				// uniform.
				if ( program.positionHandle == -1 )
				{
					throw new RuntimeException( "Could not get attrib location for aPosition" );
				}

				program.textureHandle = GLES20.glGetAttribLocation( program.program, "aTextureCoord" );
				GlUtil.checkGlError( "glGetAttribLocation aTextureCoord" );
				if ( program.textureHandle == -1 )
				{
					throw new RuntimeException( "Could not get attrib location for aTextureCoord" );
				}

				program.mvpMatrixHandle = GLES20.glGetUniformLocation( program.program, "uMVPMatrix" );
				GlUtil.checkGlError( "glGetUniformLocation uMVPMatrix" );
				if ( program.mvpMatrixHandle == -1 )
				{
					throw new RuntimeException( "Could not get attrib location for uMVPMatrix" );
				}

				program.stMatrixHandle = GLES20.glGetUniformLocation( program.program, "uSTMatrix" );
				GlUtil.checkGlError( "glGetUniformLocation uSTMatrix" );
				if ( program.stMatrixHandle == -1 )
				{
					throw new RuntimeException( "Could not get attrib location for uSTMatrix" );
				}
			}

			GLES20.glUseProgram( program.program );
			GlUtil.checkGlError( "glUseProgram" );

			// The texture is bound on unit 0 for the program's sampler.
			GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
			GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId );

			// Interleaved vertices: 3 position floats followed by 2 texture coordinates, 20 bytes per vertex
			FloatBuffer vertices = program.triangleVertices;
			( ( Buffer ) vertices ).position( 0 );
			// The stride is 20 bytes, which is 5 floats × 4 bytes, and positions start at float 0
			// of each vertex.
			GLES20.glVertexAttribPointer( program.positionHandle, 3, GLES20.GL_FLOAT, false, 20, vertices );
			GlUtil.checkGlError( "glVertexAttribPointer maPosition" );
			GLES20.glEnableVertexAttribArray( program.positionHandle );
			GlUtil.checkGlError( "glEnableVertexAttribArray maPositionHandle" );

			( ( Buffer ) vertices ).position( 3 );
			// Texture coordinates start at float 3, which is byte offset 12 within each 20-byte
			// vertex.
			GLES20.glVertexAttribPointer( program.textureHandle, 2, GLES20.GL_FLOAT, false, 20, vertices );
			GlUtil.checkGlError( "glVertexAttribPointer maTextureHandle" );
			GLES20.glEnableVertexAttribArray( program.textureHandle );
			GlUtil.checkGlError( "glEnableVertexAttribArray maTextureHandle" );

			float[] mvpMatrix = program.mvpMatrix;
			// An identity MVP matrix leaves positions unchanged, so stMatrix is the only transform
			// applied, and it applies to the texture coordinates.
			Matrix.setIdentityM( mvpMatrix, 0 );
			GLES20.glUniformMatrix4fv( program.mvpMatrixHandle, 1, false, mvpMatrix, 0 );
			GLES20.glUniformMatrix4fv( program.stMatrixHandle, 1, false, stMatrix, 0 );

			GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
			GlUtil.checkGlError( "glDrawArrays" );
			// glFinish blocks until drawing completes, so glReadPixels sees the finished frame.
			GLES20.glFinish();
		}

		ByteBuffer pixBuf = null;
		// Four bytes per RGBA pixel; at 640×360 this is 640×4×360 = 921,600 bytes.
		int        bytes  = ( width * 4 * height );
		Bitmap     result;
		try
		{
			// glReadPixels needs a direct buffer to write into native memory.
			pixBuf = ByteBuffer.allocateDirect( bytes );
			( ( Buffer ) pixBuf ).position( 0 );
			GLES20.glReadPixels(
				0, 0,
				width, height,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
				pixBuf
			);

			// ARGB_8888 stores bytes in R, G, B, A order, so the RGBA readback can be copied into
			// the bitmap without conversion.
			result = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
			( ( Buffer ) pixBuf ).position( 0 );
			result.copyPixelsFromBuffer( pixBuf );
		}
		catch ( Exception exc )
		{
			// Reading the pixels failed. Use an empty bitmap instead.
			result = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		}
		// The bitmap is assigned before notifyAll, so a woken waiter reads the new frame.
		bitmap = result;

		// notifyAll must be called while holding the lock's monitor, otherwise it throws
		// IllegalMonitorStateException.
		synchronized ( lock )
		{
			// Tell the waiting frame grabber that the bitmap is ready
			lock.notifyAll();
		}
	}
}
