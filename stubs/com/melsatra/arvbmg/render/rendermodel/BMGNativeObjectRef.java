// Stand-in for the native BMG engine's BMGNativeObjectRef: the base of its Java wrappers, owning one
// native object by handle (see NativeObjectRef).
package com.melsatra.arvbmg.render.rendermodel;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGNativeObjectRef extends NativeObjectRef {

    public BMGNativeObjectRef(long nativePtr, String name) {
        super(nativePtr, name);
    }
}
