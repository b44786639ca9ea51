/*
 * Creates a DelegateLastClassLoader, which searches its own path before the parent loader.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class DelegatingClassLoaderKt {
    public static DelegateLastClassLoader newDelegateLastClassLoader(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }
}
