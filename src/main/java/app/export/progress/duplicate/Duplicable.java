/*
 * Marker interface with no methods that makes its implementers Cloneable.
 */
package app.export.progress.duplicate;

public interface Duplicable extends Cloneable {
}
