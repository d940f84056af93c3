// Stand-in for ExoPlayer 2.18.5's DefaultDataSource.Factory (obfuscated n4.q_2): the context and
// user agent media is read with. MediaPlayer reads the uri itself, so it only holds them.
package n4

import android.content.Context

class q_2(@JvmField val context: Context, @JvmField val userAgent: String)
