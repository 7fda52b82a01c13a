/*
 * Links a clip preview to its view controller through a public field that stays null until a
 * caller sets it.
 */
package app.preview.camera;

/**
 * The preview of one clip and the view controlling it, which hears of the proxy files made for it.
 */
public class CameraPreview {
    public CameraViewController viewController;

    /**
     * The player view's side of a preview (its proxy-file progress goes to that view's listeners).
     */
    public interface CameraViewController {
    }
}
