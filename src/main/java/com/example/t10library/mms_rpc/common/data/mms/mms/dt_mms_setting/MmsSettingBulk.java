/*
 * Plain data holder for general system settings, extending Base with public fields and fixed
 * defaults: a time zone of 8, an odometer interval of 1000, rotation enabled and real-time
 * combining disabled.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_setting;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class MmsSettingBulk extends Base {
    public float       TimeZone         =8F; // mms时区(GTM时间), 取值范围[-12,12]
    /**
     * License and ClientIPAddress start as null rather than empty arrays, so they must be set
     * before anything reads them.
     */
    public byte[]      License          =null; // mms许可证
    public byte[]      ClientIPAddress  =null; // Dmi vdx ip地址
    public int         DmiTicks         =1000; //里程计触发间隔时间.1000
    public float       WheelSize        =0F; // 轮胎半径 not used now
    public boolean     EnableRtCombine  =false; // 实时组合使能 disable = 0/enable = 1
    public int         CameraTokenType  =0; // 车头车尾相机标定信息 Front=0, Back=1
    public boolean     isMotorRot       =true; // 正 或负270度旋转,缺省:true
    /**
     * Each instance creates its own empty Reserve buffer, so two instances never share one.
     */
    public Buffer      Reserve          =new Buffer();
}
