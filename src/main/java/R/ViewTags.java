/*
 * Stores a SavedStateOwner on a view as a keyed tag; the Kotlin null check throws if the view is
 * null.
 */
package R;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ViewTags {
    public static final void setSavedStateOwner(View view, SavedStateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagKeys.savedStateRegistryOwnerKey, owner);
    }
}
