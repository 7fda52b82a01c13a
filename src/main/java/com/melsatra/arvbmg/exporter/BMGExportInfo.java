package com.melsatra.arvbmg.exporter;

/**
 * Export settings the applets' callbacks supply and hand to native code.
 */
public class BMGExportInfo {
}
