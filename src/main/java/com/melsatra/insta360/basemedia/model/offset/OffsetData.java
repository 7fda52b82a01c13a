/*
 * Mutable holder of three string offsets, exposed both as public fields and through getter and
 * setter pairs. Equality and hashing both depend on all three values, so two instances with
 * matching strings count as equal and hash alike.
 */
package com.melsatra.insta360.basemedia.model.offset;

import java.util.Objects;

/**
 * Holds three offset values, compared by content.
 */
public class OffsetData {

    public String offsetV1;
    public String offsetV2;
    public String offsetV3;

    public OffsetData() {
    }

    public OffsetData(String offsetV1, String offsetV2, String offsetV3) {
        this.offsetV1 = offsetV1;
        this.offsetV2 = offsetV2;
        this.offsetV3 = offsetV3;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals lets null fields match only null in the same position; because instanceof
        // is used, a subclass instance passes this check too.
        if (obj instanceof OffsetData) {
            OffsetData temp = (OffsetData) obj;
            return Objects.equals(offsetV1, temp.getOffsetV1())
                    && Objects.equals(offsetV2, temp.getOffsetV2())
                    && Objects.equals(offsetV3, temp.getOffsetV3());
        }
        // Reached for a null argument and for any object that is not an OffsetData.
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects always produce the same hash.
        return Objects.hash(offsetV1, offsetV2, offsetV3);
    }

    public String getOffsetV1() {
        return offsetV1;
    }

    public String getOffsetV2() {
        return offsetV2;
    }

    public String getOffsetV3() {
        return offsetV3;
    }

    public void setOffsetV1(String offsetV1) {
        this.offsetV1 = offsetV1;
    }

    public void setOffsetV2(String offsetV2) {
        this.offsetV2 = offsetV2;
    }

    public void setOffsetV3(String offsetV3) {
        this.offsetV3 = offsetV3;
    }

    @Override
    public String toString() {
        // Labels carry an "m" prefix that the fields lack, and a null field prints as 'null'
        // inside the quotes.
        return "OffsetData{" +
                "mOffsetV1='" + offsetV1 + '\'' +
                ", mOffsetV2='" + offsetV2 + '\'' +
                ", mOffsetV3='" + offsetV3 + '\'' +
                '}';
    }
}
