/*
 * Opens the about screen with all permissions granted and checks its title, both descriptions and
 * the support button's label. It then taps the button and expects an ACTION_SENDTO intent with a
 * mailto address.
 */
package travel.minskguide.geotag.ui.component.aboutScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.PermissionLists;
import travel.minskguide.geotag.R;

/**
 * About: its texts, and the support button opening the premium helper's feedback (an e-mail to
 * support; the app is unpaid, so the plain support label and address).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsItsTextsAndTheSupportButtonOpensFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the app's full permission list before the screen is built.
        shadowOf(app).grantPermissions(PermissionLists.getAllPermissions());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(app.getString(R.string.about_title), activity.tvTitle.getText().toString());
        // The descriptions' wording is not fixed here, only that neither is empty.
        assertTrue(activity.tvDescription.getText().length() > 0);
        assertTrue(activity.tvSecondDescription.getText().length() > 0);
        assertEquals(app.getString(R.string.feedback_support), activity.btnSupport.getText().toString());

        activity.btnSupport.performClick();
        // The next started intent is the feedback the button opened.
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
    }
}
