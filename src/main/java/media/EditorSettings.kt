package media

/**
 * Editor settings injected into the presenter; it holds nothing yet.
 */
class EditorSettings
