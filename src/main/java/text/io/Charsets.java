package text.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset LineReader decodes with. */
public final class Charsets
{
	public static final Charset DEFAULT = StandardCharsets.UTF_8;

	private Charsets()
	{
	}
}
