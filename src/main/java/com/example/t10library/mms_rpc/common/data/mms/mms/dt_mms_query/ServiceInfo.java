/*
 * Service details holding a version and a project name, both raw bytes and null until set, plus a
 * reserve buffer.
 */
package com.example.t10library.mms_rpc.common.data.mms.mms.dt_mms_query;

import com.example.t10library.mms_rpc.common.Buffer;
import com.example.t10library.mms_rpc.common.data.Base;

public class ServiceInfo extends Base {
    public byte[] Version;
    public byte [] ProjectName;
    public Buffer Reserve;

    public ServiceInfo()
    {
        Version = null;
        ProjectName = null;
        Reserve = new Buffer();
    }
}
