/*
 * Keeps the state of a selection box drawn over the player, together with a View that paints it.
 * When drawing is enabled and both point arrays are set, the view draws a rectangle drawable
 * filling rectBounds and a close icon centred on the rectangle's top-right corner. The close
 * icon's position is written back into closeBounds.
 */
package app.preview.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melsatra.insta360.basemedia.R;

/**
 * 控件选中层
 */
public class SelectionOverlay {
    public SelectionView selectionView;
    public FrameLayout container;
    public boolean pressed = false;
    public boolean moved = false;
    public boolean resizing = false;
    public boolean drawEnabled = false;
    public float[] startPoints = null;
    public float[] endPoints = null;
    public boolean rotated = false;
    public float[] cornerPoints = null;
    public float[] originalPoints = null;
    public boolean lockedAspect = false;
    /**
     * closeBounds is reset from rectBounds on each paint that draws the box, so it matches the
     * close icon last drawn.
     */
    public Rect closeBounds = new Rect();
    public Rect rectBounds = new Rect();

    public class SelectionView extends View {
        public Drawable closeDrawable;
        /**
         * Field initializers run after super(context), so getContext() already returns the context
         * here.
         */
        public Drawable rectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.view_player_rect_selector);

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Painting needs drawing enabled, both point arrays set and both drawables loaded; if
            // any of these is missing, only the base view is drawn.
            if (drawEnabled) {
                if (startPoints != null && endPoints != null) {
                    Drawable drawable = closeDrawable;
                    if (drawable != null) {
                        Drawable drawable2 = rectDrawable;
                        if (drawable2 != null) {
                            drawable2.setBounds(rectBounds);
                            rectDrawable.draw(canvas);
                            // The close icon is a 72-pixel square centred on the top-right corner:
                            // with right 500 and top 100 it covers x 464 to 536 and y 64 to 136.
                            closeBounds.set(rectBounds.right - 36, rectBounds.top - 36, rectBounds.right + 36, rectBounds.top + 36);
                            drawable.setBounds(closeBounds);
                            drawable.draw(canvas);
                        }
                    }
                }
            }
        }

        public SelectionView(Context context) {
            super(context);
            this.closeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_round);
        }
    }
}
