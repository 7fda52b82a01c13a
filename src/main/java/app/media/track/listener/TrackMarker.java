/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package app.media.track.listener;

public interface TrackMarker {

}
