/*
 * Drives the add-question form under Robolectric. setUp opens the pointers topic of c_pro, taps
 * the add menu item and checks that the started intent carries the topic upper-cased. It then
 * builds the form from that same intent, so the form starts as the app would start it. Each test
 * fills the two edit boxes through fill and presses add or close. It reads the outcome from the
 * latest toast, the latest dialog, the form's finishing state or a freshly opened question screen.
 */
package com.lorsalix.interviewqapp;

import static com.lorsalix.interviewqapp.Screens.next;
import static com.lorsalix.interviewqapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Adding a question. */
@RunWith(RobolectricTestRunner.class)
public class AddQuestionActivityTest {

    /**
     * The form under test, built anew in setUp for each test from the intent that the question
     * screen started.
     */
    private AddQuestionActivity form;

    private void fill(String question, String answer) {
        ((EditText) form.findViewById(R.id.questionEditBox)).setText(question);
        ((EditText) form.findViewById(R.id.answerEditBox)).setText(answer);
    }

    @Before
    public void setUp() {
        // AppGlobals is set through static calls, so resetting it first keeps ad counts and list
        // positions from another test out of this one.
        Screens.resetGlobals();
        TopicQuestionsActivity questions = Screens.open(TopicQuestionsActivity.class, "c_pro", "pointers").get();
        shadowOf(questions).clickMenuItem(R.id.action_add);
        // next asserts that the started screen is AddQuestionActivity and hands back its intent,
        // which is reused below to build the form.
        Intent add = next(questions, AddQuestionActivity.class);
        assertEquals("POINTERS", add.getStringExtra("TOPIC"));
        form = Robolectric.buildActivity(AddQuestionActivity.class, add).setup().get();
    }

    @Test
    public void addSavesTheQuestionAsAFavouriteOfItsTopicAndClearsTheForm() {
        // The question has a leading and a trailing space, and the later check expects it without
        // them, so the text is trimmed before it is stored.
        fill(" What is a dangling pointer? ", "A pointer to memory that was freed.");
        form.findViewById(R.id.buttonAdd).performClick();
        assertEquals("Data Added Successfully. Please check your favourites!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.questionEditBox)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.answerEditBox)).getText().toString());

        // A fresh question screen reads from the database, so the row shows only if the add was
        // stored. Ticking the favourite box narrows the list to favourites, which shows the new
        // question was saved as one.
        TopicQuestionsActivity questions = Screens.open(TopicQuestionsActivity.class, "c_pro", "pointers").get();
        questions.findViewById(R.id.favouriteBox).performClick();
        assertEquals(Collections.singletonList("What is a dangling pointer?"),
                rows(questions.findViewById(R.id.listOfQA), R.id.question));
    }

    @Test
    public void anEmptyQuestionOrAnswerGetsItsToastAndNothingIsSaved() throws Exception {
        // With both boxes empty, the question is reported first. Then a question with an answer of
        // only spaces gets the answer toast, so blank text counts as empty.
        form.findViewById(R.id.buttonAdd).performClick();
        assertEquals("Please enter question!", ShadowToast.getTextOfLatestToast());
        fill("What is a void pointer?", "   ");
        form.findViewById(R.id.buttonAdd).performClick();
        assertEquals("Please enter answer!", ShadowToast.getTextOfLatestToast());
        // Four is the number of c_pro questions that the question screen lists for All Questions,
        // so neither press added a row.
        assertEquals(4, Screens.db().getAllQuestionsCount("c_pro"));
    }

    @Test
    public void closeAsksFirstWhenAFieldHoldsText() {
        // Only the answer holds text, yet the dialog still appears, so text in either field is
        // enough to ask.
        fill("", "An answer");
        form.findViewById(R.id.buttonClose).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to close? You may lose entered data!",
                shadowOf(dialog).getMessage().toString());
        // Screens.idle runs the queued work of the dialog click before the finishing state is
        // read. The negative button leaves the form open, and the positive one then closes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(form.isFinishing());
        form.findViewById(R.id.buttonClose).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void closeWithAnEmptyFormClosesAtOnce() {
        // With both fields empty, close finishes the form at once and no alert dialog is ever
        // created.
        form.findViewById(R.id.buttonClose).performClick();
        assertTrue(form.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
