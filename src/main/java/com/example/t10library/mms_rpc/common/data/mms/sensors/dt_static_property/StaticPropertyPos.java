/*
 * Data holder for the positioning unit's fixed properties: the distance source, where its data
 * type comes from, and whether real-time positioning is supported.
 */
package com.example.t10library.mms_rpc.common.data.mms.sensors.dt_static_property;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class StaticPropertyPos extends Base{
    /**
     * DistSource and DataType both default to 1; for DataType that means the ground-station source
     * listed in its comment.
     */
    public int                  DistSource              =1; //DistanceSource
    public int                  DataType                =1; //0=机载的RTK 1=地面站发过来的
    public boolean              SupportRealTimePos      =false; //是否支持rtk，如果true需要等待外部rtk的数据
    public Buffer               Reserve                 =new Buffer();
}
