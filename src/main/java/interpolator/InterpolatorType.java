/*
 * Each constant carries a fixed, case-sensitive key, and parse maps a stored key back to its
 * constant.
 */
package interpolator;

/**
 * The easing curves by the key a track clip saves as its typeName; the order is the one TrackClip
 * restores them by.
 */
public enum InterpolatorType {
    LINEAR("linear"),
    QUARTIC_EASE_IN("quarticEaseIn"),
    QUARTIC_EASE_OUT("quarticEaseOut"),
    QUARTIC_EASE_IN_OUT("quarticEaseInOut"),
    SLIP_IN_SLIP_OUT_INTERPOLATOR("slipInSlipOut");

    public final String key;

    InterpolatorType(String key) {
        this.key = key;
    }

    /**
     * The type saved under this key; a null or unknown key gives LINEAR.
     */
    public static InterpolatorType parse(String key) {
        // A linear search over values(); the constant's key is the receiver of equals, so a null
        // argument cannot throw. For example, "quarticEaseOut" gives QUARTIC_EASE_OUT, while
        // "QuarticEaseOut" gives LINEAR.
        for (InterpolatorType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return LINEAR;
    }
}
