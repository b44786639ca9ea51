/*
 * Main screen of the app: it hosts the avatar fragment, builds a navigation drawer and a toolbar
 * menu that both route to performMenuAction, and decides on each start whether to show the banner,
 * hide it, or open the consent screen. Child screens (QR scanner, saved-avatar selector, consent
 * screen) are started for a result. Their replies come back through onActivityResult, which
 * matches them by request code and forwards the data to the avatar fragment. adController,
 * drawerLayout, drawerList and drawerToggle are assigned in onCreate, and later callbacks use them
 * without null checks, so those callbacks rely on onCreate having run first.
 */
package com.melviria.smartphoneavatar;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norlebex.baseutils.utils.MyDialogUtils;
import com.norlebex.gdprconsent2.GdprConsent2Result;
import com.norlebex.gdprconsent2.GdprConsent2Source;
import com.melviria.smartphoneavatar.classes.NavDrawerItem;
import com.melviria.smartphoneavatar.fragmentwrapper.GdprConsent2Activity;
import com.norlebex.moreapps.MoreAppsActivity;
import com.melviria.smartphoneavatar.selector_saved.Activity_SavedSelector;
import com.melviria.smartphoneavatar.settings.Fragment_PrivacySettings;
import com.melviria.smartphoneavatar.settings.Fragment_Settings;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransitions;
import unnamed.AdInitListener;
import unnamed.AdMobBannerHelper;
import unnamed.AdsHelper;
import unnamed.AvatarFragment;
import unnamed.DelayedRunner;
import unnamed.FeatureFlags;
import unnamed.LogExtensions;
import unnamed.MenuAdapter;
import unnamed.MenuItemList;
import unnamed.NotificationChannels;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.TypeTableLookup;

public class Activity_Main extends AppCompatActivity {


    public static final String TAG = Activity_Main.class.getSimpleName();
    /**
     * Computed once when the class loads; getBitmapConfig compares it with 20000, so a 16 MB heap
     * gives 16384 KB and counts as low memory.
     */
    public static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * Built once and shared, carrying the app's privacy policy URL resource.
     */
    public static final GdprConsent2Source adConsentSource = GdprConsent2Source.getDefault()
            .withPrivacyPolicyUrlRes(R.string.privacy_policy_url);

    @NonNull
    public AdMobBannerHelper adController;
    @Nullable
    public AvatarFragment avatarFragment = null;

    public DrawerLayout drawerLayout;
    public ListView drawerList;

    public ActionBarDrawerToggle drawerToggle;
    /**
     * Backs the drawer adapter; positions passed to selectDrawerItem index straight into it, so
     * its order must match the adapter's rows.
     */
    public final MenuItemList drawerItems = new MenuItemList();
    private final PermissionHelper permissionHelper = new PermissionHelper(this);
    /**
     * Main-thread handler whose pending callbacks and messages are all removed in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    public View animatedView;


    /**
     * Opens the unlock key address from a string resource in a new task that clears any earlier
     * one, then finishes every activity in this app's task. If no installed app can handle the
     * URI, it shows a toast, finishes nothing and returns false.
     */
    public static boolean openUnlockKeyStore(@NonNull final Activity activity) {
        try {
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse(activity.getString(R.string.str_unlockkey_address)));
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(goToMarket);
            ActivityCompat.finishAffinity(activity);
            return true;
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(
                    activity,
                    R.string.error_google_play_store_missing,
                    Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, only with its buttons. OK
     * opens the store and then finishes the passed activity, whether or not the store could be
     * opened. Cancel only closes the dialog. The size cap is applied to the window after show().
     */
    public static void showUnlockKeyDialog(@NonNull final Activity activity) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppThemeDialog));

        builder.setTitle(R.string.str_unlockkey_question_title);
        builder.setMessage(R.string.str_unlockkey_question_text);
        builder.setIcon(R.drawable.ic_key);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            openUnlockKeyStore(activity);
            dialog.dismiss();
            activity.finish();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        final AlertDialog ad = builder.create();
        ad.show();

