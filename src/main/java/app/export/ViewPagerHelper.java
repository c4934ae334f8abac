package app.export;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /**
     * Takes the child at the pager's scroll position as the current page and skips decor views. Returns null
     * when no such non-decor child exists.
     */
    public static View getCurrentPageView(ViewPager viewPager) {
        final int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            final View child = viewPager.getChildAt(i);
            final ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) child.getLayoutParams();

            if (!layoutParams.isDecor && child.getLeft() == viewPager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

}
