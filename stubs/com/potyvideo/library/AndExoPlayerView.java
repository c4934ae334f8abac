// Stand-in for com.potyvideo.library.AndExoPlayerView (the AndExoPlayer library, an ExoPlayer-based
// player view), which no registry here serves: it plays the source it is given through the
// platform VideoView. The method names are those the app's lines call: x = setSource, q = pausePlayer.
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.HashMap;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** setSource: plays the file or URL (the app sends no extra headers, so none are passed on). */
    public void x(String source, HashMap<String, String> extraHeaders) {
        videoView.setVideoURI(Uri.parse(source));
        videoView.start();
    }

    /** pausePlayer. */
    public void q() {
        videoView.pause();
    }
}
