package com.melviria.smartphoneavatar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Does Android's part for tests and the start example: runs the activities that the app starts,
 * one above the other, lets their delays run, and hands results back to the caller when the top
 * one finishes. Intents for other apps (stores, browsers, share targets) are only recorded; no
 * other app is installed, so an app that checks for one gets ActivityNotFoundException.
 */
public final class AppDriver {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** Intents that no activity of this app handles. */
    public final List<Intent> externalIntents = new ArrayList<>();

    public AppDriver() {
        // FileProvider caches its roots per authority, while every test has new app folders
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // the system's chooser
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    }

    public AppDriver start(Intent intent) {
        launch(intent, null, -1);
        return settle();
    }

    /**
     * Runs what is pending, delayed tasks of the next few seconds and work of background threads
     * included, until nothing more happens.
     */
    public AppDriver settle() {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (step()) {
                quiet = 0;
                continue;
            }
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (next != 0 && next - SystemClock.uptimeMillis() < 5000) {
                quiet = 0;
                continue;
            }
            // background threads may still post to the main thread
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = backgroundBusy() ? 0 : quiet + 1;
        }
        return this;
    }

    /** Whether a coroutine worker thread is running. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("DefaultDispatcher-worker") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private boolean step() {
        for (Entry entry : stack) {
            ShadowActivity.IntentForResult started = shadowOf(entry.controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                if (started.intent.getComponent() == null) {
                    externalIntents.add(started.intent);
                } else {
                    launch(started.intent, entry, started.requestCode);
                }
                return true;
            }
        }
        Entry top = stack.peek();
        if (top != null && top.controller.get().isFinishing()) {
            finishTop();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Entry caller, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Entry covered = stack.peek();
        if (covered != null && !covered.controller.get().isFinishing()) {
            covered.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        if (covered != null && !covered.controller.get().isFinishing()) {
            covered.controller.stop();
        }
        stack.push(new Entry(controller, caller, intent, requestCode));
    }

    private void finishTop() {
        Entry top = stack.pop();
        Activity finished = top.controller.get();
        ShadowActivity shadow = shadowOf(finished);
        top.controller.pause().stop().destroy();
        // an activity that finished without ever running an activity above is left out of the stack
        while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
            finishTop();
            return;
        }
        Entry below = stack.peek();
        if (below == null) {
            return;
        }
        below.controller.restart();
        if (top.caller == below && top.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(top.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        below.controller.resume();
        below.controller.windowFocusChanged(true);
    }

    public String getString(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The activity on top, null when the app has closed. */
    public Activity top() {
        Entry top = stack.peek();
        return top == null ? null : top.controller.get();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public void click(int viewId) {
        View view = top().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + viewId + " in " + top());
        }
        view.performClick();
        settle();
    }

    /** The view of a list item, after laying the list out around it. */
    public static View listItem(RecyclerView list, int index) {
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Draws the top window into a PNG file. */
    public File screenshot(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
