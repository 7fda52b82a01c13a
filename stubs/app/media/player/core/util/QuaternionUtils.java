// Stand-in for the player's QuaternionUtils.callJni, a native step the head tracker runs on its orientation in
// place (its result is not read). What it does is not known (a guess: a native adjustment of the orientation),
// so it leaves the orientation as it is.
package app.media.player.core.util;

import org.joml.Quaternionf;

public class QuaternionUtils {

    public static void callJni(Quaternionf orientation) {
    }
}
