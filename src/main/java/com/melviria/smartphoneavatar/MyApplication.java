/*
 * Sets up process-wide state when the app starts. onCreate stores the application as a static
 * context, wraps the default shared preferences in a static PrefValues, installs a log filter, and
 * then runs AppInitializer. The Companion getters return those statics and throw Kotlin's
 * uninitialized-property exception if they are read before onCreate has assigned them. Two scroll
 * values for a sample selector are kept as plain instance fields on the application object.
 */
package com.melviria.smartphoneavatar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import unnamed.AppInitializer;
import unnamed.ContextKt;
import unnamed.Logger;
import unnamed.PrefValues;

public final class MyApplication extends MultiDexApplication {
    /**
     * Single holder through which other code reaches the static context and preferences.
     */
    public static final Companion INSTANCE = new Companion(null);
    public static Context appContext;
    public static PrefValues sharedPrefValues;
    /**
     * These are not persisted here; they last only as long as this application instance.
     */
    public int sampleSelectorScrollPos;
    public int sampleSelectorScrollOffset;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        public Companion() {
        }
        /**
         * If appContext has not been assigned yet, throwUninitializedPropertyAccessException is
         * called with the field name. The null return is reached only if that call returns normally.
         */
        public final Context getAppContext() {
            Context it = MyApplication.appContext;
            if (it == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                return null;
            }
            return it;
        }
        public final PrefValues getSharedPrefValues() {
            PrefValues prefValues = MyApplication.sharedPrefValues;
            if (prefValues != null) {
                return prefValues;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefValues");
            return null;
        }
    }
    public final int getSampleSelectorScrollOffset() {
        return this.sampleSelectorScrollOffset;
    }
    public final int getSampleSelectorScrollPos() {
        return this.sampleSelectorScrollPos;
    }
    public final void setSampleSelectorScrollOffset(int sampleSelectorScrollOffset) {
        this.sampleSelectorScrollOffset = sampleSelectorScrollOffset;
    }
    public final void setSampleSelectorScrollPos(int sampleSelectorScrollPos) {
        this.sampleSelectorScrollPos = sampleSelectorScrollPos;
    }
    /**
     * Static shortcut that goes through the Companion check, so it throws the same way if called
     * before onCreate.
     */
    public static final PrefValues getSharedValues() {
        return INSTANCE.getSharedPrefValues();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so anything later in onCreate that calls Companion.getAppContext gets a
        // value instead of an exception.
        appContext = this;
        sharedPrefValues = new PrefValues(ContextKt.getDefaultSharedPreferences(this));
        // One-argument function object; invoke unboxes its argument as a Number, so a non-numeric
        // argument fails with ClassCastException.
        final class ShowFilter extends Lambda implements Function1 {
            @Override
            public Object invoke(Object num) {
                return accept(((Number) num).intValue());
            }
            public ShowFilter() {
                super(1);
            }
            // Verbose, debug and info entries pass only when the app is debuggable.
            public final Boolean accept(int logLevel) {
                // Every other level always passes, whether or not the app is debuggable.
                return ContextKt.isDebuggable(MyApplication.this) || !(Log.VERBOSE == logLevel || Log.DEBUG == logLevel || Log.INFO == logLevel);
            }
        }
        Logger.INSTANCE.addFilter(new ShowFilter());
        // Runs last, after both statics and the log filter are in place, so code it reaches can
        // read them through Companion.
        AppInitializer.Companion.init(this);
    }
}
