/*
 * Empty Duplicable implementation that adds no fields or methods of its own.
 */
package app.export.progress.duplicate.defaults;

import app.export.progress.duplicate.Duplicable;

public class DefaultDuplicable implements Duplicable {
}
