/*
 * Pairs a Long id with the AId string and a Long ScanTimes count, mapped by fastjson through the
 * annotated keys; the empty constructor leaves all three null.
 */
package com.ralvotix.core.db.entity.po;

import com.alibaba.fastjson.annotation.JSONField;

public class ServerJob {
    @JSONField(name = "id")
    private Long id;

    @JSONField(name = "AId")
    private String AId;

    @JSONField(name = "ScanTimes")
    private Long ScanTimes;

    /**
     * The ScanTimes parameter has the same name as the field, so the this. prefix is what makes
     * the assignment reach the field.
     */
    public ServerJob(Long id, String AId, Long ScanTimes) {
        this.id = id;
        this.AId = AId;
        this.ScanTimes = ScanTimes;
    }

    public String getAId() {
        return this.AId;
    }

    public Long getId() {
        return this.id;
    }

    public Long getScanTimes() {
        return this.ScanTimes;
    }

    public void setAId(String value) {
        this.AId = value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setScanTimes(Long value) {
        this.ScanTimes = value;
    }

    public ServerJob() {
    }
}
