package prefs

/**
 * Settings store injected into FrameExtractorImpl; it holds nothing yet.
 */
class SettingsStore
