/*
 * Tests the topic list of a subject: its title, its rows, what a tapped row starts, and search.
 * Each screen is opened with the subject in lower case and a null TOPIC extra.
 */
package com.lorsalix.interviewqapp;

import static com.lorsalix.interviewqapp.Screens.next;
import static com.lorsalix.interviewqapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.lorsalix.interviewqapp.util.Topic;
import com.lorsalix.interviewqapp.util.TypefaceSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The topic list and its search. */
@RunWith(RobolectricTestRunner.class)
public class TopicsListActivityTest {

    private TopicsListActivity open(String subject) {
        return Screens.open(TopicsListActivity.class, subject, null).get();
    }

    @Before
    public void setUp() {
        Screens.resetGlobals();
    }

    @Test
    public void listsAllQuestionsThenTheSubjectsTopicsAndOpensTheTappedOne() {
        TopicsListActivity topics = open("java_pro");
        CharSequence title = topics.getSupportActionBar().getTitle();
        // The subject is upper-cased and followed by Topics, and one TypefaceSpan covers the
        // title.
        assertEquals("JAVA_PRO Topics", title.toString());
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
        ListView list = topics.findViewById(R.id.list);
        // All Questions comes first, followed by the subject's topics in upper case.
        assertEquals(Arrays.asList("All Questions", "COLLECTIONS", "EXCEPTIONS"), rows(list, R.id.topic_name));

        // A tapped topic row passes its shown name as TOPIC, and row 0 passes All Questions.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("EXCEPTIONS", next(topics, TopicQuestionsActivity.class).getStringExtra("TOPIC"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("All Questions", next(topics, TopicQuestionsActivity.class).getStringExtra("TOPIC"));

        // Back from the topic list goes home, not to the chooser, and finishes the screen.
        topics.onBackPressed();
        next(topics, MainActivity.class);
        assertTrue(topics.isFinishing());
    }

    @Test
    public void aSubjectWithOneTopicOpensAllItsQuestionsAtOnce() throws Exception {
        // addAllTopics leaves only the given topic, as DatabaseHandlerTest's one-topic count
        // shows. c_pro thus has one topic, and the screen starts its questions at once with topic
        // AI instead of showing a list.
        Screens.db().addAllTopics(Collections.singletonList(new Topic("c_pro", "pointers")));
        TopicsListActivity topics = open("c_pro");
        assertEquals("AI", next(topics, TopicQuestionsActivity.class).getStringExtra("TOPIC"));
    }

    @Test
    public void searchFiltersTopicsByNameAndAnEmptyQueryOrClosingShowsAll() {
        TopicsListActivity topics = open("c_pro");
        ListView list = topics.findViewById(R.id.list);
        SearchView search = Screens.search(topics);
        // point matches only POINTERS. Tapping filtered row 0 opens POINTERS, so positions refer
        // to the filtered rows. An empty query brings back all three rows.
        search.setQuery("point", false);
        assertEquals(Collections.singletonList("POINTERS"), rows(list, R.id.topic_name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("POINTERS", next(topics, TopicQuestionsActivity.class).getStringExtra("TOPIC"));
        search.setQuery("", false);
        assertEquals(3, rows(list, R.id.topic_name).size());
        search.setQuery("arr", false);
        // Closing the search while arr is typed restores the full list in its usual order.
        Screens.closeSearch(search);
        assertEquals(Arrays.asList("All Questions", "ARRAYS", "POINTERS"), rows(list, R.id.topic_name));
    }
}
