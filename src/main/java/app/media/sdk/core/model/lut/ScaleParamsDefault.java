/*
 * getInstance creates the LutFilter subclass the first time it finds the public static field null
 * and returns that object afterward. Assigning the field from elsewhere changes what getInstance
 * returns.
 */
package app.media.sdk.core.model.lut;

/**
 * Lazily created shared instance.
 */
public class ScaleParamsDefault extends LutFilter {
    public static ScaleParamsDefault instance;

    public static ScaleParamsDefault getInstance() {
        if (instance == null) {
            instance = new ScaleParamsDefault();
        }
        return instance;
    }
}
