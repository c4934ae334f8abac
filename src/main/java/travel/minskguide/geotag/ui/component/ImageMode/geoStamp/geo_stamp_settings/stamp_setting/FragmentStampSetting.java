/*
 * Drives two seek bars that adjust the stamp on the host GeoStampActivity: one sets its alpha and
 * the other sets its width, from half the screen width up to the full width. In onViewCreated it
 * looks up the affected views on the activity and measures the screen width. onResume posts reads
 * of their current alpha and width back onto the bars, and onStop drops anything still pending.
 * Changes go through the activity's setStampAlpha and setStampLayoutParams.
 */
package travel.minskguide.geotag.ui.component.ImageMode.geoStamp.geo_stamp_settings.stamp_setting;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import java.util.Objects;

import travel.minskguide.geotag.R;
import travel.minskguide.geotag.ui.base.BaseFragment;
import travel.minskguide.geotag.ui.component.ImageMode.geoStamp.GeoStampActivity;

public class FragmentStampSetting extends BaseFragment {
    private int screenWidth;
    private ConstraintLayout previewContainer;
    private View stampBackgroundView;

    @BindView(2131362795)
    SeekBar seekTransparency;
    @BindView(2131362794)
    SeekBar seekScale;


    @Override
    protected void initData() { }

    @Override
    protected void initPresenter() { }

    private void measureScreenWidth() {
        // requireNonNull throws NullPointerException when the fragment has no context, so this
        // must run while the fragment is attached.
        final Display defaultDisplay = ((WindowManager) Objects.requireNonNull(this.getContext()).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
    }

    private void updateScaleSeekBar() {
        // Inverse of the scale listener's mapping. With screenWidth 1080, a width of 810 gives
        // (810 − 540) / 5.4 = 50, and any width up to 540, including the 0 of an unmeasured view,
        // gives 0.
        this.seekScale.setProgress(this.previewContainer.getWidth() <= this.screenWidth * 0.5 ? 0 : (int) Math.round((this.previewContainer.getWidth() - this.screenWidth * 0.5) / (this.screenWidth * 0.5 / 100.0)));
    }

    private void updateTransparencySeekBar() {
        // Alpha 0..1 becomes progress 0..100, so an alpha of 0.35 gives 35.
        this.seekTransparency.setProgress((int) Math.round(this.stampBackgroundView.getAlpha() * 100.0));
    }

    private void setupSeekBarListeners() {
        this.seekTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress i becomes alpha i / 100, so 35 is sent as 0.35. This fires on programmatic
            // setProgress changes as well as on user drags.
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
                ((GeoStampActivity) Objects.requireNonNull(FragmentStampSetting.this.getActivity())).setStampAlpha(i / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) { }
        });
        this.seekScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
                // Edits the container's own params object and hands it to the activity. With
                // screenWidth 1080, progress 50 gives 5.4 × 50 + 540 = 810 pixels.
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewContainer.getLayoutParams();
                // Progress 0..100 maps the width from half to the full screen width
                layoutParams.width = (int) (screenWidth * 0.5 / 100.0 * i + screenWidth * 0.5);
                ((GeoStampActivity) Objects.requireNonNull(FragmentStampSetting.this.getActivity())).setStampLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) { }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to run later on the view's queue; if it ran before layout, getWidth() would be 0
        // and the bar would show 0. If the progress changes, the scale listener fires and writes
        // the rounded width back.
        this.previewContainer.post(this::updateScaleSeekBar);
        this.stampBackgroundView.post(this::updateTransparencySeekBar);
    }

    @Override
    public void onStop() {
        // Removes everything pending on each view's handler, including the two posts from onResume(),
        // before super.onStop() runs.
        this.previewContainer.getHandler().removeCallbacksAndMessages(null);
        this.stampBackgroundView.getHandler().removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void initViews() { }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stamp_settings;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This works because the listeners read previewContainer only when they fire, and nothing
        // here changes progress before the lookups below.
        this.setupSeekBarListeners();
        this.measureScreenWidth();
        this.previewContainer = ((GeoStampActivity) Objects.requireNonNull(this.getActivity())).findViewById(2131362847);
        this.stampBackgroundView = ((GeoStampActivity) Objects.requireNonNull(this.getActivity())).findViewById(R.id.stamp_background);
    }
}
