// Stand-in for ExoPlayer 2.18.5's DefaultDataSource.Factory (obfuscated n4.q_2). Bare declaration:
// MediaPlayer reads the uri itself.
package n4

import android.content.Context

class q_2(context: Context, userAgent: String)
