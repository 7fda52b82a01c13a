package app.media.sdk.core.model.lut;

/**
 * A LUT colour filter; its users hold and compare instances only.
 */
public class LutFilter {
}
