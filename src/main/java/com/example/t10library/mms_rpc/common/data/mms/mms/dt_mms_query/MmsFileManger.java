/*
 * Holds an int OpMode, a vector of file names as raw bytes and a vector of integer sizes.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

import java.util.Vector;

public class MmsFileManger extends Base {
    public int OpMode;
    public Vector<byte []> FileList;
    public Vector<Integer> FileSize;
    public Buffer Reserve;

    public MmsFileManger()
    {
        // OpMode starts at -1. Nothing here keeps FileList and FileSize at the same length.
        OpMode = -1;
        FileList = new Vector<byte []>();
        FileSize = new Vector<Integer>();
        Reserve = new Buffer();
    }
}
