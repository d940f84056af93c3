package frame.grab;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Feeds extractor samples and drains output until the first frame at or past frameNumber's
 * timestamp is rendered, or until end of stream.
 */
public final class FrameDecodeLoop implements Runnable
{
	public final long         frameNumber;
	public final FrameGrabber grabber;

	public FrameDecodeLoop( FrameGrabber grabber, long frameNumber )
	{
		this.grabber = grabber;
		this.frameNumber = frameNumber;
	}

	@ Override public final void run()
	{
		int frameRate;
		try
		{
			frameRate = grabber.codecState.format.getInteger( MediaFormat.KEY_FRAME_RATE );
		}
		catch ( ClassCastException exc )
		{
			// Some extractors store the frame rate as a float.
			frameRate = Math.round( grabber.codecState.format.getFloat( MediaFormat.KEY_FRAME_RATE ) );
		}
		catch ( IllegalStateException|MediaCodec.CryptoException|NullPointerException exc )
		{
			return;
		}

		// For example, 30 fps gives 33,333 µs.
		int frameDurationUs = ( int )( 1.0f / frameRate * 1000.0f * 1000.0f );

		// int times long yields a long. For example, frame 90 at 30 fps gives 2,999,970 µs.
		long timeStamp = ( frameDurationUs * frameNumber );

		// Set when the requested frame has been reached; also makes that frame render
		boolean done = false;
		// Set once end of stream is queued; the output is then drained until the decoder signals it
		boolean inputDone = false;

		while ( true )
		{
			if ( done )
				return;

			try
			{
				// Waits up to 10 ms. A negative index means no input buffer is free yet.
				int inputBufIndex = inputDone ? -1 : grabber.codecState.codec.dequeueInputBuffer( 10000 );
				if ( inputBufIndex >= 0 )
				{
					ByteBuffer buffer = grabber.codecState.codec.getInputBuffer( inputBufIndex );
					if ( buffer == null )
						throw new IllegalStateException( "Buffer is null" );

					int sampleSize = grabber.codecState.extractor.readSampleData( buffer, 0 );

					long sampleTime = grabber.codecState.extractor.getSampleTime();

					// this is the end of stream
					if ( sampleSize < 0 )
					{
						grabber.codecState.codec.queueInputBuffer(
							// queue an empty buffer flagged as end of stream
							inputBufIndex,
							0, 0, 0L,
							MediaCodec.BUFFER_FLAG_END_OF_STREAM
						);
						inputDone = true;
					}
					else
					{
						grabber.codecState.codec.queueInputBuffer( inputBufIndex, 0, sampleSize, sampleTime, 0 );

						grabber.codecState.extractor.advance();
					}
				}
			}
			catch ( IllegalStateException|MediaCodec.CryptoException exc )
			{
				// A codec in its error state, or released, fails every call: the loop ends.
				return;
			}

			int                   outputBufIndex;
			boolean               endOfStream;
			MediaCodec.BufferInfo info;
			try
			{
				outputBufIndex = grabber.codecState.codec.dequeueOutputBuffer( grabber.codecState.bufferInfo, 10000 );
				info = grabber.codecState.bufferInfo;
				endOfStream = ( info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM ) != 0;
			}
			catch ( Exception exc )
			{
				return;
			}

			if ( outputBufIndex >= 0 )
			{
				try
				{
					// Only the first output at or past the target is rendered. Earlier frames are
					// released without rendering.
					if ( info.presentationTimeUs >= timeStamp )
						done = true;

					grabber.codecState.codec.releaseOutputBuffer( outputBufIndex, done );
				}
				catch ( Exception exc )
				{
				}
			}

			if ( endOfStream )
			{
				// Lets callers see that the stream ended before the target frame.
				grabber.codecState.endOfStream = true;
				return;
			}
		}
	}
}
