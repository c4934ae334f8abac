package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content for the soft keyboard: when the visible part of the window
 * shrinks by more than a sixth of the screen the keyboard counts as shown.
 */
public final class KeyboardUtils {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardUtils() {
    }

    public static void addKeyboardListener(Activity activity, KeyboardVisibilityListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                content.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = content.getRootView().getHeight();
                boolean nowVisible = screenHeight - visibleFrame.bottom > screenHeight / 6;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }
}
