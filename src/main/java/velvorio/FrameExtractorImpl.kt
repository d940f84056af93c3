package velvorio

import android.content.Context
import android.net.Uri
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import di.ApplicationComponent
import app.filepath.FileUtils
import i1.FrameErrorHandler
import i1.FrameResultHandler
import java.util.Objects
import prefs.SettingsStore
import retriever.ProviderType
import retriever.VideoFrameRetriever
import app.seekbar.FramesHolder

class FrameExtractorImpl : FrameExtractor() {
    lateinit var videoFrameRetriever: VideoFrameRetriever
    lateinit var settingsStore: SettingsStore
    val disposables = ua.a_2()

    /**
     * Dependencies are read at construction, so applicationComponent must be set before any instance is
     * created.
     */
    init {
        val component = ApplicationClass.applicationComponent as ApplicationComponent
        videoFrameRetriever = component.videoFrameRetrieverProvider.get()
        settingsStore = component.settingsStoreProvider.get()
    }

    override fun release() {
        // Unlocked fast path. The check repeats under the lock so only one caller detaches the
        // set.
        if (disposables.u) {
            return
        }
        val disposableSet: cb.b_2<ua.b_2>?
        synchronized(disposables) {
            if (disposables.u) {
                return
            }
            disposableSet = disposables.t
            // The set is detached inside the lock and disposed outside it, so disposal work never
            // runs while holding the lock.
            disposables.t = null
        }
        ua.a_2.d(disposableSet)
    }

    override fun setSource(
        context: Context?,
        fileUri: Uri?,
        seekTime: Long,
        providerType: ProviderType
    ): FrameExtractorImpl {

        val extractor = videoFrameRetriever.openSource(fileUri, providerType)

        frameObservable = extractor.frames(
            ApplicationClass.defaultDimensions.first,
            ApplicationClass.defaultDimensions.second,
            seekTime
        )
        FileUtils.ensureDirectory(
                ApplicationClass.externalFilesPath +
                        "/tmp")
        val current = System.currentTimeMillis()
        return this
    }

    fun subscribe(
        resultHandler: FrameResultHandler, errorHandler: FrameErrorHandler,
    ): FrameExtractorImpl {

        // Throws NullPointerException if setSource has not run.
        val source = frameObservable!!
        val scheduler = fb.a_2.a

        Objects.requireNonNull(scheduler, "scheduler is null")

        val subscribeOnObservable = ab.d_2(source, scheduler)

        val subscribeOnScheduler = sa.b_2.a

        if (subscribeOnScheduler == null) {
            throw NullPointerException("scheduler == null")
        }

        val bufferSize = ta.a_2.t

        if (bufferSize <= 0) {
            throw IllegalArgumentException("bufferSize > 0 required but it was $bufferSize")
        }

        val observeOnObservable = ab.c_2(subscribeOnObservable, subscribeOnScheduler, bufferSize)

        // Frames reach resultHandler and errors reach errorHandler through accept(), which casts
        // target to a function.
        val calls = CallbackAdapter(0, { framesHolder: FramesHolder ->
            resultHandler.invoke(framesHolder)
        })

        val calls2 = ActionAdapter(0, { error: Throwable ->
            errorHandler.invoke(error)
        })

        val observer = za.b_2(calls, calls2)

        observeOnObservable.a(observer)

        // Registered after subscribing, so release() disposes this observer.
        this.disposables.b(observer)

        return this
    }
}
