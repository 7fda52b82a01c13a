/*
 * Subclasses answer getFovAt for a clip index and time. The public stabilizer field is set and
 * read directly by callers and stays null until assigned.
 */
package app.preview.camera;

import com.melsatra.arvbmg.render.gyro.BMGStabilizer;

/**
 * The stabilizer a project plays with, as the preview reads it: the engine stabilizer it holds and the auto-FOV
 * (vertical, radians) at a clip index and time, null when none applies. app.stabilizer.export.StabilizerController
 * is the implementation (its getAutoFovRadius answers getFovAt).
 */
public abstract class StabilizerWrapper {
    public BMGStabilizer stabilizer;

    public abstract Double getFovAt(int index, double time);
}
