/*
 * Holds an indexed sample of up to three coordinates, with equality and hashing over all four
 * fields.
 */
package player.video.helper;

import java.util.Objects;

public class PositionSample {
	public int index;
	public double x;
	public double y;
	public double z;

	/**
	 * This single-value form sets y and z to 0.
	 */
	public PositionSample(int index, double xValue) {
		this(index, xValue, 0, 0);
	}

	public PositionSample(int index, double xValue, double yValue, double zValue) {
		this.index = index;
		this.x = xValue;
		this.y = yValue;
		this.z = zValue;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this == obj) {
			return true;
		}

		// Because the class must match exactly, an instance of a subclass never equals a
		// PositionSample.
		if (obj == null || PositionSample.class != obj.getClass()) {
			return false;
		}

		PositionSample other = (PositionSample) obj;
		// Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0. That matches
		// the boxed doubles hashed by Objects.hash, so equal samples hash alike.
		return this.index == other.index && Double.compare(other.x, this.x) == 0 && Double.compare(other.y, this.y) == 0 && Double.compare(other.z, this.z) == 0 ? result : false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.index, this.x, this.y, this.z);
	}
}
