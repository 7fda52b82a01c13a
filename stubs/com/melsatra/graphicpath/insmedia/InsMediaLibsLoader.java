// Stand-in for the native media library's InsMediaLibsLoader, which loads its JNI libraries. No JVM build of those
// libraries exists, so there is nothing to load: under Robolectric the project's native methods
// answer defaults (their packages are in instrumentedPackages).
package com.melsatra.graphicpath.insmedia;

public class InsMediaLibsLoader {

    public static void load() {
    }
}
