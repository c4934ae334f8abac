package R;

import a8.n_2;

import android.view.View;

public final class ViewTags {
    public static final void setSavedStateOwner(View view, SavedStateOwner owner) {
        n_2.h(view, "<this>");
        // Replaces any owner stored earlier on this view under the same key.
        view.setTag(ViewTagKeys.savedStateRegistryOwnerKey, owner);
    }
}
