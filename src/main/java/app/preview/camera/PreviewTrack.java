/*
 * Holds a reference to its CameraPreview as a Track with no behaviour of its own.
 */
package app.preview.camera;

import app.export.progress.duplicate.defaults.TranscodeSpec.Track;

public class PreviewTrack implements Track {
    public final CameraPreview owner;

    public PreviewTrack(CameraPreview preview) {
        this.owner = preview;
    }
}
