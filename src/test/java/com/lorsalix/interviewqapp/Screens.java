package com.lorsalix.interviewqapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalix.interviewqapp.util.AppGlobals;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the screen tests share: fresh app state, idling, and reading what a screen shows. */
class Screens {

    static void resetGlobals() {
        AppGlobals.setAdShownCount(0);
        AppGlobals.setListViewIndex(0);
        AppGlobals.setScrollX(0);
        AppGlobals.setScrollY(0);
        AppGlobals.setClickedListViewPosition(new ArrayList<Integer>());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass, in which the screen is laid out. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Intent intent(Class<?> screen, String subject, String topic) {
        return new Intent().setClassName("com.lorsalix.interviewqapp", screen.getName())
                .putExtra("SUBJECT", subject).putExtra("TOPIC", topic);
    }

    /** The next screen that the activity started, asserted to be the given one. */
    static Intent next(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The texts of the given view in each row of the list, as laid out. */
    static List<String> rows(ListView list, int id) {
        frame();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
