/*
 * Covers the way from the splash to home and from home to the subject chooser. The splash tests
 * wait in real time for the progress dialog to close, then advance the paused main looper's clock
 * to see when home is started. The chooser tests press each button and read the intent it started.
 * The last test checks that a scroll made in one chooser is restored in the next through
 * AppGlobals.
 */
package com.lorsalix.interviewqapp;

import static com.lorsalix.interviewqapp.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import com.lorsalix.interviewqapp.util.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The start, the home screen and the subject chooser. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        Screens.resetGlobals();
    }

    @Test
    public void splashWaitsThenOpensHomeFiveSecondsAfterItsDialogCloses() throws Exception {
        // setup takes the splash through to resumed, and by then the Please wait progress dialog
        // is showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        waitForTheDialogToClose();
        // 4900 ms after the dialog closed nothing has started, and 100 ms more, 5000 in all,
        // starts home. So the five-second delay counts from the dialog's closing, and the splash
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftOrRecreatedDuringItsDelayOpensHomeOnlyOnce() throws Exception {
        // This splash is left with back and destroyed during its delay; it must start nothing
        // later.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForTheDialogToClose();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivityController<SplashActivity> turned = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForTheDialogToClose();
        // recreate stands for a rotation. The new splash shows its dialog again, so the test waits
        // for it a second time before running out the delay.
        turned.recreate();
        waitForTheDialogToClose();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The recreated splash starts MainActivity once: next takes that start and a second read
        // finds none.
        next(turned.get(), MainActivity.class);
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }

    private static void waitForTheDialogToClose() throws InterruptedException {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Polls up to 500 times at 10 ms, about five seconds of real time. It idles the main
        // looper each round so that work posted to it can run, and fails if the dialog still
        // shows.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeOpensTheChooser() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.buttonProgramming).performClick();
        next(home, Main2Activity.class);
    }

    @Test
    public void chooserOpensEachSubjectHomeAndPrivacy() {
        Main2Activity chooser = Robolectric.setupActivity(Main2Activity.class);
        // Buttons and subjects pair by index; each click must start TopicsListActivity with the
        // matching lower-case SUBJECT extra.
        int[] buttons = {R.id.c_pro_button, R.id.cpp_pro_button, R.id.java_pro_button, R.id.jdbc_pro_button};
        String[] subjects = {"c_pro", "cpp_pro", "java_pro", "jdbc_pro"};
        for (int i = 0; i < buttons.length; i++) {
            chooser.findViewById(buttons[i]).performClick();
            assertEquals(subjects[i], next(chooser, TopicsListActivity.class).getStringExtra("SUBJECT"));
        }
        chooser.findViewById(R.id.buttonPrevious).performClick();
        next(chooser, MainActivity.class);
        // The privacy menu item starts an ACTION_VIEW intent whose data is the privacy terms URL
        // held in AppGlobals.
        shadowOf(chooser).clickMenuItem(R.id.action_privacy);
        Intent privacy = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppGlobals._PRIVACY_TERMS_URL, privacy.getDataString());
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void chooserKeepsItsScrollPositionAcrossVisits() {
        ScrollView first = Robolectric.setupActivity(Main2Activity.class).findViewById(R.id.scrollView2);
        Screens.idle();
        first.scrollTo(0, 60);
        // A device's frame tells the tree of the scroll; Robolectric draws no frame.
        ReflectionHelpers.callInstanceMethod(first.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The chooser stores scrollY in AppGlobals when the view tree reports the scroll. The
        // second chooser then opens at that same 60.
        assertEquals(60, (int) AppGlobals.getScrollY());
        ScrollView second = Robolectric.setupActivity(Main2Activity.class).findViewById(R.id.scrollView2);
        Screens.idle();
        assertEquals(60, second.getScrollY());
    }
}
