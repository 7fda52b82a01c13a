/*
 * Data holder for a camera's fixed properties: whether it is a fake camera, true by default, plus
 * a Reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class StaticPropertyCamera extends Base{
    public boolean        Fake                =true; //是否虚假相机。false=相机会真的拍照，true=相机只发送一个消息 用于同步GPS
    public Buffer         Reserve             =new Buffer();
}
