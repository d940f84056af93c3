package velvorio

import android.content.Context
import android.net.Uri
import retriever.ProviderType
import app.seekbar.FramesHolder

abstract class FrameExtractor {
    /**
     * Null until setSource assigns it, so subscribers need that call first.
     */
    var frameObservable: ta.b_2<FramesHolder>? = null

    abstract fun setSource(
        context: Context?,
        fileUri: Uri?,
        seekTime: Long,
        providerType: ProviderType
    ): FrameExtractorImpl

    abstract fun release()

}
