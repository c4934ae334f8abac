package observable;

import android.content.Context;

/**
 * The context that ApiObservable builds its Google API client on.
 */
public class ApiClient {

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
