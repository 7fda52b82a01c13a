/*
 * Holds five float beauty-filter strengths, each starting at 0, with value equality, hashing and
 * copying.
 */
package app.media.track.model;

import java.util.Objects;

public class BeautyParams implements Cloneable {
    public float whiten = 0.0F;
    public float smooth = 0.0F;
    public float tone = 0.0F;
    public float brighten = 0.0F;
    public float nose = 0.0F;

    public BeautyParams() {
    }

    /**
     * Shallow copy through Object.clone; every field is a primitive float, so the copy shares
     * nothing with the original.
     */
    public Object clone() {
        BeautyParams newParams = null;

        try {
            newParams = (BeautyParams)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return newParams;
    }

    /**
     * Only positive strengths count, so settings that are all zero or negative report inactive.
     */
    public boolean isActive() {
        return this.brighten > 0.0F ||
                this.smooth > 0.0F ||
                this.tone > 0.0F ||
                this.nose > 0.0F ||
                this.whiten > 0.0F;
    }

    /**
     * Uses Float.compare rather than ==, so NaN matches NaN while 0.0 and -0.0 differ; an instance
     * of a subclass never equals this class because the classes must match exactly.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && BeautyParams.class == o.getClass()) {
            BeautyParams that = (BeautyParams)o;
            if (Float.compare(that.whiten, this.whiten) != 0) {
                return false;
            } else if (Float.compare(that.smooth, this.smooth) != 0) {
                return false;
            } else if (Float.compare(that.tone, this.tone) != 0) {
                return false;
            } else if (Float.compare(that.brighten, this.brighten) != 0) {
                return false;
            } else {
                return Float.compare(that.nose, this.nose) == 0;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Boxed floats hash through Float.hashCode, which agrees with the Float.compare checks in
        // equals.
        return Objects.hash(new Object[]{this.whiten, this.smooth, this.tone, this.brighten, this.nose});
    }

    public String toString() {
        return "MeituBeautyParams:W" + this.whiten + ",M" + this.smooth + ",T" + this.tone + ",B" + this.brighten + ",N" + this.nose;
    }
}
