package render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The EGL objects a frame grab draws with: the window surface's texture, the display, context and
 * surface made current, and the program that draws each frame.
 */
public final class EglState
{
	public SurfaceTexture surfaceTexture = null;
	public EGLDisplay     display        = null;
	public EGLContext     context        = null;
	public EGLSurface     surface        = null;
	public GlProgram      program        = null;

	public EglState() {}
}
