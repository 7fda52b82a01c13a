/*
 * Subclasses supply the serialised payload through packData and a command label through name.
 */
package com.melsatra.fmg.fmgparser.ptz.msg.req;

/**
 * A request to the gimbal: its payload bytes and its command name.
 */
public abstract class PtzDataReqMessage {

    public abstract byte[] packData();

    public abstract String name();
}
