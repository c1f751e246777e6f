/*
 * Opens the browser screen and exercises the assistant dialog reached from the menu, the ad bar's
 * rotation and click, and direct analytics logging. All of it is checked against events the stub
 * records. Page text is fed by hand through the last JavaScript callback. Event lists are read and
 * cleared only while holding the stub's lock.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrinix.browser.api.AnalyticsClient;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** The AI assistant panel, the ad bar's rotation and events, and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AssistantAdsTest extends TestService {
    /**
     * A JSON string literal with its quotes, the form evaluateJavascript hands a string result in;
     * its three sentences show which one an answer picks.
     */
    private static final String PAGE = "\"The museum opens at nine. Tickets cost ten euros. Dogs stay outside.\"";

    /**
     * Fires the menu's listener for the assistant item directly, then returns the newest dialog,
     * which that item opens.
     */
    private static Dialog assistant(BrowserActivity browser) {
        browser.binding.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_assistant));
        return ShadowDialog.getLatestDialog();
    }

    /** Hands the page's text to the script callback of the last button, as the WebView would. */
    private static void pageText(BrowserActivity browser) {
        // Works only after a button has asked for page text; before that, there is no callback to
        // call.
        shadowOf(browser.currentTab().webView).getLastEvaluatedJavascriptCallback().onReceiveValue(PAGE);
    }

    @Test
    public void questionsAndSummariesAreAnsweredFromThePageAndEmptyQuestionsSendNothing() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        Dialog panel = assistant(browser);
        TextView reply = panel.findViewById(R.id.assistant_reply);
        EditText question = panel.findViewById(R.id.assistant_question);
        CharSequence before = reply.getText();
        // A question of spaces only counts as empty, so no script runs and the reply keeps its
        // earlier text.
        question.setText("   ");
        panel.findViewById(R.id.assistant_ask).performClick();
        assertNull(shadowOf(browser.currentTab().webView).getLastEvaluatedJavascript());
        assertEquals(before, reply.getText());

        question.setText("When does the museum open?");
        panel.findViewById(R.id.assistant_ask).performClick();
        // The placeholder stays until the page text arrives.
        assertEquals("Thinking\u2026", reply.getText().toString());
        pageText(browser);
        await(() -> reply.getText().toString().startsWith("["));
        // The answer must quote the question and pick the one page sentence about opening hours.
        assertTrue(reply.getText().toString(), reply.getText().toString().endsWith("On \"When does the museum open?\": The museum opens at nine."));

        panel.findViewById(R.id.assistant_summarize).performClick();
        pageText(browser);
        await(() -> reply.getText().toString().contains("Summary"));
        // The summary also ends with the first page sentence.
        assertTrue(reply.getText().toString(), reply.getText().toString().endsWith(": The museum opens at nine."));
    }

    /**
     * Counts events whose key holds exactly this string; events lacking the key are not counted.
     */
    private static long events(String key, String value) {
        synchronized (stub()) {
            return stub().anonymousEvents.stream().filter(e -> e.has(key) && e.get(key).getAsString().equals(value)).count();
        }
    }

    @Test
    public void theAdBarRotatesTheFeedsAdsByWeightAndLogsTheirEvents() {
        synchronized (stub()) {
            // Cleared first so that impression and click counts start at zero here.
            stub().anonymousEvents.clear();
        }
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Starting the screen shows the first ad, so the loop below counts impressions from 2.
        await(() -> events("event_type", "impression") == 1);
        assertEquals(View.VISIBLE, browser.binding.adBar.getVisibility());
        assertTrue(browser.binding.adImage.getDrawable() != null);
        // The feed rotates every 30 s; weights 3 and 1 give ad 1 three picks in four.
        for (int tick = 2; tick <= 48; tick++) {
            // Each idle moves the clock by one rotation, and the wait then needs exactly one more
            // impression, reaching 48 in total.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            final int shown = tick;
            await(() -> events("event_type", "impression") == shown);
        }
        long first = events("ad_id", "1"), second = events("ad_id", "2");
        assertEquals(48, first + second);
        // With 48 weighted picks the expected split is 36 to 12, but only both ads shown and ad 1
        // ahead are required.
        assertTrue(first + " to " + second, second > 0 && first > second);
        String text = browser.binding.adText.getText().toString();
        browser.binding.adBar.performClick();
        await(() -> events("event_type", "click") == 1);
        String link = shadowOf(browser).getNextStartedActivity().getData().toString();
        // Clicking opens the link of the ad on show, told apart by its text starting with Shop.
        assertEquals(text.startsWith("Shop") ? "https://shop.example/" : "https://news.example/", link);
    }

    @Test
    public void analyticsEventsReachTheService() {
        AnalyticsClient.INSTANCE.log((ScalerBrowserApp) RuntimeEnvironment.getApplication(), "video_scaled", "2x");
        await(() -> events("event_name", "video_scaled") == 1);
        List<JsonObject> sent;
        synchronized (stub()) {
            // The matching events are copied into a list while the lock is held, so reading them
            // afterwards needs no lock.
            sent = stub().anonymousEvents.stream().filter(e -> e.has("event_value") && e.get("event_value").getAsString().equals("2x")).toList();
        }
        // Every event is expected to carry the platform field; the first match is checked.
        assertEquals("android", sent.get(0).get("platform").getAsString());
    }
}
