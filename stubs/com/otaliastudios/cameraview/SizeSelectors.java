package com.otaliastudios.cameraview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for CameraView 1.x's SizeSelectors (not served here), under the letters the app calls:
 * a = and, c = biggest, h = minHeight, i = minWidth, j = or; aspectRatio keeps its name.
 */
public class SizeSelectors {

    public static SizeSelector i(final int width) {
        return source -> filter(source, s -> s.d() >= width);
    }

    public static SizeSelector h(final int height) {
        return source -> filter(source, s -> s.c() >= height);
    }

    public static SizeSelector aspectRatio(final AspectRatio ratio, final float delta) {
        return source -> filter(source, s -> Math.abs(AspectRatio.of(s.d(), s.c()).toFloat() - ratio.toFloat()) <= delta);
    }

    public static SizeSelector c() {
        return source -> {
            if (source.isEmpty()) return source;
            Size best = source.get(0);
            for (Size s : source) {
                if (s.d() * s.c() > best.d() * best.c()) best = s;
            }
            return Collections.singletonList(best);
        };
    }

    /** Keeps the sizes that every selector keeps. */
    public static SizeSelector a(final SizeSelector... selectors) {
        return source -> {
            List<Size> result = source;
            for (SizeSelector selector : selectors) {
                result = selector.select(result);
            }
            return result;
        };
    }

    /** The first selector that keeps anything wins. */
    public static SizeSelector j(final SizeSelector... selectors) {
        return source -> {
            for (SizeSelector selector : selectors) {
                List<Size> result = selector.select(source);
                if (!result.isEmpty()) return result;
            }
            return new ArrayList<>();
        };
    }

    private interface Rule {
        boolean accepts(Size size);
    }

    private static List<Size> filter(List<Size> source, Rule rule) {
        List<Size> result = new ArrayList<>();
        for (Size s : source) {
            if (rule.accepts(s)) result.add(s);
        }
        return result;
    }
}
