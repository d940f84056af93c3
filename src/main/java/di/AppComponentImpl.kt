package di

import android.content.Context
import com.google.android.gms.internal.ads.jb2
import data.AppDatabase
import javax.inject.Provider
import media.EditorSettings
import media.MediaController
import media.MediaPlayerApi
import media.MediaPlayerImpl
import prefs.SettingsStore
import repository.VideoRepository
import retriever.VideoFrameRetriever
import velvorio.FrameExtractor
import velvorio.FrameExtractorImpl

/**
 * The one component ApplicationClass builds. Each get() makes a new object, except the context.
 */
class AppComponentImpl(val database: AppDatabase, appModule: jb2) : ApplicationComponent {
    val appContextProvider = Provider<Context> { appModule.context }
    val videoRepositoryProvider = Provider { VideoRepository(appContextProvider.get()) }
    val mediaControllerProvider = Provider { MediaController() }
    val editorSettingsProvider = Provider { EditorSettings() }
    val videoLoaderProvider = Provider<FrameExtractor> { FrameExtractorImpl() }
    val mediaPlayerProvider = Provider<MediaPlayerApi> { MediaPlayerImpl(appContextProvider.get()) }
    override val videoFrameRetrieverProvider = Provider { VideoFrameRetriever(appContextProvider.get()) }
    override val settingsStoreProvider = Provider { SettingsStore() }
}
