/*
 * Builds a native options object for camera live output from sixteen plain values. These cover
 * size, frame rate, bitrate, codecs, caching, GOP and stabilization settings, an index, and a
 * sequence stabilizer given as a long handle.
 */
package com.melsatra.arvbmg.camerapreview;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class CameraLiveOptions extends BMGNativeObjectRef {

    /**
     * Arguments go to createNativeWrap in the order they are declared. After wrapping,
     * setRequireFreeManually() is called, which the address-only constructor does not do, so the
     * two construction paths differ in that setting.
     */
    public CameraLiveOptions(String urls,
                             int width,
                             int height,
                             double fps,
                             int bitrate,
                             String codec,
                             int memory_cache,
                             boolean enable_cpu_cache,
                             boolean enable_gpu_painting,
                             String cache_path,
                             boolean enable_hw_gop,
                             int stabilize_mode,
                             int output_profile,
                             int output_codec,
                             long sequence_stabilizer,
                             int index
    ) {
        this(createNativeWrap(urls,
                width,
                height,
                fps,
                bitrate,
                codec,
                memory_cache,
                enable_cpu_cache,
                enable_gpu_painting,
                cache_path,
                enable_hw_gop,
                stabilize_mode,
                output_profile,
                output_codec,
                sequence_stabilizer,
                index
        ));
        setRequireFreeManually();
    }

    /**
     * Adopts a native address obtained elsewhere under the label "CameraLiveOptions"; it is
     * protected, so subclasses can use it, and it skips setRequireFreeManually().
     */
    protected CameraLiveOptions(long nativeResponseAddress) {
        super(nativeResponseAddress, "CameraLiveOptions");
    }

    /**
     * Unlike the other parameters, sequence_stabilizer is a raw long rather than an object, so the
     * caller passes a native handle value directly.
     */
    private static native long createNativeWrap(String urls,
                                                int width,
                                                int height,
                                                double fps,
                                                int bitrate,
                                                String codec,
                                                int memory_cache,
                                                boolean enable_cpu_cache,
                                                boolean enable_gpu_painting,
                                                String cache_path,
                                                boolean enable_hw_gop,
                                                int stabilize_mode,
                                                int output_profile,
                                                int output_codec,
                                                long sequence_stabilizer,
                                                int index);

}
