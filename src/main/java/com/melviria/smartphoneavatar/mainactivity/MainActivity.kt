/*
 * Hosts the avatar editor fragment in a navigation drawer screen, sends drawer entries and
 * action-bar items to numbered actions, and decides between a banner ad and a consent flow.
 * onCreate builds the fragment and fills the drawer from MenuItemList. onStart then calls
 * updateAdFragment, which reads the stored GDPR consent result and hides the banner, starts the
 * consent screen, opens the unlock store, finishes the activity, or shows the banner. Drawer
 * clicks and menu items both end in doAction, and the scanner and saved-file picker it starts
 * report back through onActivityResult to the fragment. The stored consent result is shared by
 * onCreate, updateAdFragment and the consent screen.
 */
package com.melviria.smartphoneavatar.mainactivity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.norlebex.gdprconsent2.GdprConsent2Result
import com.norlebex.moreapps.MoreAppsActivity
import com.norlebex.moreapps.MoreAppsEnum
import com.melviria.smartphoneavatar.Activity_Main
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.QrcodeScannerActivity
import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity
import com.melviria.smartphoneavatar.selector_saved.Activity_SavedSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityMainBinding
import unnamed.ActivityTransitions
import unnamed.AdConsent
import unnamed.AdInitListener
import unnamed.AdMobBannerHelper
import unnamed.AdsHelper
import unnamed.ActivityUtils
import unnamed.AvatarFragment
import unnamed.DrawableIds
import unnamed.FeatureFlags
import unnamed.IdRes
import unnamed.MenuAdapter
import unnamed.MenuIds
import unnamed.MenuItemList
import unnamed.PermissionHelper
import unnamed.PermissionRequester
import unnamed.PrivacySettingsFragment
import unnamed.SettingsFragment
import unnamed.StringResIds
import unnamed.TypeTableLookup
import unnamed.logVerbose

class MainActivity : AppCompatActivity() {
    companion object {
        val moreApps = listOf(
                MoreAppsEnum.AMPERE,
                MoreAppsEnum.GLUE_PICS,
                MoreAppsEnum.DISPLAY_TESTER,
                MoreAppsEnum.CREATURES_OF_EARTH,
                MoreAppsEnum.RITAS_TALES,
                MoreAppsEnum.BADGE_MAKER,
                MoreAppsEnum.INGRESS_PORTAL_CALC)
        /**
         * Computed once, when the companion is first used. For example, a 16 MiB heap gives
         * 16777216 / 1024 = 16384 KB, which is below the 20000 threshold.
         */
        val maxMemoryKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()

        // Low-memory devices on older Android versions use the smaller bitmap format
        private fun getBitmapConfig(): Bitmap.Config {
            // Both conditions must hold. A 16384 KB heap on API 27 gets ARGB_4444, but the same
            // heap on API 28 gets ARGB_8888.
            return if ((maxMemoryKb < 20000) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
                Bitmap.Config.ARGB_4444
            } else {
                Bitmap.Config.ARGB_8888
            }
        }
    }

    private val permissionHelper = PermissionHelper(this)
    private lateinit var binding: ActivityMainBinding
    private lateinit var avatarEditorFragment: AvatarFragment
    private lateinit var adMobBannerHelper: AdMobBannerHelper
    private val menuItems = MenuItemList()

