/*
 * Robolectric tests for sending feedback. The first opens the common-problems page and follows the
 * intent its button starts to a second FeedbackActivity. There it checks that the empty form is
 * refused, then fills the form in and expects the send to fail. The second seeds the operator_log
 * preferences with a count for today, so the send is refused at once. In both, the progress view
 * must end hidden.
 */
package com.example.simplecalculate.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.simplecalculate.R;
import com.example.simplecalculate.User;
import com.example.simplecalculate.ui.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 53: a filled feedback form is sent; with the server address hidden the send fails and says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackSendTest {
    @Before
    public void setUp() throws Exception {
        User.cleanInstall();
    }

    /**
     * Twenty rounds of idling and a 50 ms sleep give the send about one second of real time to
     * fail and post its toast.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void feedbackSendTakesTheFailurePath() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        FeedbackActivity problems = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        settle();
        // The intent the first activity starts is captured and used to build the form page, so its
        // extras pick the feedback tab.
        User.tap(problems.findViewById(R.id.connect_phone));  // the common-problems page opens the feedback tab
        Intent intent = shadowOf(problems).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        settle();
        User.tap(activity.findViewById(R.id.submit_btn));  // the empty form is refused
        assertEquals(activity.getString(R.string.contactinfomation_is_empty), ShadowToast.getTextOfLatestToast());
        User.type(activity.<EditText>findViewById(R.id.feed_input), "结果区字体希望能调大");
        User.type(activity.<EditText>findViewById(R.id.connect_text_phone), "someone@example.com");
        User.tap(activity.findViewById(R.id.submit_btn));
        settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The progress view must be GONE after the failure, so a failed send leaves no spinner
        // running.
        assertEquals(View.GONE, activity.findViewById(R.id.progress1).getVisibility());
    }

    /** Past the day's send count the form is refused before any request is made. */
    @Test
    public void feedbackPastTheDailyCountIsRefused() throws Exception {
        androidkeystore.AndroidKeyStoreProvider.install();
        // The map is keyed by today's date in yyyy-MM-dd form, and the stored count of 4 is
        // expected to be past the day's limit.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        RuntimeEnvironment.getApplication().getSharedPreferences("operator_log", 0).edit()
                .putString("map", "{\"contact\":\"\",\"" + today + "\":\"4\"}").commit();
        // The fragmentId extra, a resource id passed as a String, together with position 0 opens
        // the feedback tab directly, skipping the common-problems page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("fragmentId", String.valueOf(R.id.nav_app_feedback)).putExtra("position", 0);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        settle();
        User.type(activity.<EditText>findViewById(R.id.feed_input), "结果区字体希望能调大");
        User.type(activity.<EditText>findViewById(R.id.connect_text_phone), "someone@example.com");
        User.tap(activity.findViewById(R.id.submit_btn));
        settle();
        assertEquals(activity.getString(R.string.Cancel_operation_every_two_minutes), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress1).getVisibility());
    }
}
