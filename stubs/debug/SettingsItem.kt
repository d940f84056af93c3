// Stand-in for a debug-settings row of unknown origin. Only an unreached branch of
// app.studio.listeners.ExportDialogClickListener names it.
package debug

import android.content.Context

abstract class SettingsItem {
    abstract val settingKey: String?
    abstract val settingValue: Any?
    abstract fun showSettingsDialog(context: Context, settingKey: String?, settingValue: Any?)
}
