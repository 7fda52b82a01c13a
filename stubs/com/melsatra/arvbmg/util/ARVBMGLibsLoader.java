// Stand-in for the native BMG engine's ARVBMGLibsLoader, which loads its JNI libraries. No JVM build of those
// libraries exists, so there is nothing to load: under Robolectric the project's native methods
// answer defaults (their packages are in instrumentedPackages).
package com.melsatra.arvbmg.util;

public class ARVBMGLibsLoader {

    public static void load() {
    }
}