        final Window w = ad.getWindow();
        if (w != null) {
            MyDialogUtils.applyMaxSize(
                    w,
                    new MyDialogUtils.MaxEdgeSize(380, 95),
                    null);
        }
    }

    public static Bitmap.Config getBitmapConfig() {
        // Low-memory devices before Android P use the smaller bitmap format
        if (maxMemoryKb < 20000 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // ARGB_4444 uses 2 bytes per pixel against 4 for ARGB_8888. For example, a 16384 KB
            // heap on API 27 gets ARGB_4444, while the same heap on API 28 gets ARGB_8888.
            return Bitmap.Config.ARGB_4444;
        } else {
            return Bitmap.Config.ARGB_8888;
        }

    }

    /**
     * Delegates to the helper that onCreate registers, giving a requester for the given permission
     * name.
     */
    public PermissionRequester getPermissionRequester(@NonNull final String permission) {
        return permissionHelper.request(permission);
    }

    /**
     * Passed to adController as a method reference that looks up the container the banner goes
     * into.
     */
    private FrameLayout getAdFragmentCradle() {
        return findViewById(R.id.adFragmentCradle);
    }

    @Nullable
    private Unit prepareAds() {
        adController.hideBanner();
        updateConsent();

        return null;
    }

    /**
     * Checks the row, closes the drawer and runs the action of the item at that position.
     * Separator rows carry id 0, which performMenuAction ignores and answers with false.
     */
    public void selectDrawerItem(final int position) {
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);

        performMenuAction(drawerItems.get(position).getActionId());
    }

    /**
     * The scanner's reply comes back to onActivityResult under request code 63097, with the text
     * in the SCAN_RESULT extra.
     */
    public final void startQrScanner() {
        final Intent i = new Intent();
        i.setClass(this, Activity_QrcodeScanner.class);
        startActivityForResult(i, 63097);
    }

    /**
     * Three cases. An unlocked build never shows the banner. Otherwise, a consent result that
     * allows ads initializes ads and shows the banner with that result's personalization setting.
     * Anything else hides the banner and, if consent is still required, opens the consent screen
     * under request code 3765. Runs on every onStart, from prepareAds, and after the consent
     * screen returns.
     */
    public final void updateConsent() {
        final boolean isFullVersion = FeatureFlags.isUnlocked(getApplicationContext());

        final GdprConsent2Result consentResult = MyApplication.getSharedValues().getGdprConsentResult();

        if (isFullVersion) {
            adController.hideBanner();
        } else if (consentResult.canShowAds()) {
            AdsHelper.initialize(new AdInitListener());
            adController.showBanner(consentResult.adsPersonalization());
        } else {
            adController.hideBanner();
            if (consentResult.requiresConsent()) {
                GdprConsent2Activity.startForResult(this, 3765);
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

        // A cancelled or failed reply is dropped before the request code is checked, so a
        // cancelled scan, selector or consent screen changes nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 63097) {
            if (intent != null) {
                // Extra written by Activity_QrcodeScanner.returnScanResult.
                String scanResultStr = intent.getStringExtra("SCAN_RESULT");

                if (avatarFragment != null) {
                    avatarFragment.loadAvatarByEncodedCode(scanResultStr, true);
                }
            }
            return;
        } else if (requestCode == 63101) {
            if (intent != null) {
                final String path = intent.getStringExtra("keySavedFilePathStr");

                // A reply without a path is ignored.
                if (path == null) {
                    return;
                }

                if (avatarFragment != null) {
                    avatarFragment.importAvatar(this, path);
                }
            }

            return;
        }

        // The consent outcome is read from the shared values, not from the reply intent.
        if (requestCode == 3765) {
            LogExtensions.logDebugTag(TAG, unused -> "onActivityResult - REQUEST_CODE_GDPR_CONSENT_ADMOB");


            final GdprConsent2Result consentResult = MyApplication.getSharedValues().getGdprConsentResult();
            // If consent is still required, every activity of the app is closed. A buy choice
            // opens the store and reopens the consent screen only if the store cannot be opened.
            // Any other result goes through updateConsent to show or hide the banner.
            if (consentResult.requiresConsent()) {
                ActivityCompat.finishAffinity(this);
            } else if (GdprConsent2Result.BUY_APP == consentResult) {
                if (!openUnlockKeyStore(this)) {
                    GdprConsent2Activity.startForResult(this, 3765);
                }
            } else {
                updateConsent();
            }
            return;
        }

        // Only request codes not handled above reach the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step with the new configuration; drawerToggle must already
        // exist from onCreate.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Notification channels exist only from Android 8.0 (API 26), hence the version check.
            NotificationChannels.create(this);
        }

        // Static default assigned before the avatar fragment is created below.
        TypeTableLookup.DEFAULT_CONFIG = getBitmapConfig();

        {
            final GdprConsent2Result consentResult = MyApplication.getSharedValues().getGdprConsentResult();

            // ABORT and BUY_APP left over from an earlier run are reset to UNKNOWN, so this launch
            // makes the consent decision afresh.
            if (GdprConsent2Result.ABORT == consentResult || GdprConsent2Result.BUY_APP == consentResult) {
                MyApplication.getSharedValues().setGdprConsentResult(GdprConsent2Result.UNKNOWN);
            }
        }


        setContentView(R.layout.activity_main);
        permissionHelper.register();

        // Must exist before onStart, whose updateConsent call uses it. The two method references
        // give it the banner container and the prepareAds callback.
        adController = new AdMobBannerHelper(
                this,
                getLocalClassName(),
                this::getAdFragmentCradle,
                this::prepareAds);

        // Data URI that launched the activity, if any, handed to the fragment as ARG_QR_CODE. A
        // plain launch has no data, and the fragment then gets no arguments.
        final String launchUri = getIntent().getDataString();

        avatarFragment = new AvatarFragment();
        if (launchUri != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("ARG_QR_CODE", launchUri);
            avatarFragment.setArguments(bundle);
        }

        // Each onCreate replaces whatever fragment the container holds with the new instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFragmentCradle, avatarFragment)
                .commit();

        // put items to drawer ------------------------------------------------
        // an item id of 0 is a separator, the others are handled by performMenuAction
        if (!FeatureFlags.isUnlocked(this)) {
            // The buy row and its separator appear only while locked, so every later row sits two
            // positions lower in that case. selectDrawerItem looks ids up by position, so it stays
            // correct either way.
            drawerItems.add(new NavDrawerItem(1,
                    R.string.action_buy_pro_key,
                    R.drawable.ic_action_buyprokey_holo_light));

            drawerItems.add(new NavDrawerItem(0, 0, 0));
        }

        drawerItems.add(new NavDrawerItem(2, R.string.action_save_picture, R.drawable.ic_action_save_holo_light));
        drawerItems.add(new NavDrawerItem(3, R.string.action_share_picture, R.drawable.ic_action_share_holo_light));

        drawerItems.add(new NavDrawerItem(0, 0, 0));

        drawerItems.add(new NavDrawerItem(4, R.string.action_save_avatar, R.drawable.ic_action_save_holo_light));
        drawerItems.add(new NavDrawerItem(5, R.string.action_load_avatar, R.drawable.ic_action_load_holo_light));

        drawerItems.add(new NavDrawerItem(0, 0, 0));
        drawerItems.add(new NavDrawerItem(6, R.string.action_share_qrcode, R.drawable.ic_action_share_holo_light));
        drawerItems.add(new NavDrawerItem(7, R.string.action_scan_qrcode, R.drawable.ic_action_qrcode_holo_light));

        drawerItems.add(new NavDrawerItem(0, 0, 0));
        drawerItems.add(new NavDrawerItem(8, R.string.action_settings, R.drawable.ic_action_settings_holo_light));
        drawerItems.add(new NavDrawerItem(9, R.string.str_pref_privacy_settings_title, R.drawable.ic_lock_black_32dp));
        drawerItems.add(new NavDrawerItem(10, R.string.action_moreapps, R.drawable.ic_action_info_holo_light));
        drawerItems.add(new NavDrawerItem(11, R.string.action_rateapp, R.drawable.ic_action_star_outline_light));

        // end put items to drawer --------------------------------------------

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);

        // Set the adapter for the list view
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The adapter reads the same drawerItems list, which keeps row positions and action ids
        // aligned.
        drawerList.setAdapter(new MenuAdapter(this, drawerItems));

        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(
                this,  /* host Activity */
                drawerLayout,  /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {

            @SuppressWarnings("RedundantSuppression")
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            @SuppressWarnings("RedundantSuppression")
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // The listener is removed again in onDestroy.
        drawerLayout.addDrawerListener(drawerToggle);

        // The banner container starts hidden.
        findViewById(R.id.adFragmentCradle).setVisibility(View.GONE);


    }

    @Override
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Hidden in the toolbar when unlocked, matching the drawer, which leaves the buy row out
        // in that case.
        MenuItem buyProKeyItem = menu.findItem(R.id.action_buy_pro_key);




        if (FeatureFlags.isUnlocked(getApplicationContext())) {
            buyProKeyItem.setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback on the shared handler so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);

        if (animatedView != null) {
            animatedView.clearAnimation();
            animatedView = null;
        }

        // Both stay null if onCreate did not reach their assignment.
        if ((drawerLayout != null) && (drawerToggle != null)) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {

        // The toggle consumes the home button press to open or close the drawer before any item id
        // is checked.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle action buttons
        final int id = item.getItemId();

        // Toolbar items map to the same action ids as the drawer: buy is 1, share picture is 3,
        // scan is 7.
        if (id == R.id.action_buy_pro_key) {
            return performMenuAction(1);

        } else if (id == R.id.action_share_picture) {
            return performMenuAction(3);

        } else if (id == R.id.action_scan_qrcode) {
            return performMenuAction(7);
        }

        return false;
    }

    @Override
    public void onOptionsMenuClosed(@NonNull final Menu menu) {
        super.onOptionsMenuClosed(menu);
        if (avatarFragment != null) {
            // Refreshes the avatar preview every time the options menu closes.
            avatarFragment.updatePreview(this);
        }
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        //Handle request permissions result
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 501 is the code passed to PermissionHelper.checkOrRequest in performMenuAction. An empty
        // grantResults, as after an interrupted request, counts as not granted.
        if (requestCode != 501) {
            return;
        }

        // Only the first entry is checked; a grant saves the picture whose save was deferred by
        // the request in performMenuAction.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (avatarFragment != null) {
                avatarFragment.savePicture(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // FeatureFlags.clear runs on every resume while the named package is not installed.
        if (!FeatureFlags.isInstalled(getApplicationContext(), "com.melviria.smartphoneavatarunlocker")) {
            FeatureFlags.clear(getApplicationContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consent and banner state are re-evaluated on every start, including returns from other
        // screens.
        updateConsent();
    }

    // menuAction is one of the drawer item ids set up in onCreate
    public final boolean performMenuAction(final int menuAction) {
        // Ids not listed here, including separator id 0, fall through and return false.
        switch (menuAction) {
            case 1:
                showUnlockKeyDialog(this);
                return true;
            case 4:
                saveAvatar();
                return true;
            case 6:
                if (avatarFragment != null) {
                    avatarFragment.shareQrCode(this);
                }
                return true;
            case 5:
                openSavedSelector();
                return true;
            case 11:
                AdsHelper.showFeedback(this);
                return true;
            case 2:
                // From Android 10 (Q) the picture is saved without a permission check. On older
                // versions, checkOrRequest with code 501 either allows saving now or asks, and a
                // grant is handled in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (null != avatarFragment) {
                        avatarFragment.savePicture(this);
                    }
                } else {
                    if (PermissionHelper.checkOrRequest(
                            this,
                            501)) {
                        if (avatarFragment != null) {
                            avatarFragment.savePicture(this);
                        }
                    }
                }
                return true;
            case 3:
                if (avatarFragment != null) {
                    avatarFragment.sharePicture(this);
                }

                return true;
            case 9:
                ActivityTransitions.startActivityWithAnimation(this, Fragment_PrivacySettings.createIntent(this));
                return true;
            case 8:
                ActivityTransitions.startActivityWithAnimation(this, Fragment_Settings.createIntent(this));
                return true;
            case 7:
                // The scanner launch is posted with a 250 ms delay instead of starting directly.
                DelayedRunner.postDelayed(
                        this,
                        250,
                        this::startQrScanner);

                return true;
            case 10:
                // The filter array is passed unchanged to MoreAppsActivity.
                final int[] moreAppsFilter =
                        new int[]{9, 8, 2, 1, 3, 7, 4, 6, 0};

                ActivityTransitions.startActivityWithAnimation(
                        this,
                        MoreAppsActivity.createIntent(this, false, moreAppsFilter));

                return true;
        }
        return false;
    }

    /**
     * The selector replies under request code 63101 with a file path in keySavedFilePathStr, which
     * onActivityResult imports.
     */
    public final void openSavedSelector() {
        final Intent i = new Intent();
        i.setClass(this, Activity_SavedSelector.class);
        startActivityForResult(i, 63101);
    }

    public final void saveAvatar() {
        // Does nothing if the fragment was never created.
        if (avatarFragment == null) {
            return;
        }

        avatarFragment.saveAvatar(this);
    }

    /**
     * Forwards list taps by position, so separator rows end up as action 0.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
            selectDrawerItem(position);
        }
    }

}
