/*
 * Data holder for a scanner's fixed properties: whether it has a calibration file and whether it
 * supports real-time parsing, both false by default.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class StaticPropertyScanner extends Base{
    public boolean hasSynFile                       =false; //是否有标定文件
    public boolean SupportRealtimeParsing           =false; //是否支持实时解析
    /**
     * The field is named Reseerve here, unlike the Reserve of the sibling classes, so code that
     * accesses it must use that spelling.
     */
    public Buffer Reseerve                          =new Buffer();
}
