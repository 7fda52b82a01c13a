/*
 * A mutable pair of ints with public fields that default to zero.
 */
package gps.pair;

public class IntPair {
    public int first;
    public int second;
}