    /**
     * Lazy because binding is only assigned in onCreate, so the first access must come after
     * inflation; addDrawerListener in onCreate is that first access.
     */
    private val drawerToggle by lazy { object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            StringResIds.drawerOpen,
            StringResIds.drawerClose) {

        override fun onDrawerClosed(view: View) {
            // Rebuilds the options menu through onCreateOptionsMenu, which reapplies the hidden
            // state of the unlock-key item.
            invalidateOptionsMenu()
        }

        override fun onDrawerOpened(drawerView: View) {
            invalidateOptionsMenu()
        }
    }}

    /**
     * The helper is registered in onCreate and unregistered in onDestroy, so requests are meant to
     * fall between those calls.
     */
    fun getPermissionRequester(permission: String): PermissionRequester = permissionHelper.request(permission)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Matches the request code used by doAction(7). A cancelled result or one without data
            // is ignored, and a null SCAN_RESULT is passed to the fragment as it is.
            63097 -> {
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    val resultQrCodeStr = data.getStringExtra("SCAN_RESULT")
                    avatarEditorFragment.loadAvatarByEncodedCode(resultQrCodeStr, true)
                }
                // Handled codes return early and skip super.
                return
            }

            63101 -> {
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    val savedFilePath = data.getStringExtra("keySavedFilePathStr")
                            ?: return
                    avatarEditorFragment.importAvatar(this, savedFilePath)
                }
                return
            }
        }

        // All other request codes go to super, so results started from elsewhere are still
        // dispatched.
        super.onActivityResult(requestCode, resultCode, data)
     }

     override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)
         drawerToggle.onConfigurationChanged(newConfig)
     }

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         // Set before the editor fragment is created further down in this method.
         TypeTableLookup.DEFAULT_CONFIG = getBitmapConfig()

         binding = ActivityMainBinding.inflate(layoutInflater)
         setContentView(binding.root)

         // The last callback refers to adMobBannerHelper itself, so it relies on being invoked
         // after the constructor returns and the field is assigned; it hides the banner and reruns
         // the consent and ad decision.
         adMobBannerHelper = AdMobBannerHelper(
                 this,
                 localClassName,
                 { binding.adFragmentCradle },
                 {
                     adMobBannerHelper.hideBanner()
                     updateAdFragment()
                 })

         // Runs only on a fresh start, not on recreation. If a previous run left ABORT stored, it
         // is reset to UNKNOWN, so updateAdFragment in onStart starts the consent screen instead
         // of finishing at once.
         if (savedInstanceState == null) {
             val consentResult = MyApplication.sharedPrefValues.gdprConsentResult
             when (consentResult) {
                 GdprConsent2Result.BUY_APP,
                 GdprConsent2Result.ABORT -> {
                     MyApplication.sharedPrefValues.gdprConsentResult = GdprConsent2Result.UNKNOWN
                 }
                 else -> Unit
             }
             logVerbose { "----- onCreate GdprConsentResult - value: $consentResult" }
         }

         permissionHelper.register()

         val urlStr = intent.dataString

         avatarEditorFragment = AvatarFragment()
         // Only when the launching intent carries data is its string handed to the fragment as
         // ARG_QR_CODE.
         if (urlStr != null) {
             val args = Bundle().apply {
                 putString("ARG_QR_CODE", urlStr)
             }
             avatarEditorFragment.arguments = args
         }

         // A new fragment replaces the container on every onCreate, including after recreation.
         supportFragmentManager
                 .beginTransaction()
                 .replace(IdRes.fragmentContainer, avatarEditorFragment)
                 .commit()

         menuItems.load(this)

         binding.drawerList.adapter = MenuAdapter(this, menuItems)
         // The position indexes the same menuItems list the adapter shows.
         binding.drawerList.setOnItemClickListener { _, _, position, _ ->
             selectDrawerItem(position)
         }

         // Set the custom shadow for the opening action
         binding.drawerLayout.setDrawerShadow(DrawableIds.drawerShadow, Gravity.START)
         binding.drawerLayout.addDrawerListener(drawerToggle)

         supportActionBar?.apply {
             setDisplayHomeAsUpEnabled(true)
             setHomeButtonEnabled(true)
         }

         // The banner area stays hidden until the helper's showBanner makes it visible.
         binding.adFragmentCradle.visibility = View.GONE

         AdsHelper.initialize(AdInitListener())
         AdsHelper.loadConsent(this)
    }

     override fun onCreateOptionsMenu(menu: Menu): Boolean {
         menuInflater.inflate(MenuIds.mainMenu, menu)
         // When unlocked, the unlock-key item (doAction 1) is hidden.
         if (isFeatureUnlocked()) {
             menu.findItem(IdRes.menuBuyProKey).isVisible = false
         }
         return true
    }

    override fun onDestroy() {
        binding.drawerLayout.removeDrawerListener(drawerToggle)
        permissionHelper.unregister()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        // The options menu maps only to actions 1, 3 and 7. Unknown items return false so the
        // framework can go on handling them.
        val isHandled = when (item.itemId) {
            IdRes.menuBuyProKey -> doAction(1)
            IdRes.menuSaveAvatar -> doAction(3)
            IdRes.menuScanQrcode -> doAction(7)
            else -> false
        }
        return isHandled
    }

    override fun onOptionsMenuClosed(menu: Menu) {
        super.onOptionsMenuClosed(menu)
        // Refreshes the fragment's preview after the overflow menu closes.
        avatarEditorFragment.updatePreview(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked. An empty array gives null, so nothing is
            // saved.
            501 -> {
                val grantResult = grantResults.getOrNull(0)
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    avatarEditorFragment.savePicture(this)
                }
            }
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        // If the named package is not installed, the unlock flags are cleared. onResume runs after
        // onStart, so updateAdFragment sees the cleared state only on the next start.
        if (!FeatureFlags.isInstalled(applicationContext, "com.melviria.smartphoneavatarunlocker")) {
            FeatureFlags.clear(applicationContext)
        }
    }

    override fun onStart() {
        super.onStart()
        updateAdFragment()
    }

    /**
     * Handles action ids 1 through 11 and returns false for any other id, so callers can tell
     * whether the id was recognized.
     */
    fun doAction(menuId: Int): Boolean {
        when (menuId) {
            1 -> Activity_Main.showUnlockKeyDialog(this)
            2 -> avatarEditorFragment.savePicture(this)
            3 -> avatarEditorFragment.saveAvatar(this)
            4 -> avatarEditorFragment.sharePicture(this)
            5 -> {
                val intent = Intent(this, Activity_SavedSelector::class.java)
                startActivityForResult(intent, 63101)
            }
            6 -> avatarEditorFragment.shareQrCode(this)
            7 -> {
                // Waits 250 ms before starting the scanner. Running in lifecycleScope means the
                // launch is cancelled if the activity is destroyed during the delay.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(250L)
                    val intent = Intent(this@MainActivity, QrcodeScannerActivity::class.java)
                    startActivityForResult(intent, 63097)
                }
            }
            8 -> SettingsFragment.showSettings(this)
            9 -> PrivacySettingsFragment.show(this)
            10 -> ActivityTransitions.startActivityWithAnimation(this, MoreAppsActivity.createIntent(this, false, moreApps))
            11 -> AdsHelper.showFeedback(this)
            else -> return false
        }
        return true
    }

    private fun isFeatureUnlocked(): Boolean {
        return FeatureFlags.isUnlocked(applicationContext)
    }

    private fun selectDrawerItem(position: Int) {
        // Highlight the selected item
        binding.drawerList.setItemChecked(position, true)
        // Close the navigation drawer
        binding.drawerLayout.closeDrawer(binding.drawerList)
        // Perform the item's action
        doAction(menuItems[position].actionId)
    }

    /**
     * Called from onStart and from the banner helper's callback. It stores the next consent state
     * before acting, so later calls take a different branch.
     */
    private fun updateAdFragment() {
        val isUnlocked = isFeatureUnlocked()

        // When unlocked, the consent flow is skipped entirely and no banner is shown.
        if (isUnlocked) {
            adMobBannerHelper.hideBanner()
            return
        }

        val consentResult = MyApplication.sharedPrefValues.gdprConsentResult

        logVerbose { "----- updateAdFragment GdprConsentResult - value: $consentResult" }
        when (consentResult) {
            GdprConsent2Result.UNKNOWN -> {
                adMobBannerHelper.hideBanner()
                // ABORT is written before the consent screen starts. Unless something replaces it,
                // the next call finishes the activity.
                MyApplication.sharedPrefValues.gdprConsentResult = GdprConsent2Result.ABORT
                GdprConsent2Activity.start(this)
            }
            GdprConsent2Result.BUY_APP -> {
                adMobBannerHelper.hideBanner()
                // Reset happens whether or not the store opens, so the next start asks for consent
                // again.
                MyApplication.sharedPrefValues.gdprConsentResult = GdprConsent2Result.UNKNOWN
                if (ActivityUtils.isRunning(this)) {
                    Activity_Main.openUnlockKeyStore(this)
                }
            }
            GdprConsent2Result.ABORT -> {
                adMobBannerHelper.hideBanner()
                MyApplication.sharedPrefValues.gdprConsentResult = GdprConsent2Result.UNKNOWN
                finish()
            }
            GdprConsent2Result.ADS_NON_PERSONALIZED,
            GdprConsent2Result.ADS_PRESONALZED -> {
                // For either ads result, the consent form is shown and the banner uses the
                // result's personalization setting.
                AdConsent.showConsentForm(this)
                adMobBannerHelper.showBanner(consentResult.adsPersonalization())
            }
            else -> Unit
        }
    }
}
