/*
 * Keeps a copy of the interview-question SQLite database that ships in the app's assets, in a
 * directory the caller names, and runs the app's reads and writes against that file.
 * prepareDatabase must run first: it copies the asset when the file is missing, or when the file's
 * dbVersion row is older than DATABASE_VERSION. Every other method opens the file read-write
 * without asking SQLite to create it, runs one statement, and closes the handle before returning.
 * Most of them swallow exceptions and return an empty list or 0. Subjects and topics are written
 * uppercase and matched by upper- or lower-casing both sides, so callers may pass any case.
 */
package com.lorsalix.interviewqapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsalix.interviewqapp.util.InterviewQuestion;
import com.lorsalix.interviewqapp.util.Topic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static String DB_NAME = "AwesomeInterviewQuestions";
	/**
	 * The same name is used three ways: as the helper's database name, as the asset file to copy,
	 * and as the file name inside the target directory.
	 */
	private static final String DATABASE_NAME = "AllInterviewQuestions";

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// TABLE NAMES
	private static final String TABLE_TOPICS = "TOPICS";
	private static final String TABLE_INTERVIEW = "INTERVIEW_QUESTIONS";
	// COLUMN NAMES FOR INTERVIEW QUESTIONS TABLE
	private static final String KEY_ID = "ID";
	/**
	 * These names serve both as ContentValues keys for inserts and updates and as getColumnIndex
	 * lookups, so they must match the column names in the asset database exactly.
	 */
	private static final String KEY_SUBJECT = "SUBJECT";
	private static final String KEY_TOPIC = "TOPIC";
	private static final String KEY_QUESTION = "QUESTION";
	private static final String KEY_ANSWER = "ANSWER";
	private static final String KEY_FAVOURITE = "FAVOURITE";
	private static final String KEY_VISITED = "VISITED";
	private static final String KEY_SHOW = "SHOW";

	private static final String TAG = "DatabaseHelper";

	private String DB_PATH = "";

	private String pathToSaveDBFile;

	/**
	 * Each method that sets this field opens a fresh handle into it and closes it in its finally
	 * block. After such a call returns normally, the field holds a closed database.
	 */
	public SQLiteDatabase sQLiteDatabase;

	private Context mycontext;

	/**
	 * The stored path is the given directory plus the fixed file name; for example, a directory
	 * "dir" gives "dir/AllInterviewQuestions".
	 */
	public DatabaseHandler(Context context, String pathToSaveDBFile) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mycontext = context;
		this.pathToSaveDBFile = pathToSaveDBFile + "/" + DATABASE_NAME;
	}

	/**
	 * Check the database exists or not
	 * 
	 * @return true if exists
	 */
	private boolean checkDataBase() {
		// Only checks that a file exists at the path; a truncated or non-database file still
		// counts as present.
		try {
			File dbFile = new File(pathToSaveDBFile);
			return dbFile.exists();

		} catch (SQLiteException e) {
			return false;
		}
	}

	/**
	 * Does nothing because the tables come from the asset file that prepareDatabase copies, and
	 * this class opens that file directly instead of through the helper's getters; the same holds
	 * for onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}

	/**
	 * Copies the database from the local assets folder to pathToSaveDBFile,
	 * from where it can be accessed and handled. This is done by transferring
	 * the bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Open the target db file as the output stream
		FileOutputStream myOutput = new FileOutputStream(pathToSaveDBFile);

		// Open your local db as the input stream
		InputStream myInput = mycontext.getAssets().open(DATABASE_NAME);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at the end of the asset, so a file of
		// 2500 bytes takes three writes of 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();

	}

	/**
	 * Opens the copied file, not the asset, so the result is the version of the database already
	 * on disk.
	 */
	private int getVersionId() {
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		int versionId = 0;
		try {
			String sql = "SELECT version_id FROM dbVersion";
			// If the dbVersion table is missing or empty, the query or getInt throws; the catch
			// turns that into 0, which makes prepareDatabase replace the file.
			Cursor cursor = sQLiteDatabase.rawQuery(sql, null);
			cursor.moveToFirst();
			versionId = cursor.getInt(0);
			cursor.close();

		} catch (Exception e) {
			versionId = 0;
		} finally {
			sQLiteDatabase.close();
		}
		return versionId;

	}

	/**
	 * Delete the database file
	 */
	public void deleteDb() throws IOException {
		File dbFile = new File(pathToSaveDBFile);
		if (dbFile.exists()) {
			dbFile.delete();
		}
	}

	/**
	 * 
	 * Copies the database from the assets if it is missing or outdated
	 * 
	 * @throws IOException
	 */
	public void prepareDatabase() throws IOException {
		// The order matters: the version is read only when the file exists, because opening a
		// missing file read-write without the create flag fails.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// Check whether the database version is same as in Assets or else
			// delete the old database
			int versionId = getVersionId();
			// With DATABASE_VERSION at 2, a stored version_id of 1, or a 0 from a failed read,
			// deletes the file and copies the asset again; a stored 2 or higher keeps the existing
			// file and its favourites and edits.
			if (DATABASE_VERSION > versionId) {
				deleteDb();
				copyDataBase();
			}

		} else {
			copyDataBase();
		}
	}

	/**
	 * 
	 * @param subject
	 *            Getting all the topics section
	 * @return
	 */
	public List<Topic> getAllTopics(String subject) {
		List<Topic> topic = new ArrayList<Topic>();
		// The inner join keeps only topics that appear in both tables, so a topic listed in TOPICS
		// with no questions is left out, and a question whose topic is not in TOPICS is not
		// counted. The COUNT and TOPIC aliases are what getColumnIndex looks up below.
		String selectQuery = "SELECT COUNT(I.QUESTION) COUNT, I.TOPIC TOPIC FROM TOPICS T, INTERVIEW_QUESTIONS I  WHERE T.SUBJECT = "
				+ "I.SUBJECT AND T.TOPIC = I.TOPIC AND UPPER(T.SUBJECT) = ?"
				+ " GROUP BY I.TOPIC ORDER BY TOPIC ;";

		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toUpperCase() });

		try {

			// An exception while reading rows is swallowed, so the caller gets the topics read
			// before it. Each Topic carries the subject string exactly as the caller passed it,
			// not the stored uppercase value.
			if (cursor.moveToFirst()) {
				do {
					Topic tItem = new Topic();
					tItem.setCount(cursor.getInt(cursor.getColumnIndex("COUNT")));
					tItem.setSubject(subject);
					tItem.setTopic(cursor.getString(cursor
							.getColumnIndex("TOPIC")));
					topic.add(tItem);
				} while (cursor.moveToNext());
			}

		} catch (Exception sqle) {
		} finally {
			cursor.close();
			sQLiteDatabase.close();
		}
		return topic;
	}

	/**
	 * Getting all the questions
	 * 
	 * @return
	 */
	public List<InterviewQuestion> getAllQuestions() {
		List<InterviewQuestion> topics = new ArrayList<InterviewQuestion>();
		// Returns every question of every subject, ordered by ID.
		String selectQuery = "SELECT * FROM " + TABLE_INTERVIEW
				+ " order by ID;";
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);

		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, null);

		try {

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					InterviewQuestion interviewQuestion = new InterviewQuestion();
					// Fields are read by position 1 to 8 of SELECT *, so this mapping depends on
					// the table's column order, and column 0 is never read.
					interviewQuestion.setId(cursor.getInt(1));
					interviewQuestion.setSubject(cursor.getString(2));
					interviewQuestion.setTopic(cursor.getString(3));
					interviewQuestion.setQuestion(cursor.getString(4));
					interviewQuestion.setAnswer(cursor.getString(5));
					interviewQuestion.setFavorite(cursor.getInt(6));
					interviewQuestion.setVisited(cursor.getInt(7));
					interviewQuestion.setShow(cursor.getInt(8));

					topics.add(interviewQuestion);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return topics;
	}

	/**
	 * Gets all the mostvisited questions using sqlite db
	 * 
	 * @return list of interview questions
	 */
	public List<InterviewQuestion> getAllMostVisitedQuestions(String subject) {
		List<InterviewQuestion> interviewQuestions = new ArrayList<InterviewQuestion>();
		// Rows are sorted by VISITED ascending and then by ID, so the questions with the lowest
		// VISITED values come first.
		String selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE "
				+ "lower(" + KEY_SUBJECT + ") = ?"
				+ " order by VISITED, ID;";
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toLowerCase() });
		try {

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					InterviewQuestion interviewQuestion = new InterviewQuestion();
					interviewQuestion.setId(cursor.getInt(1));
					interviewQuestion.setSubject(cursor.getString(2));
					interviewQuestion.setTopic(cursor.getString(3));
					interviewQuestion.setQuestion(cursor.getString(4));
					interviewQuestion.setAnswer(cursor.getString(5));
					interviewQuestion.setFavorite(cursor.getInt(6));
					interviewQuestion.setVisited(cursor.getInt(7));
					interviewQuestion.setShow(cursor.getInt(8));

					interviewQuestions.add(interviewQuestion);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return interviewQuestions;
	}

	/**
	 * Gets all the favourite questions using sqlite db
	 * 
	 * @param topic
	 * 
	 * @return list of interview questions
	 */
	public List<InterviewQuestion> getAllFavouriteQuestions(String subject, String topic) {
		List<InterviewQuestion> questionList = new ArrayList<InterviewQuestion>();
		String selectQuery = "";
		String[] selectionArgs;
		// Either topic name, in any case, drops the topic filter and returns every favourite of
		// the subject. For example, "Java Basics" filters on both subject and topic, while "ALL
		// QUESTIONS" filters on subject alone. A null topic throws before the database is opened.
		if (!topic.equalsIgnoreCase("all questions")
				&& !topic.equalsIgnoreCase("ai")) {
			selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE " + "lower(" + KEY_SUBJECT
					+ ") = ?" + " AND  lower(" + KEY_TOPIC + ") = ?"
					+ " AND " + KEY_FAVOURITE + " = 1 order by ID;";
			selectionArgs = new String[] { subject.toLowerCase(), topic.toLowerCase() };
		} else {
			selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE " + "lower(" + KEY_SUBJECT
					+ ") = ?"
					+ " AND " + KEY_FAVOURITE + " = 1 order by ID;";
			selectionArgs = new String[] { subject.toLowerCase() };
		}
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, selectionArgs);

		try {

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					InterviewQuestion interviewQuestion = new InterviewQuestion();
					// Unlike the positional readers, this one looks columns up by name, so it does
					// not depend on column order.
					interviewQuestion.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					interviewQuestion.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
					interviewQuestion.setTopic(cursor.getString(cursor.getColumnIndex(KEY_TOPIC)));
					interviewQuestion.setQuestion(cursor.getString(cursor.getColumnIndex(KEY_QUESTION)));
					interviewQuestion.setAnswer(cursor.getString(cursor.getColumnIndex(KEY_ANSWER)));
					interviewQuestion.setFavorite(cursor.getInt(cursor.getColumnIndex(KEY_FAVOURITE)));
					interviewQuestion.setVisited(cursor.getInt(cursor.getColumnIndex(KEY_VISITED)));
					interviewQuestion.setShow(cursor.getInt(cursor.getColumnIndex(KEY_SHOW)));

					questionList.add(interviewQuestion);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return questionList;
	}

	/**
	 * 
	 * Bulk insertion of all interview questions
	 * 
	 * @param questionItems
	 */
	public int addAllQuestions(List<InterviewQuestion> questionItems) {
		// The DELETE runs before the try block and outside any transaction. If an insert later
		// throws, the table keeps only the rows inserted so far, and the method returns 0.
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		// delete all from interview questions table
		sQLiteDatabase.execSQL("DELETE FROM " + TABLE_INTERVIEW);
		int status = 0;
		try {
			for (InterviewQuestion questionItem : questionItems) {
				ContentValues values = new ContentValues();
				values.put(KEY_SUBJECT, questionItem.getSubject().toUpperCase());
				values.put(KEY_TOPIC, questionItem.getTopic().toUpperCase());
				values.put(KEY_QUESTION, questionItem.getQuestion());
				values.put(KEY_ANSWER, questionItem.getAnswer());
				values.put(KEY_FAVOURITE, 0);
				values.put(KEY_VISITED, 0);
				values.put(KEY_SHOW, 1);
				// insert row
				sQLiteDatabase.insert(TABLE_INTERVIEW, null, values);
			}
			// Status becomes 1 once the loop ends without throwing. A row that insert rejects by
			// returning -1 does not change it, so 1 does not prove that every row was stored.
			status = 1;
		} catch (Exception we) {
			status = 0;
		} finally {
			sQLiteDatabase.close();
		}
		return status;
	}

	/**
	 * Replaces the whole TOPICS table in the same way addAllQuestions replaces the questions:
	 * delete first, then insert with uppercase subject and topic, and return 1 only if the loop
	 * finishes.
	 */
	public int addAllTopics(List<Topic> topics) {
		int status = 0;
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		// delete all from topics table
		sQLiteDatabase.execSQL("DELETE FROM " + TABLE_TOPICS);
		try {
			for (Topic topicItem : topics) {
				ContentValues values = new ContentValues();
				values.put(KEY_SUBJECT, topicItem.getSubject().toUpperCase());
				values.put(KEY_TOPIC, topicItem.getTopic().toUpperCase());
				sQLiteDatabase.insert(TABLE_TOPICS, null, values);
			}
			status = 1;
		} catch (Exception we) {
			status = 0;
		} finally {
			sQLiteDatabase.close();
		}
		return status;
	}

	/**
	 * 
	 * @param id
	 * @param fav
	 * @return
	 */
	public int updateFavourites(int id, int fav) {
		int status = 0;
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		try {

			// updating row
			ContentValues values = new ContentValues();
			values.put(KEY_FAVOURITE, fav);
			// update returns the number of rows it changed, so the caller gets 0 when no row has
			// this ID or when an exception is swallowed.
			status = sQLiteDatabase.update(TABLE_INTERVIEW, values, KEY_ID
					+ " = ?", new String[] { String.valueOf(id) });

		} catch (Exception e) {

		} finally {
			sQLiteDatabase.close();
		}
		return status;
	}

	/**
	 * 
	 * @param id
	 * @param ans
	 * @return
	 */
	public int updateAnswer(int id, String ans) {
		int status = 0;
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			// UPDATING ROW
			ContentValues values = new ContentValues();
			values.put(KEY_ANSWER, ans);
			// updating row
			status = sQLiteDatabase.update(TABLE_INTERVIEW, values,
					KEY_ID + " = ?", new String[] { String.valueOf(id) });

		} catch (Exception e) {
			status = 0;
		} finally {
			sQLiteDatabase.close();
		}

		return status;
	}

	/**
	 * getting Favourite Count
	 * 
	 * @param topic
	 * @return
	 */
	public int getFavouriteCount(String subject, String topic) {
		int favCount = 0;
		// Counting only joined rows means a favourite is counted just when its subject and topic
		// pair also exists in TOPICS. FAVOURITE = 1 with GROUP BY FAVOURITE gives at most one row.
		// When there are no favourites no row comes back, and favCount stays 0.
		String selectQuery = "SELECT COUNT(I.QUESTION) COUNT FROM TOPICS T, INTERVIEW_QUESTIONS I  WHERE T.SUBJECT = I.SUBJECT AND T.TOPIC = I.TOPIC AND UPPER(I.SUBJECT) = ?"
				+ " AND UPPER(I.TOPIC) = ?"
				+ " AND FAVOURITE = 1 GROUP BY I.FAVOURITE;";
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toUpperCase(), topic.toUpperCase() });

		try {

			// reading the count from the first row
			if (cursor.moveToFirst()) {
				favCount = cursor.getInt(cursor.getColumnIndex("COUNT"));
			}
		} catch (Exception ex) {
		} finally {
			// close the cursor
			cursor.close();
			sQLiteDatabase.close();
		}
		return favCount;
	}

	/**
	 * getting Topic Count
	 * 
	 * @param subject
	 * @param topic
	 * @return
	 */
	public List<Topic> getCountOfQuestionsPerTopicwise(String subject, String topic) {
		List<Topic> topicItems = new ArrayList<Topic>();
		// COUNT without GROUP BY always returns exactly one row, so the list normally holds a
		// single Topic whose count may be 0. Unlike getFavouriteCount, this query does not join
		// TOPICS.
		String selectQuery = "SELECT COUNT(1) FROM INTERVIEW_QUESTIONS I "
				+ "WHERE UPPER(I.SUBJECT) = ?"
				+ " AND UPPER(I.TOPIC) = ?";
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toUpperCase(), topic.toUpperCase() });

		try {
			if (cursor.moveToFirst()) {
				Topic tpItem = null;
				do {
					tpItem = new Topic();
					// The subject and topic are copied from the arguments, so they keep the
					// caller's casing.
					tpItem.setCount(cursor.getInt(0));
					tpItem.setSubject(subject);
					tpItem.setTopic(topic);
					topicItems.add(tpItem);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			// close the cursor
			cursor.close();
			sQLiteDatabase.close();
		}
		return topicItems;
	}

	/**
	 * Check table exists or not
	 * 
	 * @param tableName
	 * @return Boolean based on failure or success
	 */
	public boolean isTableExists(String tableName) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		// The database is opened before the null check, so a missing file fails here even when
		// tableName is null.
		if (tableName == null || !db.isOpen()) {
			db.close();
			return false;
		}
		Cursor cursor = db
				.rawQuery(
						"SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?",
						new String[] { "table", tableName });
		if (!cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return false;
		}
		// The query selects the constant 1, so when a matching sqlite_master row exists the count
		// is 1 and the method returns true.
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count > 0;
	}

	/**
	 * Same column-by-position mapping as getAllQuestions, limited to one subject and ordered by
	 * ID.
	 */
	public List<InterviewQuestion> getAllQuestionsSubjectwise(String subject) {
		List<InterviewQuestion> interviewQuestions = new ArrayList<InterviewQuestion>();
		String selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE "
				+ "lower(" + KEY_SUBJECT + ") = ?"
				+ " order by ID;";
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toLowerCase() });
		try {

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					InterviewQuestion interviewQuestion = new InterviewQuestion();
					interviewQuestion.setId(cursor.getInt(1));
					interviewQuestion.setSubject(cursor.getString(2));
					interviewQuestion.setTopic(cursor.getString(3));
					interviewQuestion.setQuestion(cursor.getString(4));
					interviewQuestion.setAnswer(cursor.getString(5));
					interviewQuestion.setFavorite(cursor.getInt(6));
					interviewQuestion.setVisited(cursor.getInt(7));
					interviewQuestion.setShow(cursor.getInt(8));

					interviewQuestions.add(interviewQuestion);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return interviewQuestions;
	}

	/**
	 * Count of all Questions
	 * 
	 * @param subject
	 *            : subject
	 * @return
	 */
	public int getAllQuestionsCount(String subject) {
		// count(1) yields one row, so the loop reads the value once; an unknown subject gives 0.
		String selectQuery = "SELECT count(1) COUNT FROM " + TABLE_INTERVIEW + " WHERE "
				+ "lower(" + KEY_SUBJECT + ") = ?";
		int count = 0;
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery,
				new String[] { subject.toLowerCase() });
		try {
			// reading the count from the result rows
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(cursor.getColumnIndex("COUNT"));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {

		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return count;
	}

	/**
	 * getting the list of questions based on the topic name
	 * 
	 * @param topicName
	 * @return
	 */
	public List<InterviewQuestion> getAllQuestionsTopicwise(String subject,
			String topicName) {
		List<InterviewQuestion> interviewQuestions = new ArrayList<InterviewQuestion>();
		String selectQuery = "";
		String[] selectionArgs;
		// "All Questions" or "AI", in any case, returns every question of the subject; any other
		// name also filters on the topic. This is the same rule as getAllFavouriteQuestions, with
		// the branches swapped.
		if (topicName.equalsIgnoreCase("All Questions")
				|| (topicName.equalsIgnoreCase("AI"))) {

			selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE "
					+ "lower(" + KEY_SUBJECT + ") = ? "
					+ "order by ID;";
			selectionArgs = new String[] { subject.toLowerCase() };
		} else {
			selectQuery = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE "
					+ "lower(" + KEY_SUBJECT + ") = ? "
					+ "and lower(" + KEY_TOPIC + ") = ?"
					+ " order by ID;";
			selectionArgs = new String[] { subject.toLowerCase(), topicName.toLowerCase() };
		}

		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
				SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, selectionArgs);
		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					InterviewQuestion interviewQuestion = new InterviewQuestion();
					interviewQuestion.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					interviewQuestion.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
					interviewQuestion.setTopic(cursor.getString(cursor.getColumnIndex(KEY_TOPIC)));
					interviewQuestion.setQuestion(cursor.getString(cursor.getColumnIndex(KEY_QUESTION)));
					// The regex matches a literal backslash followed by n, and in the replacement
					// the backslash escapes the newline. So a stored answer "a\nb", written with a
					// backslash and an n, comes out as two lines. A null answer throws here, and
					// the list ends with the rows read before it.
					interviewQuestion.setAnswer(cursor.getString(cursor.getColumnIndex(KEY_ANSWER)).replaceAll("\\\\n", "\\\n"));
					interviewQuestion.setFavorite(cursor.getInt(cursor.getColumnIndex(KEY_FAVOURITE)));
					interviewQuestion.setVisited(cursor.getInt(cursor.getColumnIndex(KEY_VISITED)));
					interviewQuestion.setShow(cursor.getInt(cursor.getColumnIndex(KEY_SHOW)));

					interviewQuestions.add(interviewQuestion);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			// close the cursor and database if open
			cursor.close();
			sQLiteDatabase.close();
		}
		return interviewQuestions;
	}

	/**
	 * Stores one question with uppercase subject and topic and returns 1 only when insert reports
	 * a new row. Any exception leaves the status at 0.
	 */
	public int addNewQuestionAndAnswer(String question, String answer, String subject, String topic) {
		int status = 0;
		sQLiteDatabase = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_SUBJECT, subject.toUpperCase());
			values.put(KEY_TOPIC, topic.toUpperCase());
			values.put(KEY_QUESTION, question);
			values.put(KEY_ANSWER, answer);
			// New questions are stored with FAVOURITE set to 1, so they appear in
			// getAllFavouriteQuestions and getFavouriteCount straight away.
			values.put(KEY_FAVOURITE, 1);
			values.put(KEY_VISITED, 0);
			values.put(KEY_SHOW, 1);
			// insert row; insert() returns -1 when the row is not stored
			if (sQLiteDatabase.insert(TABLE_INTERVIEW, null, values) != -1)
				status = 1;

		} catch (Exception e) {
		} finally {
			sQLiteDatabase.close();
		}
		return status;
	}

}
