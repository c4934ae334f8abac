/*
 * Contract for lifecycle owners that also expose a saved-state registry.
 */
package R;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner{
    SavedStateRegistry getSavedStateRegistry();
}
