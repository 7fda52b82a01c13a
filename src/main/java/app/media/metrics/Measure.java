/*
 * A mutable holder for one double value, zero until assigned.
 */
package app.media.metrics;

public class Measure {
    public double value;
}
