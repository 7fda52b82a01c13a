/*
 * Data holder that picks a sensor file by name or type and says where to save it, extending Base
 * with a per-instance Reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class SelectedSensorFile extends Base{
    /**
     * File starts as null rather than an empty array.
     */
    public byte[]     File            =null; //文件名 或类型 缺省("")
    public int        savePath        =0; //文件保存路径      0 = CALDIR/userName, 1= userName ，2 ： external
    public Buffer     Reserve         =new Buffer();
}
