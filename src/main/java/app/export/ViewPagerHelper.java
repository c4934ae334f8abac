package app.export;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /**
     * Takes the non-decor child that starts where the pager is scrolled to as the current page
     * (child order follows page creation, not page position). Returns null when no such child
     * exists.
     */
    public static View getCurrentPageView(ViewPager viewPager) {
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
