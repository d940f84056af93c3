/*
 * Holds the decoding state shared through a FrameGrabber; every field starts null or false and is
 * filled in by callers, such as DecoderStarter.
 */
package frame.grab;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

public final class CodecState
{
	public MediaExtractor    extractor       = null;
	public MediaFormat       format          = null;
	public MediaCodec        codec           = null;
	public Surface           surface         = null;
	public MediaCodec.BufferInfo bufferInfo  = null;
	public boolean           endOfStream     = false;

	public CodecState() {}
}
