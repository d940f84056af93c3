package di

import javax.inject.Provider
import prefs.SettingsStore
import retriever.VideoFrameRetriever

/**
 * The application-wide component ApplicationClass holds; FrameExtractorImpl reads its two
 * providers through this type.
 */
interface ApplicationComponent {
    val videoFrameRetrieverProvider: Provider<VideoFrameRetriever>
    val settingsStoreProvider: Provider<SettingsStore>
}
