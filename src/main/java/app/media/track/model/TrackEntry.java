/*
 * Empty class with no fields or methods of its own.
 */
package app.media.track.model;

public class TrackEntry {
}
