/*
 * Tests the question screen for c_pro topics on a tall h1500dp screen, so every row of a short
 * list is laid out and can be read by child index. Each test opens the screen through controller
 * with a topic extra and reads rows with Screens.rows, which lets a frame pass first. Favourites,
 * edits and added questions go to the database file, so screens opened later in the same test see
 * them; several tests check this by reopening.
 */
package com.lorsalix.interviewqapp;

import static com.lorsalix.interviewqapp.Screens.frame;
import static com.lorsalix.interviewqapp.Screens.next;
import static com.lorsalix.interviewqapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.lorsalix.interviewqapp.util.TypefaceSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The questions of a topic, their search, favourites, hidden answers and editing an answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class TopicQuestionsActivityTest {

    /**
     * The stored answer to How are array elements stored?, the first arrays row. The update dialog
     * must open holding this text.
     */
    private static final String STORED = "In consecutive memory locations, the first at the lowest address.";

    /**
     * Each call builds a new screen over the current database; list uses it to reopen a topic and
     * see what was saved.
     */
    private ActivityController<TopicQuestionsActivity> controller(String topic) {
        return Screens.open(TopicQuestionsActivity.class, "c_pro", topic);
    }

    private ListView list(String topic) {
        return controller(topic).get().findViewById(R.id.listOfQA);
    }

    @Before
    public void setUp() {
        Screens.resetGlobals();
    }

    @Test
    public void showsTheTopicsQuestionsAndAnswersAndGoesBackToTheTopicList() {
        TopicQuestionsActivity questions = controller("arrays").get();
        CharSequence title = questions.getSupportActionBar().getTitle();
        assertEquals("ARRAYS", title.toString());
        // The title carries exactly one TypefaceSpan over its text.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
        ListView list = questions.findViewById(R.id.listOfQA);
        assertEquals(Arrays.asList("How are array elements stored?", "Can an array be resized?"),
                rows(list, R.id.question));
        // The second answer is shown with a real line break between its two sentences.
        assertEquals("No, a C array has a fixed size.\nUse malloc and realloc for a growing buffer.",
                rows(list, R.id.answer).get(1));
        // Back from a topic starts the topic list with the subject upper-cased as C_PRO.
        questions.onBackPressed();
        Intent back = next(questions, TopicsListActivity.class);
        assertEquals("C_PRO", back.getStringExtra("SUBJECT"));
    }

    @Test
    public void allQuestionsAndTopicAiListTheWholeSubjectAndAiGoesBackHome() {
        // All Questions and AI both list the whole subject, four questions. AI titles the screen
        // with the subject and goes back home rather than to the topic list.
        assertEquals(4, rows(list("All Questions"), R.id.question).size());
        TopicQuestionsActivity questions = controller("AI").get();
        assertEquals("C_PRO", questions.getSupportActionBar().getTitle().toString());
        assertEquals(4, rows(questions.findViewById(R.id.listOfQA), R.id.question).size());
        questions.onBackPressed();
        next(questions, MainActivity.class);
    }

    @Test
    public void upScrollsToTheTopAndTheFirstVisibleRowIsKeptAcrossPauseAndResume() throws Exception {
        // Twenty added questions make the arrays list longer than even the 1500dp screen, so
        // setSelection(12) can move it.
        for (int i = 0; i < 20; i++) {
            Screens.db().addNewQuestionAndAnswer("Question " + i, "Answer " + i, "c_pro", "arrays");
        }
        ActivityController<TopicQuestionsActivity> controller = controller("arrays");
        ListView list = controller.get().findViewById(R.id.listOfQA);
        list.setSelection(12);
        frame();
        // The list is moved to row 3 while paused, yet it is back at 12 after resume. So the first
        // visible row is saved on pause and restored on resume.
        controller.pause();
        list.setSelection(3);
        controller.resume();
        frame();
        assertEquals(12, list.getFirstVisiblePosition());
        controller.get().findViewById(R.id.buttonUp).performClick();
        // Up scrolls over several frames, so 40 frames of 50 ms each pass before the top is
        // checked.
        for (int i = 0; i < 40; i++) {
            frame();
        }
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void aTapColoursARowAndASecondTapClearsIt() {
        ListView list = list("All Questions");
        frame();
        int amber = list.getResources().getColor(R.color.material_amber100);
        int brown = list.getResources().getColor(R.color.material_brown100);
        // Row 1 is tapped twice and rows 2 and 3 once each. Rows 0 and 1 end amber, which is the
        // untapped colour, and rows 2 and 3 end brown, so a second tap clears the tap colour.
        int[] taps = {1, 2, 1, 3};
        for (int tap : taps) {
            list.performItemClick(list.getChildAt(tap), tap, tap);
        }
        frame();
        int[] expected = {amber, amber, brown, brown};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void searchFiltersByQuestionOrAnswerText() {
        TopicQuestionsActivity questions = controller("All Questions").get();
        ListView list = questions.findViewById(R.id.listOfQA);
        SearchView search = Screens.search(questions);
        // Matching ignores case: NULL POINTER finds the null pointer question, and consecutive
        // matches only through the arrays answer text.
        search.setQuery("NULL POINTER", false);
        assertEquals(Arrays.asList("What is a null pointer?"), rows(list, R.id.question));
        search.setQuery("consecutive", false);
        assertEquals(Arrays.asList("How are array elements stored?"), rows(list, R.id.question));
        search.setQuery("", false);
        assertEquals(4, rows(list, R.id.question).size());
    }

    @Test
    public void theHeartTogglesAFavouriteThatLastsAndTheBoxListsOnlyFavourites() {
        TopicQuestionsActivity questions = controller("All Questions").get();
        ListView list = questions.findViewById(R.id.listOfQA);
        frame();
        // Row 2 of All Questions is How are array elements stored?, the one the favourites list
        // shows below.
        ImageView heart = list.getChildAt(2).findViewById(R.id.favouriteImage);
        assertEquals(R.drawable.unlike, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        list.getChildAt(3).findViewById(R.id.favouriteImage).performClick();
        // Two taps on row 3's heart leave it unmarked, so only row 2 stays a favourite.
        list.getChildAt(3).findViewById(R.id.favouriteImage).performClick();

        questions.findViewById(R.id.favouriteBox).performClick();
        assertEquals(Arrays.asList("How are array elements stored?"), rows(list, R.id.question));
        questions.findViewById(R.id.favouriteBox).performClick();
        assertEquals(4, rows(list, R.id.question).size());

        // Reopening arrays shows that question's heart still liked, read back from the database.
        ListView reopened = list("arrays");
        frame();
        ImageView kept = reopened.getChildAt(0).findViewById(R.id.favouriteImage);
        assertEquals(R.drawable.like, shadowOf(kept.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBoxHidesAndShowsTheAnswers() {
        TopicQuestionsActivity questions = controller("arrays").get();
        ListView list = questions.findViewById(R.id.listOfQA);
        questions.findViewById(R.id.hideAnswersBox).performClick();
        frame();
        // Hiding makes the answer and the update button INVISIBLE, which keeps the row's space. A
        // second tap shows them again.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.answer).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.buttonUpdate).getVisibility());
        questions.findViewById(R.id.hideAnswersBox).performClick();
        frame();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.answer).getVisibility());
    }

    @Test
    public void updateSavesTheEditedAnswerWithLineBreaksStoredAsBackslashN() throws Exception {
        TopicQuestionsActivity questions = controller("arrays").get();
        ListView list = questions.findViewById(R.id.listOfQA);
        frame();
        list.getChildAt(0).findViewById(R.id.buttonUpdate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = Screens.find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals(STORED, input.getText().toString());
        // A CRLF and a blank line come back as a single line break, so breaks are normalised and
        // empty lines dropped before saving.
        input.setText("Next to each other.\r\n\nFirst at the lowest address.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Next to each other.\nFirst at the lowest address.", rows(list, R.id.answer).get(0));
        // The database stores the break as the two characters backslash and n; index 2 of the
        // c_pro list is this question. The reopened screen turns it back into a line break.
        assertEquals("Next to each other.\\nFirst at the lowest address.",
                Screens.db().getAllQuestionsSubjectwise("c_pro").get(2).getAnswer());
        assertEquals("Next to each other.\nFirst at the lowest address.",
                rows(list("arrays"), R.id.answer).get(0));

        // The search finds the edited answer, so the filtered data follows the edit. Closing the
        // search restores both arrays rows.
        SearchView search = Screens.search(questions);
        search.setQuery("next to", false);
        assertEquals(Arrays.asList("How are array elements stored?"), rows(list, R.id.question));
        Screens.closeSearch(search);
        assertEquals(2, rows(list, R.id.question).size());
    }
}
