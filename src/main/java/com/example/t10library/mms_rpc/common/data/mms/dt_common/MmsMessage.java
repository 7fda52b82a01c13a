/*
 * Message data with a byte Type, 1 by default, a message as raw bytes and image data held as
 * bytes.
 */
package com.example.t10library.mms_rpc.common.data.mms.dt_common;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

import java.util.Vector;

public class MmsMessage extends Base {
    public byte Type;
    public byte [] Msg;
    /**
     * Vector<Byte> stores each byte as a boxed object, and its methods are synchronized.
     */
    public Vector<Byte> ImageData;
    public Buffer Reserve;

    public MmsMessage()
    {
        Type = 1;
        Msg = null;
        ImageData = new Vector<Byte>();
        Reserve = new Buffer();
    }
}
