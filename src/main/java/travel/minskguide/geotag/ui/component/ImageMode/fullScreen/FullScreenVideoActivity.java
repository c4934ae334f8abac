/*
 * Plays one video full screen. onCreate switches the window to full screen, reads the item from
 * the "VIDEO" extra and passes its file path, along with an empty HashMap, to the player view's x
 * method. onPause calls the player's q method each time the screen pauses. The view is bound from
 * the layout by FullScreenVideoActivity_ViewBinding before onCreate uses it.
 */
package travel.minskguide.geotag.ui.component.ImageMode.fullScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.potyvideo.library.AndExoPlayerView;

import java.util.HashMap;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseActivity;

public class FullScreenVideoActivity extends BaseActivity
{
    @BindView(R.id.playerView)
    AndExoPlayerView playerView;

    /**
     * The "VIDEO" key must match the one onCreate reads.
     */
    public static Intent createIntent(Context context, MediaTableItem item)
    {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("VIDEO", item);
        return intent;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_full_sceen_video;
    }

    @Override
    protected void initPresenter()
    {

    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectFullScreenVideoActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setTitle("");

        Intent intent = getIntent();
        if(intent != null)
        {
            MediaTableItem mediaItem = intent.getParcelableExtra("VIDEO");
            playerView.x(mediaItem.getFilePath(), new HashMap<String, String>());
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Runs after the base pause on every pause, including when the activity is finishing.
        playerView.q();
    }
}
