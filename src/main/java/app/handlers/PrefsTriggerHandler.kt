/*
 * On a click, builds a mailto intent to the feedback_email address with the app name as subject,
 * and starts it from the settings fragment. kind is never read.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import app.studio.listeners.SettingsFragment
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * The "feedback" preference (kind 1, the only kind constructed): writes a mail to the developer.
 */
class PrefsTriggerHandler(val kind: Int, val target: Any) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as SettingsFragment
        // With ACTION_SENDTO and a mailto URI, only apps that handle mail can take the intent.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.feedback_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
        fragment.startActivity(intent)
        // Returning true marks the click as handled.
        return true
    }
}
