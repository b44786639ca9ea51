/*
 * Logging helpers that send every entry to the shared Logger.INSTANCE at verbose, debug, info or
 * warn level. Most take a receiver object and tag the entry with its runtime simple class name;
 * logVerboseTag and logDebugTag take an explicit tag instead. Messages travel as functions from
 * Unit to String, and a throwable is forwarded where given, otherwise null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogExtensions {
    /**
     * A null tag or message function fails its check before anything reaches Logger; no throwable
     * is attached.
     */
    public static final void logVerboseTag(String tag, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.verbose(tag, null, msgFunction);
    }

    public static final <T> void logVerbose(T t, Function1<? super Unit, String> msgFunction) {
        // The "<this>" label marks t as the receiver of an extension-style call. The tag comes
        // from t's runtime class, so a subclass instance is tagged with the subclass name rather
        // than T.
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.verbose(t.getClass().getSimpleName(), null, msgFunction);
    }

    /**
     * Same as logVerbose but forwards tr to Logger; tr must be non-null.
     */
    public static final <T> void logVerboseWithThrowable(T t, Throwable tr, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(tr, "tr");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.verbose(t.getClass().getSimpleName(), tr, msgFunction);
    }

    /**
     * Debug counterpart of logVerboseTag, with a tag supplied by the caller.
     */
    public static final void logDebugTag(String tag, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.debug(tag, null, msgFunction);
    }

    public static final <T> void logDebug(T t, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.debug(t.getClass().getSimpleName(), null, msgFunction);
    }

    /**
     * Info level has no throwable variant here; the throwable slot passed to Logger is always
     * null.
     */
    public static final <T> void logInfo(T t, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.info(t.getClass().getSimpleName(), null, msgFunction);
    }

    /**
     * Logs tr at debug level with a message built from tr itself instead of one supplied by the
     * caller.
     */
    public static final <T> void logDebugCause(T t, final Throwable tr) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(tr, "tr");
        // Logs the throwable's own message, or "null" when it has none
        final class CauseMessage extends Lambda<String> implements Function1<Unit, String> {
            /**
             * super(1) records the arity of this one-argument function for the Kotlin Lambda base.
             */
            public CauseMessage() {
                super(1);
            }

            @Override
            public final String invoke(Unit it) {
                // The Unit argument is only null-checked; the text comes from tr alone.
                Intrinsics.checkNotNullParameter(it, "it");
                String message = tr.getMessage();
                return message == null ? "null" : message;
            }
        }
        Logger.INSTANCE.debug(t.getClass().getSimpleName(), tr, new CauseMessage());
    }

    /**
     * Like logDebugCause, but the caller supplies the message function while tr is still attached.
     */
    public static final <T> void logDebugCauseFn(T t, Throwable tr, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(tr, "tr");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.debug(t.getClass().getSimpleName(), tr, msgFunction);
    }

    public static final <T> void logWarn(T t, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.warn(t.getClass().getSimpleName(), null, msgFunction);
    }

    /**
     * Warn-level variant that attaches tr; all three arguments must be non-null.
     */
    public static final <T> void logWarnWithThrowable(T t, Throwable tr, Function1<? super Unit, String> msgFunction) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(tr, "tr");
        Intrinsics.checkNotNullParameter(msgFunction, "msgFunction");
        Logger.INSTANCE.warn(t.getClass().getSimpleName(), tr, msgFunction);
    }
}
