// Stand-in for the Android platform's hidden interface com.android.internal.util.Predicate, which
// Fresco 0.9.0 uses and Robolectric's sdk-35 android-all jar no longer has. Test class path only
// (the pom adds stubs/test as a test source root); on a device the platform's own class is used.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
