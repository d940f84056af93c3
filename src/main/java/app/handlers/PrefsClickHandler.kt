/*
 * On every click, casts the target to SettingsFragment and shows an alert with one OK button,
 * titled with the clicked preference's title and holding the licences text.
 */
package app.handlers

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.studio.listeners.SettingsFragment
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * The "opensource_licenses" preference: lists the open source libraries the app uses and their
 * licence.
 */
class PrefsClickHandler(val target: Any) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as SettingsFragment
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(preference.title)
            .setMessage(R.string.opensource_licenses_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        // Returning true tells the preference that the click was handled.
        return true
    }
}
