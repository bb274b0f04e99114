/*
 * Defines the SQLite schema of three tables and how it is rebuilt. SQLiteOpenHelper calls onCreate
 * the first time the database file is opened and onUpgrade when the stored version is older than
 * DATABASE_VERSION. onCreate builds each table from the shared BASE_COLUMNS prefix followed by
 * that table's own columns. onUpgrade drops all three tables and calls onCreate again, so a
 * version bump discards every stored row.
 */
package com.telbeza.testzapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTableColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;

/**
 * Creates the three tables named in SqliteDatabaseContract, each with every column of its
 * contract interface.
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "testzapp.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases, which here
     * erases all data rather than migrating it.
     */
    private static final int DATABASE_VERSION = 1;

    /** _id, userId, edition and datetime, which every table has. */
    private static final String BASE_COLUMNS =
            SqliteDatabaseContract.BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + SqliteDatabaseContract.TestZappBaseColumns.USER_ID + " TEXT, "
                    + SqliteDatabaseContract.TestZappBaseColumns.EDITION + " TEXT, "
                    + SqliteDatabaseContract.TestZappBaseColumns.DATETIME + " TEXT, ";

    public SqliteDatabaseHelper(Context context) {
        // A null CursorFactory selects the default cursor; the database file is only opened or
        // created later, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement is plain concatenation: the trailing ", " of BASE_COLUMNS separates it
        // from the first table column, so every table must add at least one column after it. The
        // INTEGER columns keep flags and counts numeric, so a selection such as IS_COMPLETED = 1
        // compares numbers.
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS + " ("
                + BASE_COLUMNS
                + UserAttemptedQuestionsColumns.STATUS + " TEXT, "
                + UserAttemptedQuestionsColumns.QUESTION_ID + " TEXT, "
                + UserAttemptedQuestionsColumns.TIME_TAKEN + " INTEGER, "
                + UserAttemptedQuestionsColumns.ANSWER + " TEXT)");

        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_TEXT_NOTES + " ("
                + BASE_COLUMNS
                + TextNotesTableColumns.TEXT_NOTES + " TEXT, "
                + TextNotesTableColumns.QUESTION_ID + " TEXT, "
                + TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK + " TEXT)");

        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_QUIZ_BY_USER + " ("
                + BASE_COLUMNS
                + QuizByUserColumns.TITLE + " TEXT, "
                + QuizByUserColumns.QUIZ_ID + " TEXT, "
                + QuizByUserColumns.MAIN_CATEGORY_SELECTED + " TEXT, "
                + QuizByUserColumns.SELECTED_SECTION + " TEXT, "
                + QuizByUserColumns.QUESTIONS + " TEXT, "
                + QuizByUserColumns.IS_EXAM_MODE + " INTEGER, "
                + QuizByUserColumns.IS_QUIZ_MODE + " INTEGER, "
                + QuizByUserColumns.IS_TIMED_MODE + " INTEGER, "
                + QuizByUserColumns.SELECTED_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.AVAILABLE_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.IS_COMPLETED + " INTEGER, "
                + QuizByUserColumns.COMPLETED_TIME + " TEXT, "
                + QuizByUserColumns.CORRECT_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.CORRECT_MA_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.INCORRECT_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.SKIPPED_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.UNATTEMPTED_QUESTIONS + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops must come before onCreate because its CREATE TABLE statements have no IF NOT
        // EXISTS and would fail on a table that is still there; IF EXISTS keeps a missing table
        // from failing the drop.
        db.execSQL("DROP TABLE IF EXISTS " + SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + SqliteDatabaseContract.TABLE_TEXT_NOTES);
        db.execSQL("DROP TABLE IF EXISTS " + SqliteDatabaseContract.TABLE_QUIZ_BY_USER);
        // oldVersion and newVersion are ignored, so every upgrade path ends in the same rebuild.
        onCreate(db);
    }
}
