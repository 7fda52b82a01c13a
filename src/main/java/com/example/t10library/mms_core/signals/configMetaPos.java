/*
 * Mutable holder with one public Enable flag, false by default.
 */
package com.example.t10library.mms_core.signals;

public class configMetaPos {
    public configMetaPos( )
    {
    }

    public boolean Enable;
}
