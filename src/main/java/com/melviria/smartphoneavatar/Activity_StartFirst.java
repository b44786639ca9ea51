package com.melviria.smartphoneavatar;

import kotlin.Unit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melviria.smartphoneavatar.mainactivity.MainActivity;

import unnamed.ActivityUtils;
import unnamed.AppInfo;
import unnamed.DelayedRunner;
import unnamed.DimenIds;
import unnamed.FeatureFlags;
import unnamed.LogExtensions;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StringIds;
import unnamed.ThemeRes;
import unnamed.TransitionAnim;
import unnamed.ViewIds;

/*
    Start-up activity.

    Checks if a valid unlocker app is installed, then opens the main activity.
 */
public class Activity_StartFirst extends AppCompatActivity {
    public static final String TAG = Activity_StartFirst.class.getSimpleName();

    /***** LOCAL DATA *****/
    public boolean mainStarted = false;
    public boolean focusHandled = false;


    /***** MISC METHODES *****/
    public static void continueToMain(Activity_StartFirst a) {
        a.openMainActivity();
    }

    @SuppressWarnings("ConstantConditions")
    private String describeDensity(Unit unused) {

        StringBuilder s = new StringBuilder();
        s.append("Display density");
        s.append(": ");
        s.append("sw");
        s.append(getResources().getInteger(DimenIds.smallestWidthDp));
        s.append("dp");

        return s.toString();
    }


    public final void showUpgradeDialog() {

        ContextThemeWrapper cw = new ContextThemeWrapper(this, ThemeRes.dialogTheme);
        AlertDialog.Builder b = new AlertDialog.Builder(cw);

        b.setIcon(ResourceIds2.dialogIcon);
        b.setTitle(StringIds.upgradeDialogTitle);
        b.setMessage(StringIds.upgradeDialogMessage);
        b.setCancelable(false);
        b.setPositiveButton(StringIds.upgradeDialogPositive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                continueToMain(Activity_StartFirst.this);
                dialog.dismiss();
            }
        });
        b.setNegativeButton(StringIds.upgradeDialogNegative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activity_Main.openUnlockKeyStore(Activity_StartFirst.this);
                finish();
                dialog.dismiss();
            }
        });

        AlertDialog alert = b.create();
        alert.show();
    }


    /***** LIFE CYCLE *****/

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (23525 == requestCode && RESULT_OK == resultCode && null != data) {
            Bundle b = data.getExtras();

            String result = ((null == b) ? null : b.getString("QQNbe_3RoK8YXRsB7OV4Jom4"));

            if ("YaJCM_mqKl1CD0gOTZJMA4FB".equals(result)) {
                FeatureFlags.onUnlocked(getApplicationContext());
            } else if (!"Cn59t3lqDCwR_n178Lmn5dcM".equals(result) && !"t6gUTyRS6yaImslo5lPmo3aU".equals(result)
                    && !"ohgC8CbtQd8LWpmMBtXAgCwA".equals(result) && !"urtEDG1AbKadf3uSHYJA4ndb".equals(result)
                    && !"efpreS9vY5j6zbZF2tsWpqkE".equals(result) && !"REa4PxMwJ7bBFyyc6htHp_Og".equals(result)
                    && !"kyQ_BhXPy2GOcO7I4CkAehTQ".equals(result) && !"2jeKgXa1vmpGd7NBLftOOKi0".equals(result)) {
                "ou6ssrFMeHozOXmAmUB56gH0".equals(result);
            }
        }

        openMainActivity();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.startLayout);

        focusHandled = false;

        Activity_StartFirst temp_a = this;
        LogExtensions.logVerboseTag(getString(StringIds.logTag), (o) -> temp_a.describeDensity(o));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // We only handle this once
        if (true == focusHandled){
            return;
        }
        focusHandled = true;

        // Check the unlocker app after a short delay
        Activity_StartFirst temp_a = this;
        DelayedRunner.postDelayed(this, 1_000L, () -> temp_a.checkLicence());
    }


    public final void checkLicence() {

        final String unlockerPkgname = "com.melviria.smartphoneavatarunlocker";

        // Did we get a valid signature?
        boolean validSignature = FeatureFlags.isSignatureValid(getApplicationContext(), unlockerPkgname);

        // Check if the correct unlocker is installed
        Integer unlockerVc = AppInfo.getVersionCode(this, unlockerPkgname);

        if (null == unlockerVc) {
            // Not installed
            validSignature = false;
        } else if (unlockerVc < 2) {
            // An outdated unlocker app has to be upgraded
            showUpgradeDialog();
            FeatureFlags.clear(getApplicationContext());
            return;
        }

        // If the unlocker app is not installed, then we should not allow any premiun features for the user.
        // Just reset all premium flags, and leave.
        if (!validSignature) {
            FeatureFlags.clear(getApplicationContext());
            openMainActivity();
            return;
        }


        // If we reach this area, we have the installed valid unlocker application.
        // Do not removen any premium flags yet.

        // Try launching the unlocker app
        int licDaysLeft = 0;

        long expDate0 = FeatureFlags.getExpirationDate(getApplicationContext());
        if (0 != expDate0) {
            long now = System.currentTimeMillis();
            long gracePeriodMax = 28L * 1000 * 60 * 60 * 24;
            long trialPeriodMax = 14L * 1000 * 60 * 60 * 24;
            long expInterval = now - expDate0;
            boolean reset = false;


            // Safety check 1: If the expiration date is in the future, reset the premium flags
            if (expInterval < 0) {
                reset = true;
            } else {

                // Safety check 2: If the interval is too long, reset the premium flags
                if (expInterval > gracePeriodMax) {
                    reset = true;
                } else {
                    // Now we know that we have a valid interval info. Let's figure out what to do

                    // Still in the trial period
                    if (expInterval <= trialPeriodMax) {
                        // Let all the paid feature continue to work
                        openMainActivity();
                        return;
                    } else {
                        long gracePeriodLeft = trialPeriodMax - (expInterval - trialPeriodMax);
                        long oneDayInMillis = 1000 * 60 * 60 * 24;
                        licDaysLeft = ((int) (gracePeriodLeft / oneDayInMillis) + 1);
                    }
                }
            }
            if (reset) {
                FeatureFlags.clear(getApplicationContext());
                licDaysLeft = 0;
            }
        }


        try {
            Intent licIntent = new Intent();
            licIntent.setComponent(new ComponentName(unlockerPkgname, "com.melviria.smartphoneavatarunlocker.CheckLicence"));
            licIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            licIntent.putExtra("daysLeft", licDaysLeft);

            startActivityForResult(licIntent, 23525);
            ActivityUtils.overrideTransition(this, 0, 0);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, "ERROR", ex);
            openMainActivity();
        }
    }

    public final void openMainActivity() {
        // Start the main activity only if it is not yet started
        if (!mainStarted) {
            mainStarted = true;

            Intent i = new Intent();
            i.setClass(Activity_StartFirst.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            ActivityUtils.overrideTransition(this, TransitionAnim.mainEnter, TransitionAnim.mainExit);

            ProgressBar progressBar = findViewById(ViewIds.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }
        finish();
    }
}
