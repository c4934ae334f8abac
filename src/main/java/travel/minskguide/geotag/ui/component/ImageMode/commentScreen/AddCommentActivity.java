/*
 * Lets the user edit the text description of one media item and hands the updated item back to the
 * screen that opened it. The item arrives as a Parcelable extra under "ITEM_IMAGE", and any
 * existing description prefills the field. The save menu action writes the text with
 * mediaItem.saveUserComment. On success it returns the item with RESULT_OK under the same key,
 * queues an interstitial ad and finishes. Empty text or a failed write shows an error and leaves
 * the screen open.
 */
package travel.minskguide.geotag.ui.component.ImageMode.commentScreen;

import app.export.Analytics;
import app.export.FontLoader;

import app.startup.PremiumHelperSetup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import travel.minskguide.geotag.GeoTagApp;
import travel.minskguide.geotag.R;
import travel.minskguide.geotag.repository.db.MediaTableItem;
import travel.minskguide.geotag.ui.base.BaseActivity;

public class AddCommentActivity extends BaseActivity
{
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.root)
    ConstraintLayout root;

    /**
     * Assigned only in onCreate, from the launching intent; the save handler writes the comment
     * through this instance and returns it to the caller.
     */
    private MediaTableItem mediaItem;

    /**
     * The "ITEM_IMAGE" key must match the one onCreate reads and the one the result intent uses.
     */
    public static Intent createIntent(Context context, MediaTableItem mediaItem)
    {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("ITEM_IMAGE", mediaItem);
        return intent;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void initPresenter()
    {

    }

    @Override
    protected void initViews()
    {
        super.initViews();
        edtComment.setTypeface(FontLoader.getTypeface(this));
    }

    @Override
    protected void injectDependencies()
    {
        ((GeoTagApp) getApplicationContext()).getAppComponent().injectAddCommentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setTitle(getString(R.string.cmd_comment_fornew));

        Intent intent = getIntent();
        if(intent != null)
        {
            mediaItem = intent.getParcelableExtra("ITEM_IMAGE");
            // The field is prefilled only when a description exists, so a new comment starts from
            // the layout's empty field.
            if (mediaItem.getImageDescription() != null)
            {
                edtComment.setText(mediaItem.getImageDescription());
            }
            Analytics.log(TAG, "Comment" + mediaItem.getImageDescription());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.save)
        {
            // Only a zero-length string is rejected, so text of a single space passes and is
            // saved. Returning true consumes the click, so the base handler never runs for a
            // rejected save.
            if (edtComment.getText().toString().isEmpty())
            {
                showError(getString(R.string.text_comment_emptyErrorMessage));
                return true;
            }
            boolean isDescriptionSaved= mediaItem.saveUserComment(edtComment.getText().toString());
            // A failed write keeps the screen open with the typed text.
            if(!isDescriptionSaved) {
                showError(getString(R.string.error_addingDescription));
                return true;
            }
            Analytics.log(TAG, "Comment" + mediaItem.getImageDescription() + "\nTextComm: " + edtComment.getText().toString());

            // The result carries the same item under the same key, so the caller can read the
            // newly saved description.
            Intent intent = new Intent();
            intent.putExtra("ITEM_IMAGE", mediaItem);
            setResult(RESULT_OK, intent);
            PremiumHelperSetup.showInterstitialAdOnNextActivity2(this);
            finish();
        }
        // Other menu items, and a save that succeeded, fall through to the base activity's
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Focus goes to the field on every resume, and SOFT_INPUT_STATE_VISIBLE asks the window to
        // open the keyboard so typing can start at once.
        edtComment.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
