/*
 * Starts a "FrameGrab" looper thread with a Handler for posting work, and holds the frame listener
 * and codec state shared by DecoderStarter and FrameDecodeLoop.
 */
package frame.grab;

import android.os.Handler;
import android.os.HandlerThread;

public final class FrameGrabber
{
	public final Handler                handler;
	public final FrameAvailableListener frameListener;
	public final CodecState             codecState;

	public FrameGrabber()
	{
		HandlerThread handlerThread = new HandlerThread( "FrameGrab" );
		handlerThread.start();
		handler = new Handler( handlerThread.getLooper() );
		frameListener = new FrameAvailableListener();
		codecState = new CodecState();
	}
}
