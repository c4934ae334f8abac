/*
 * Lets the user zoom an image around the point between two fingers and drag it with one finger
 * while zoomed. Every touch goes first to a ScaleGestureDetector, whose listener changes the
 * view's scale. Panning moves the view's translation by how far the finger moved on screen since
 * the last event.
 */
package travel.minskguide.geotag.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user zooms with two fingers (1x to 4x, around the fingers) and, once
 * zoomed, pans with one.
 */
public class TouchImageView extends AppCompatImageView
{
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float lastRawX;
    private float lastRawY;

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
            {
                // Scaling is anchored at the fingers' midpoint, so that point stays put while
                // zooming.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                // Multiplies the current scale by the gesture's step and clamps the result: 3.5
                // times 1.3 gives 4.55, cut to 4, and 1.2 times 0.7 gives 0.84, raised to 1.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale == 1f)
                {
                    // Back at 1x the image is re-centred by dropping any pan offset.
                    setTranslationX(0f);
                    setTranslationY(0f);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && getScaleX() > 1f)
        {
            // Raw screen coordinates are used because the view's own coordinates shift with its
            // translation.
            setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
            setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
        }
        // Updated on every event, including down and during a scale gesture, so a pan starts from
        // the last finger position instead of jumping.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Consuming every event, down included, keeps the later moves coming to this view.
        return true;
    }
}
