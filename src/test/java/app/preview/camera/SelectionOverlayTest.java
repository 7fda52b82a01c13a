/*
 * Draws the selection view onto a bitmap and reads pixels back, which is why native graphics mode
 * is used. It checks three things: nothing is drawn while drawing is disabled, the frame and a
 * close button on the frame's top-right corner appear once drawing is enabled, and the frame's
 * colour follows its drawable's pressed state.
 */
package app.preview.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionOverlayTest {

    @Test
    public void drawsFrameAndCloseButtonOnItsTopRightCorner() {
        SelectionOverlay overlay = new SelectionOverlay();
        SelectionOverlay.SelectionView view = overlay.new SelectionView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The frame spans 100..300 horizontally and 100..200 vertically, so its top-right corner
        // is (300, 100).
        overlay.rectBounds.set(100, 100, 300, 200);
        view.onDraw(new Canvas(bitmap));
        // The close button's bounds stay empty after a disabled draw, which shows the button was
        // never laid out.
        assertTrue("nothing drawn before drawing is enabled", overlay.closeBounds.isEmpty());

        overlay.drawEnabled = true;
        overlay.startPoints = new float[2];
        overlay.endPoints = new float[2];
        view.onDraw(new Canvas(bitmap));
        // The close button is a 72 px square centred on the corner (300, 100): 300 ± 36 and 100 ±
        // 36.
        assertEquals(new Rect(264, 64, 336, 136), overlay.closeBounds);
        // OR-ing in a full alpha byte compares only the RGB of the corner pixel, which lies under
        // the red close button.
        assertEquals(Color.rgb(220, 40, 40), bitmap.getPixel(300, 100) | 0xff000000);
        // Pixel (101, 150) lies one pixel inside the frame's left edge, halfway down, so it shows
        // the frame's idle colour.
        int idle = bitmap.getPixel(101, 150);
        assertEquals(Color.WHITE, idle);

        // pressed, the frame takes its other colour
        view.rectDrawable.setState(new int[]{android.R.attr.state_pressed});
        view.onDraw(new Canvas(bitmap));
        assertNotEquals(idle, bitmap.getPixel(101, 150));
    }
}
