/*
 * getInstance creates the UnderwaterColorFilter subclass the first time it finds the public static
 * field null and returns that same object afterward. Assigning the field from elsewhere changes
 * what getInstance returns.
 */
package gps.params.fallback;

/**
 * Lazily created shared instance.
 */
public class ScaleParamsFallback extends UnderwaterColorFilter {
    public static ScaleParamsFallback instance;

    public static ScaleParamsFallback getInstance() {
        if (instance == null) {
            instance = new ScaleParamsFallback();
        }
        return instance;
    }
}
