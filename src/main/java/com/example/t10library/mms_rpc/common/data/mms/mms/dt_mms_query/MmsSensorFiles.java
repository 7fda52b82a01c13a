/*
 * Sensor file data with current and selected file names as raw bytes, an int savePath and two
 * vectors of file name bytes.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

import java.util.Vector;

public class MmsSensorFiles extends Base {
    public byte [] CurrentFile;
    public byte [] SelectedFile;
    public int savePath;
    public Vector<byte []> Files;
    public Vector<byte []> FileList;
    public Buffer Reserve;

    public MmsSensorFiles()
    {
        // Both single file names start null and both vectors start empty.
        CurrentFile = null;
        SelectedFile = null;
        savePath = 0;
        Files = new Vector<byte []>();
        FileList = new Vector<byte []>();
        Reserve = new Buffer();
    }
}
