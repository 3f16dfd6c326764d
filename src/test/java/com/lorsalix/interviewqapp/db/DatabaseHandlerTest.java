/*
 * Tests DatabaseHandler against a file named AllInterviewQuestions in the app's files folder.
 * setUp asserts the file is absent, and prepareDatabase then creates it, so each test starts from
 * the 16 questions that ship. setVersion opens the file directly to rewrite the dbVersion table,
 * which lets a test make the file look older.
 */
package com.lorsalix.interviewqapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorsalix.interviewqapp.util.InterviewQuestion;
import com.lorsalix.interviewqapp.util.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Preparing the database, DatabaseHandler's other calls, and the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private File file;
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        file = new File(context.getFilesDir(), "AllInterviewQuestions");
        db = new DatabaseHandler(context, context.getFilesDir().getAbsolutePath());
        // prepareDatabase keeps a current file, so a leftover one would carry state in; this
        // assertion guards the fresh start.
        assertFalse(file.exists());
        db.prepareDatabase();
    }

    private List<String> questions(List<InterviewQuestion> items) {
        List<String> questions = new ArrayList<>();
        for (InterviewQuestion item : items) {
            questions.add(item.getQuestion());
        }
        return questions;
    }

    private void setVersion(int version) {
        // The UPDATE has no WHERE, so every row of dbVersion gets the new version.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("UPDATE dbVersion SET version_id = ?", new Object[] {version});
        raw.close();
    }

    @Test
    public void prepareCopiesTheAssetThenKeepsAVersion2FileAndReplacesAnOlderOne() throws Exception {
        assertTrue(file.exists());
        assertEquals(16, db.getAllQuestions().size());
        // After a favourite is set on id 1, preparing again keeps the count at 1 for c_pro
        // pointers, so a current file is left as it is.
        db.updateFavourites(1, 1);
        db.prepareDatabase();
        assertEquals(1, db.getFavouriteCount("c_pro", "pointers"));

        // Once marked as version 1, the file is replaced on prepare: the favourite is gone and the
        // 16 questions are back.
        setVersion(1);
        db.prepareDatabase();
        assertEquals(0, db.getFavouriteCount("c_pro", "pointers"));
        assertEquals(16, db.getAllQuestions().size());
    }

    @Test
    public void favouritesAreOnlyFavouritesOfTheTopicOrOfTheWholeSubjectForAllQuestionsAndAi() {
        // Of ids 2 and 3 only the null pointer question is in POINTERS. All Questions and AI both
        // count the subject's two favourites, and JAVA_PRO has none. Upper-case subject and topic
        // still match the stored rows.
        db.updateFavourites(2, 1);
        db.updateFavourites(3, 1);
        assertEquals(Arrays.asList("What is a null pointer?"),
                questions(db.getAllFavouriteQuestions("C_PRO", "POINTERS")));
        assertEquals(2, db.getAllFavouriteQuestions("C_PRO", "All Questions").size());
        assertEquals(2, db.getAllFavouriteQuestions("C_PRO", "AI").size());
        assertEquals(0, db.getAllFavouriteQuestions("JAVA_PRO", "AI").size());
    }

    @Test
    public void callsThatReadByPositionTakeIdAtOneAndShowAtEight() {
        db.updateFavourites(6, 1);
        // Element 5 of getAllQuestions is id 6, whose fields read back as favourite 1, visited 0
        // and show 1.
        InterviewQuestion sixth = db.getAllQuestions().get(5);
        assertEquals(6, (int) sixth.getId());
        assertEquals("What is a virtual function?", sixth.getQuestion());
        assertEquals(1, (int) sixth.getFavorite());
        assertEquals(0, (int) sixth.getVisited());
        assertEquals(1, (int) sixth.getShow());
        List<InterviewQuestion> cpp = db.getAllQuestionsSubjectwise("CPP_PRO");
        assertEquals(Arrays.asList(5, 6, 7, 8), Arrays.asList(cpp.get(0).getId(), cpp.get(1).getId(),
                cpp.get(2).getId(), cpp.get(3).getId()));
        // Position 1 of the most-visited cpp_pro list is the question marked as favourite above.
        assertEquals(1, (int) db.getAllMostVisitedQuestions("cpp_pro").get(1).getFavorite());
    }

    @Test
    public void otherCallsWorkOnTheShippedSchema() throws Exception {
        // addAllQuestions returns 1 for two questions. Afterwards C_PRO counts 0 and JAVA_PRO 2,
        // so it replaces the stored questions; addAllTopics likewise leaves only STREAMS.
        assertEquals(1, db.addAllQuestions(Arrays.asList(
                new InterviewQuestion("java_pro", "streams", "What is a stream?", "A sequence of elements.", 0, 0, 1),
                new InterviewQuestion("java_pro", "streams", "Is a stream reusable?", "No.", 0, 0, 1))));
        assertEquals(1, db.addAllTopics(Arrays.asList(new Topic("java_pro", "streams"))));
        assertEquals(2, db.getAllQuestionsCount("JAVA_PRO"));
        assertEquals(0, db.getAllQuestionsCount("C_PRO"));
        List<Topic> topics = db.getAllTopics("JAVA_PRO");
        // Topic names come back upper-cased.
        assertEquals("STREAMS", topics.get(0).getTopic());
        assertEquals(1, topics.size());
        assertEquals(2, db.getCountOfQuestionsPerTopicwise("java_pro", "streams").get(0).getCount());

        // The id is taken from the list rather than assumed, as the table was just replaced.
        int id = db.getAllQuestionsSubjectwise("java_pro").get(1).getId();
        assertEquals(1, db.updateFavourites(id, 1));
        assertEquals(1, db.getFavouriteCount("java_pro", "streams"));
        // updateAnswer reports one changed row, and position 1 of getAllQuestions reads back the
        // new answer.
        assertEquals(1, db.updateAnswer(id, "Not once it has been used."));
        assertEquals("Not once it has been used.", db.getAllQuestions().get(1).getAnswer());
        assertEquals(1, db.addNewQuestionAndAnswer("Is a stream lazy?", "Yes.", "java_pro", "streams"));
        assertEquals(3, db.getAllQuestionsCount("JAVA_PRO"));

        // dbVersion exists while FAVOURITES is not a table in this schema. deleteDb removes the
        // file itself.
        assertTrue(db.isTableExists("dbVersion"));
        assertFalse(db.isTableExists("FAVOURITES"));
        db.deleteDb();
        assertFalse(file.exists());
    }
}
