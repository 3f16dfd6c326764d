/*
 * Checks ad requests by reading the messages the app logs under the tag Ads. Each screen is opened
 * with jdbc_pro and statements extras, the same way the app passes them.
 */
package com.lorsalix.interviewqapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Ads, through the stand-in, which logs each request under the tag Ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each read drains the log, so it returns only what was logged since the previous read; this
     * lets the loop below judge one opening at a time.
     */
    private List<String> requests() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    private void open(Class<? extends Activity> screen) {
        Screens.open(screen, "jdbc_pro", "statements");
    }

    @Before
    public void setUp() {
        Screens.resetGlobals();
        ShadowLog.clear();
    }

    @Test
    public void startInitialisesAdsAndTheChooserAndTopicListRequestABanner() {
        open(SplashActivity.class);
        // The first message after the splash starts is the initialise call with the configured app
        // id.
        assertEquals("initialize YOUR_ADMOB_APP_ID", requests().get(0));
        open(Main2Activity.class);
        assertEquals(List.of("banner request"), requests());
        open(TopicsListActivity.class);
        assertEquals(List.of("banner request"), requests());
    }

    @Test
    public void everySeventhScreenOpeningOfAnyKindRequestsAnInterstitial() {
        List<Class<? extends Activity>> screens = List.of(Main2Activity.class, TopicsListActivity.class,
                TopicQuestionsActivity.class, AddQuestionActivity.class);
        // Openings cycle through the four screens by opening % 4, starting at index 1, so every
        // kind of screen is counted. For example, opening 7 gives 7 % 4 = 3, which is
        // AddQuestionActivity. The interstitial is expected on openings 7 and 14 and on no other,
        // whichever screen they land on.
        for (int opening = 1; opening <= 14; opening++) {
            open(screens.get(opening % screens.size()));
            boolean requested = requests().contains("interstitial request YOUR_ADMOB_FULL_ID");
            assertEquals("opening " + opening, opening % 7 == 0, requested);
        }
    }
}
