package R;

import androidx.lifecycle.t_2;

public interface SavedStateOwner extends t_2{
    /**
     * Implementations are what ViewTags.setSavedStateOwner stores on a view.
     */
    c_2 getSavedStateRegistry();
}
