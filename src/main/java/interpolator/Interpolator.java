/*
 * getName supplies the text a clip stores; getInterpolation comes from the Android interface.
 */
package interpolator;

/**
 * An easing curve that a track clip keeps and saves by name (its InterpolatorType key); being an
 * Android interpolator, it also eases a camera path.
 */
public interface Interpolator extends android.view.animation.Interpolator {

    String getName();
}
