package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

/**
 * -1 disk space means it has not been reported.
 */
public class LD_State extends Base{
    /** Ladybug's internal state */
    public byte LdState = 0;
    /** Available Disk Space */
    public long DiskAvailable = -1;
}
