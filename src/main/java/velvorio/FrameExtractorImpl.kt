/*
 * Extracts frames from a video URI as an Rx stream and delivers them to handlers on the main
 * thread. setSource must run before subscribe, which reads frameObservable with a non-null
 * assertion. Each subscription is kept in disposables so that release cancels them all together.
 * Both calls return the instance for chaining.
 */
package velvorio

import android.content.Context
import android.net.Uri
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import app.filepath.FileUtils
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.FrameErrorHandler
import com.dalvetec.chamela.video_subtitles_maker.mvp.presenter.FrameResultHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import prefs.SettingsStore
import retriever.ProviderType
import retriever.VideoFrameRetriever
import app.seekbar.FramesHolder

class FrameExtractorImpl : FrameExtractor() {
    lateinit var videoFrameRetriever: VideoFrameRetriever
    lateinit var settingsStore: SettingsStore
    val disposables = CompositeDisposable()

    /**
     * Dependencies are read at construction, so applicationComponent must be set before any instance is
     * created.
     */
    init {
        val component = ApplicationClass.applicationComponent
        videoFrameRetriever = component.videoFrameRetrieverProvider.get()
        settingsStore = component.settingsStoreProvider.get()
    }

    override fun release() {
        // clear disposes current subscriptions but leaves the container usable, so the extractor
        // can take a new source and be subscribed again.
        disposables.clear()
    }

    override fun setSource(
        context: Context?,
        fileUri: Uri?,
        seekTime: Long,
        providerType: ProviderType
    ): FrameExtractorImpl {

        val frameSource = videoFrameRetriever.openSource(fileUri, providerType)

        // Frames are requested at the app's default width and height, starting from seekTime.
        frameObservable = frameSource.frames(
            ApplicationClass.defaultDimensions.first,
            ApplicationClass.defaultDimensions.second,
            seekTime
        )
        // Creates a tmp directory under the external files path if it is missing, before the
        // extractor is returned.
        FileUtils.ensureDirectory(
                ApplicationClass.externalFilesPath +
                        "/tmp")
        return this
    }

    fun subscribe(
        resultHandler: FrameResultHandler, errorHandler: FrameErrorHandler,
    ): FrameExtractorImpl {

        val source = frameObservable!!

        val observeOnObservable = source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Both adapters use tag 0, and their accept calls target as a function, so each handler
        // receives the emitted frames or error unchanged.
        val onFrames = CallbackAdapter(0, { framesHolder: FramesHolder ->
            resultHandler.invoke(framesHolder)
        })

        val onError = ActionAdapter(0, { error: Throwable ->
            errorHandler.invoke(error)
        })

        val observer = observeOnObservable.subscribe(onFrames, onError)

        this.disposables.add(observer)

        return this
    }
}
