/*
 * Data object carrying one byte array, null until assigned.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_Record extends Base{
    public byte[] Proj;
}
