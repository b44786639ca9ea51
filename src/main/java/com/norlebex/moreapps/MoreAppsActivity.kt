/*
 * Lists the apps a caller chose, passed in an extra as MoreAppsEnum ordinals. onCreate drops ids
 * outside the enum, keeps the order and any duplicates, and drops installed apps unless asked to
 * keep them. Rows are standard text items with the app icon on the left. A tap opens the app's
 * store page, and a toast appears when no app can open it.
 */
package com.norlebex.moreapps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melviria.smartphoneavatar.R
import unnamed.FeatureFlags

/**
 * Lists the maker's other apps; a tap opens the app's store page.
 */
class MoreAppsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.moreapps_title)
        // A missing extra counts as false, so installed apps are hidden by default.
        val includeInstalled = intent.getBooleanExtra(KEY_INCLUDE_INSTALLED, false)
        // With seven entries, the ids [0, 9, 2] give AMPERE then DISPLAY_TESTER, because 9 is
        // dropped. A missing array gives an empty list.
        val apps = (intent.getIntArrayExtra(KEY_APPS) ?: IntArray(0))
            .filter { it in MoreAppsEnum.entries.indices }
            .map { MoreAppsEnum.entries[it] }
            .filter { includeInstalled || !FeatureFlags.isInstalled(this, it.packageName) }

        val list = ListView(this)
        list.adapter = object : ArrayAdapter<MoreAppsEnum>(this, android.R.layout.simple_list_item_1, apps) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The cast holds because simple_list_item_1 inflates a TextView.
                val row = super.getView(position, convertView, parent) as TextView
                val app = getItem(position)!!
                row.text = app.title
                // The icon is drawn at its own size left of the text, with 16 pixels between them.
                row.setCompoundDrawablesWithIntrinsicBounds(app.iconRes, 0, 0, 0)
                row.compoundDrawablePadding = 16
                return row
            }
        }
        // The click uses the same list the adapter shows, so positions match rows.
        list.setOnItemClickListener { _, _, position, _ -> openStorePage(apps[position]) }
        setContentView(list)
    }

    private fun openStorePage(app: MoreAppsEnum) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.storeUri)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.error_google_play_store_missing, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Apps travel as ordinals, so reordering MoreAppsEnum changes which app an id names.
         */
        private const val KEY_APPS = "KEY_MOREAPPS_APPS"
        private const val KEY_INCLUDE_INSTALLED = "KEY_MOREAPPS_INCLUDE_INSTALLED"

        /** apps: the apps to list, in this order; installed ones only when includeInstalled. */
        @JvmStatic
        fun createIntent(context: Context, includeInstalled: Boolean, apps: List<MoreAppsEnum>): Intent =
            createIntent(context, includeInstalled, apps.map { it.ordinal }.toIntArray())

        /** appIds: positions in MoreAppsEnum; ids that name no app are skipped. */
        @JvmStatic
        fun createIntent(context: Context, includeInstalled: Boolean, appIds: IntArray): Intent =
            Intent(context, MoreAppsActivity::class.java)
                .putExtra(KEY_APPS, appIds)
                .putExtra(KEY_INCLUDE_INSTALLED, includeInstalled)
    }
}
