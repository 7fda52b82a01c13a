/*
 * Wraps native routines that validate, inspect and combine offset strings. The Java side only
 * forwards calls: the deprecated aliases delegate to their renamed versions, and the two resolve
 * methods unpack an OffsetConvertOptions into five booleans before calling native code. Callers
 * set the option flags first, then pass the options object to a resolve method.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.source.AssetInfo;

import java.util.ArrayList;

public final class OffsetUtil {

    public static native boolean isValid(String offset);

    /**
     * @deprecated Use {@link #isValid(String)} instead
     */
    @Deprecated
    public static boolean offsetIsValid(String offset) {
        return isValid(offset);
    }

    public static native boolean isDefault(String offset);

    public static native boolean isSupported(String offset);

    /**
     * @deprecated Use {@link #isSupported(String)} instead
     */
    @Deprecated
    public static boolean offsetIsSupported(String offset) {
        return isSupported(offset);
    }

    /**
     * Holds five flags, all false by default. Callers set them and pass the object to a resolve
     * method, which reads each field once.
     */
    public static final class OffsetConvertOptions {
        public boolean enableWaterProof = false;
        public boolean enableDivingWater = false;
        public boolean enableDivingAir = false;
        public boolean enableProtectiveShell = false;
        public boolean enableProtectiveShellSphere = false;

        /**
         * Returns true if at least one flag is set. For example, setting only enableDivingAir
         * gives true, and leaving all flags false gives false. Neither resolve method calls this.
         */
        public boolean needsConvert() {
            return enableWaterProof
                    || enableDivingWater
                    || enableDivingAir
                    || enableProtectiveShell
                    || enableProtectiveShellSphere;
        }
    }

    public static native int getOffsetVersion(String offset);

    public static native int getLensCount(String offset);

    public static native int getLensType(String offset);

    public static native String mergeToV3Offset(String offsetInfo, String userShellOffsetInfo, String defaultOffsetInfo);

    /**
     * The boolean parameters put the two shell flags first, which is not the order the fields are
     * declared in. All five are the same type, so passing them in the wrong order would still
     * compile and would silently swap features.
     */
    private static native String nativeResolveOffsetShell(String baseOffsetBson,
                                                          String shellOffsetBson,
                                                          boolean enableProtectiveShell,
                                                          boolean enableProtectiveShellSphere,
                                                          boolean enableWaterProof,
                                                          boolean enableDivingWater,
                                                          boolean enableDivingAir);

    public static String resolveOffsetShell(String baseOffsetBson,
                                            String shellOffsetBson,
                                            OffsetConvertOptions options) {
        // The options argument must not be null, because its fields are read here with no check.
        return nativeResolveOffsetShell(
                baseOffsetBson, shellOffsetBson,
                options.enableProtectiveShell, options.enableProtectiveShellSphere,
                options.enableWaterProof, options.enableDivingWater, options.enableDivingAir);
    }

    private static native String nativeResolveRenderOffset(AssetInfo assetInfo,
                                                           int[] collectionJ,
                                                           boolean enableProtectiveShell,
                                                           boolean enableProtectiveShellSphere,
                                                           boolean enableWaterProof,
                                                           boolean enableDivingWater,
                                                           boolean enableDivingAir);

    public static String resolvePreferredRenderOffset(AssetInfo assetInfo, ArrayList<Integer> collectionJ,
                                                      OffsetConvertOptions options) {
        // The native signature takes a primitive int[], so the list is copied into one. An empty
        // list gives a zero-length array. A null element throws NullPointerException when it is
        // unboxed.
        int[] resCollectionJ = new int[collectionJ.size()];
        for (int i = 0; i < resCollectionJ.length; ++i) {
            // Order is preserved, so the list [4, 7] becomes {4, 7}.
            resCollectionJ[i] = collectionJ.get(i);
        }
        // The flags are passed in the same order as in resolveOffsetShell.
        return nativeResolveRenderOffset(
                assetInfo, resCollectionJ,
                options.enableProtectiveShell, options.enableProtectiveShellSphere,
                options.enableWaterProof, options.enableDivingWater, options.enableDivingAir);
    }

}
