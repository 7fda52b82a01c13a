package gps.params.fallback;

/**
 * An underwater colour restoration filter; its users hold and compare instances only.
 */
public class UnderwaterColorFilter {
}
