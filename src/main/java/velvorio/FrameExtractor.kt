/*
 * Base for frame extractors: setSource prepares a source and fills frameObservable, which
 * subscribers then read; release is left to subclasses.
 */
package velvorio

import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import retriever.ProviderType
import app.seekbar.FramesHolder

abstract class FrameExtractor {
    var frameObservable: Observable<FramesHolder>? = null

    abstract fun setSource(
        context: Context?,
        fileUri: Uri?,
        seekTime: Long,
        providerType: ProviderType
    ): FrameExtractorImpl

    abstract fun release()

}
