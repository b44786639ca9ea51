package com.melviria.smartphoneavatar;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The app's start, as the launcher does it: opens the manifest's launcher activity, runs what it
 * starts, and writes a picture of the screen it ends on to target/start.png. Run it with the
 * README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void startFromLauncher() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        AppDriver driver = new AppDriver().start(launcher);

        File shot = driver.screenshot("target/start.png");
        System.out.println("showing: " + (driver.top() == null ? "nothing (the app closed)" : driver.top().getClass().getName()));
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
