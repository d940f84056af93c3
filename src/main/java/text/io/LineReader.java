package text.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CRLF. Bytes after the last LF are lost, because reaching end of
 * stream throws EOFException.
 */
public final class LineReader implements Closeable
{
	/** The source stream to read lines from. */
	public final InputStream stream;

	public final Charset charset;

	public byte[] buffer;

	/** The start and end positions in the buffer */
	public int pos, end;

	public LineReader( FileInputStream stream, final Charset charset )
	{
		if ( charset == null )
		{
			throw new NullPointerException();
		}

		// Only Charsets.DEFAULT is accepted.
		if ( ! charset.equals( Charsets.DEFAULT ))
		{
			throw new IllegalArgumentException( "Unsupported encoding" );
		}

		this.stream = stream;
		this.charset = charset;

		// Lines longer than the unread buffer contents are collected in a ByteArrayOutputStream.
		this.buffer = new byte[ 8192 ];
	}

	public final String readLine() throws IOException
	{
		// Synchronize on the source stream, so that close() can't run concurrently.
		synchronized ( this.stream )
		{
			if ( this.buffer == null )
			{
				throw new IOException( "LineReader is closed" );
			}

			// Refill the buffer once all of its contents have been read.
			if ( this.pos >= this.end )
			{
				final int len = stream.read( buffer, 0, buffer.length );
				if ( len == -1 )
					throw new EOFException();
				pos = 0;
				end = len;
			}

			// Look for LF in the unread buffer contents.
			for ( int i = this.pos; i < this.end; ++i )
			{
				if ( this.buffer[ i ] == '\n' )
				{
					// CR is dropped only when it directly precedes the LF. For example, "ab\r\n"
					// gives "ab".
					String result = new String( this.buffer, pos, ( i > pos && this.buffer[i - 1] == '\r' ) ? i - 1 - pos : i - pos, this.charset.name() );
					this.pos = i + 1;
					return result;
				}
			}

			// Decodes the collected bytes, dropping a trailing CR.
			final class NoCopyByteArrayOutputStream extends ByteArrayOutputStream
			{
				public NoCopyByteArrayOutputStream( int size )
				{
					super( size );
				}

				@ Override public String toString()
				{
					// Also drops a CR that ended the previous chunk when the LF arrives at the
					// start of the next one.
					int length = ( count > 0 ) && ( buf[ count - 1 ] == '\r' ) ? count - 1 : count;
					try
					{
						return new String( buf, 0, length, charset.name() );
					}
					catch ( UnsupportedEncodingException exc )
					{
						throw new AssertionError( exc );
					}
				}
			}

			// A line spans the current buffer contents and one or more chunks
			// read from the source.
			ByteArrayOutputStream out = new NoCopyByteArrayOutputStream( this.end - this.pos + 80 );

			while ( true )
			{
				out.write( this.buffer, pos, end - this.pos );

				// Mark the buffer contents invalid in case the read fails.
				end = -1;

				final int   n = buffer.length;
				final int len = stream.read( buffer, 0, n );
				if ( len == -1 )
					throw new EOFException();
				pos = 0;
				end = len;

				for ( int i = 0; i < end; ++i )
				{
					if ( this.buffer[ i ] == '\n' )
					{
						// An LF at index 0 adds nothing.
						if ( i != this.pos )
						{
							out.write( this.buffer, this.pos, i - this.pos );
						}
						this.pos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}

	/**
	 * Closes this stream and releases any system resources associated with it.
	 * If the stream is already closed then invoking this method has no effect.
	 *
	 * @throws IOException if an I/O error occurs.
	 */
	@ Override public final void close() throws IOException
	{
		synchronized ( this.stream )
		{
			// A second close does nothing. Locking on stream keeps readLine from running while
			// buffer is cleared.
			if ( this.buffer != null )
			{
				this.buffer = null;
				this.stream.close();
			}
		}
	}
}
