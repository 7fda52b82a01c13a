/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package camera.control;

public interface CameraMarker {
}
