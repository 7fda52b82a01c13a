/*
 * Lists asset kinds whose code is their ordinal. fromCode turns a code back into a kind and gives
 * null outside 0 to 16, so reordering the constants changes every code.
 */
package app.asset;

/**
 * The kinds of asset a slot array holds; a kind's code is its position here.
 */
public enum AssetType {
    LIVE_LOGO, LIVE_TITLE, LIVE_VIGNETTE, KEY_FRAME, HORIZON, LIVE_STAMP, WATERMARK, WATERMARK_VIDEO,
    SCREEN_PROTECTOR, POST_WATERMARK_VIDEO, LIVE_ANIMOJI, FRAME, MAP_SNAPSHOT_PIP, MAP_SNAPSHOT_CENTER, FREEZE,
    LIVE_PREVIEW, LIVE_BACKGROUND;

    /** The kind with this code, or null for an unknown code. */
    public static AssetType fromCode(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
