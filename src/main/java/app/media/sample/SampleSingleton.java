/*
 * Lazily creates one SampleSingleton on the first getInstance call and returns the cached field
 * afterwards.
 */
package app.media.sample;

public class SampleSingleton extends Sample {

    public static SampleSingleton INSTANCE;

    public static SampleSingleton getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SampleSingleton();
        }
        return INSTANCE;
    }
}
