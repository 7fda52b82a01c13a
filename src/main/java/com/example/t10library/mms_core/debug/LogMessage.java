/*
 * Holds one log text and its severity: INFO, WARNING or ERROR.
 */
package com.example.t10library.mms_core.debug;

public class LogMessage {
    public enum INFOLEVEL {
        INFO,
        WARNING,
        ERROR
    }
    public String message;
    public INFOLEVEL infolevel;
}
