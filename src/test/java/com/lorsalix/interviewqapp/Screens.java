package com.lorsalix.interviewqapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.AppGlobals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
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

    /** Opens the screen as the app does, with its SUBJECT and TOPIC extras. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String subject, String topic) {
        return Robolectric.buildActivity(screen, new Intent().setClassName("com.lorsalix.interviewqapp",
                screen.getName()).putExtra("SUBJECT", subject).putExtra("TOPIC", topic)).setup();
    }

    /** The app's database in its files folder, prepared as the screens prepare it. */
    static DatabaseHandler db() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(context, context.getFilesDir().getAbsolutePath());
        db.prepareDatabase();
        return db;
    }

    /** The screen's action bar search, opened. */
    static SearchView search(Activity activity) {
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        search.setIconified(false);
        return search;
    }

    /** Taps the search's close button twice: the first clears the query, the second closes it. */
    static void closeSearch(SearchView search) {
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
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
