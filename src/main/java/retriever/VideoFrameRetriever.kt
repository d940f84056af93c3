/*
 * Hands each open request to a new FrameSource built with the held context.
 */
package retriever

import android.content.Context
import android.net.Uri

/**
 * Opens videos for frame extraction.
 */
class VideoFrameRetriever(private val context: Context) {
    fun openSource(uri: Uri?, providerType: ProviderType): FrameSource = FrameSource(context, uri, providerType)
}
