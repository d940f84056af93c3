/*
 * Builds the settings screen from the preferences XML and attaches a handler to each known
 * preference key. Every lookup tolerates null, so a key missing from the XML simply leaves that
 * preference without a handler. Theme changes go through DelegatingCallback, which applies the
 * chosen theme at once.
 */
package app.studio.listeners

import android.os.Bundle
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.handlers.PrefsClickHandler
import app.handlers.PrefsTriggerHandler
import app.billing.CallbackAdapter as BillingCallbackAdapter
import app.billing.MultiActionHandler
import velvorio.ActionAdapter
import velvorio.CallbackAdapter as VideoCallbackAdapter
import com.dalvetec.chamela.video_subtitles_maker.R

class SettingsFragment : PreferenceFragmentCompat() {
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.preferences, rootKey)
    val theme = findPreference<DropDownPreference>("app_theme")
    theme?.setOnPreferenceChangeListener(DelegatingCallback(this))
    // context!! throws if the fragment is detached. The upgrade section is shown when IS_UNLOCKED
    // is false or absent and is never hidden here, so otherwise its XML default stands.
    val isAdEnabled = !PreferenceManager.getDefaultSharedPreferences(context!!).getBoolean("IS_UNLOCKED", false)
    if (isAdEnabled) {
      val upgradeSection = findPreference<Preference>("upgrade_section")
      upgradeSection?.setVisible(true)
    }
    val aboutApp = findPreference<Preference>("about_app")
    // The title is set in code, overriding any title in the XML.
    aboutApp?.setTitle("v1.0.6 (35)")
    // The integer given to each multi-purpose handler selects its action, although MultiTaskRunner
    // ignores it for preference clicks.
    findPreference<Preference>("feedback")?.setOnPreferenceClickListener(PrefsTriggerHandler(1, this))
    findPreference<Preference>("opensource_licenses")?.setOnPreferenceClickListener(PrefsClickHandler(this))
    findPreference<Preference>("more_free_apps")?.setOnPreferenceClickListener(MultiTaskRunner(0, this))
    findPreference<Preference>("privacy_policy")?.setOnPreferenceClickListener(BillingCallbackAdapter(this))
    findPreference<Preference>("about_me")?.setOnPreferenceClickListener(VideoCallbackAdapter(1, this))
    findPreference<Preference>("rate_app")?.setOnPreferenceClickListener(ActionAdapter(1, this))
    findPreference<Preference>("share_app")?.setOnPreferenceClickListener(MultiActionHandler(1, this))
  }
}
