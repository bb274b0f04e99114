/*
 * Defines the names shared by the provider and its callers: the authority, content URIs, per-table
 * paths and table names, column names and default projections. The provider maps a path to an
 * entity code, then that code to a table constant. Every column interface inherits _id, userId,
 * edition and datetime, so each table carries those four columns.
 */
package com.telbeza.testzapp.database;

import android.net.Uri;

import com.telbeza.testzapp.BuildConfig;

public class SqliteDatabaseContract {

    /**
     * Authorities must be unique on a device. Appending the application id keeps flavors distinct;
     * this build gives "SqliteContentProvider.com.telbeza.testzapp.ccmqa".
     */
    public static final String CONTENT_AUTHORITY = "SqliteContentProvider" + "." +
            BuildConfig.APPLICATION_ID;

    /**
     * Each table's CONTENT_URI is built on this base by appending its path.
     */
    private static final Uri BASE_CONTENT_URI =
            Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Paths must match the addURI calls in the provider; a path with no matcher entry gets no
     * match there.
     */
    public static final String PATH_QUIZ_BY_USER = "QuizByUser";
    public static final String PATH_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";
    public static final String PATH_TEXT_NOTES = "TextNotesTable";

    /**
     * Each table name equals its path string, but they are separate constants, so renaming one
     * leaves the other unchanged.
     */
    public static final String TABLE_QUIZ_BY_USER = "QuizByUser";
    public static final String TABLE_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";
    public static final String TABLE_TEXT_NOTES = "TextNotesTable";

    /**
     * _id follows the Android convention for a cursor's row key column, which CursorAdapter
     * requires.
     */
    public interface BaseColumns {
        String _ID = "_id";
    }

    public interface TestZappBaseColumns extends BaseColumns {

        /**
         * The provider skips its update timestamp whenever userId is among the values being
         * updated.
         */
        String USER_ID = "userId";
        String EDITION = "edition";
        String DATETIME = "datetime";
    }

    public interface  QuizByUserColumns extends  TestZappBaseColumns{
        String TITLE = "title";
        String QUIZ_ID = "quizId";
        String MAIN_CATEGORY_SELECTED = "selectedMainCategory";
        String SELECTED_SECTION = "selectedSection";
        String QUESTIONS = "questions";
        String IS_EXAM_MODE = "isExamMode";
        String IS_QUIZ_MODE = "isQuizMode";
        String IS_TIMED_MODE = "isTimedMode";
        String SELECTED_QUIZ_TIME = "selectedQuizTime";
        String AVAILABLE_QUIZ_TIME = "availableQuizTime";
        String IS_COMPLETED = "isCompleted";
        String COMPLETED_TIME = "completedTime";
        String CORRECT_QUESTIONS = "correctQuestions";
        String CORRECT_MA_QUESTIONS = "correctMAQuestions";
        String INCORRECT_QUESTIONS = "incorrectQuestions";
        String SKIPPED_QUESTIONS = "skippedQuestions";
        String UNATTEMPTED_QUESTIONS = "unattemptedQuestions";

    }

    public interface UserAttemptedQuestionsColumns extends TestZappBaseColumns {
        String STATUS = "status";
        String QUESTION_ID = "questionId";
        String TIME_TAKEN = "timeTaken";
        String ANSWER = "answer";
    }

    public interface TextNotesTableColumns extends TestZappBaseColumns{
        String TEXT_NOTES = "textNotes";
        String QUESTION_ID = "questionId";
        String IS_ASKANEXPERT_OR_BOOKMARK = "isAskAnExpertOrBookmark";
    }

    public static class UserAttemptedQuestions {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath
                (PATH_USER_ATTEMPTED_QUESTIONS).build();

        /**
         * Default columns for queries; TIME_TAKEN is not listed, so a caller needing it passes its
         * own projection.
         */
        public static final String[] PROJECTION = {
                UserAttemptedQuestionsColumns._ID, UserAttemptedQuestionsColumns.USER_ID,
                UserAttemptedQuestionsColumns.EDITION, UserAttemptedQuestionsColumns.DATETIME,
                UserAttemptedQuestionsColumns.STATUS, UserAttemptedQuestionsColumns.QUESTION_ID,
                UserAttemptedQuestionsColumns.ANSWER
        };
    }

    public static class QuizByUser {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath
                (PATH_QUIZ_BY_USER).build();

        /**
         * Lists every quiz column except MAIN_CATEGORY_SELECTED, which must be requested
         * explicitly when needed.
         */
        public static final String[] PROJECTION ={
            QuizByUserColumns._ID, QuizByUserColumns.USER_ID, QuizByUserColumns.EDITION,
                QuizByUserColumns.DATETIME, QuizByUserColumns.TITLE,
                QuizByUserColumns.QUIZ_ID, QuizByUserColumns.SELECTED_SECTION,
                QuizByUserColumns.QUESTIONS, QuizByUserColumns.IS_EXAM_MODE,
                QuizByUserColumns.IS_QUIZ_MODE, QuizByUserColumns.IS_TIMED_MODE,
                QuizByUserColumns.SELECTED_QUIZ_TIME, QuizByUserColumns.AVAILABLE_QUIZ_TIME,
                QuizByUserColumns.IS_COMPLETED, QuizByUserColumns.COMPLETED_TIME,
                QuizByUserColumns.CORRECT_QUESTIONS, QuizByUserColumns.CORRECT_MA_QUESTIONS,
                QuizByUserColumns.INCORRECT_QUESTIONS, QuizByUserColumns.SKIPPED_QUESTIONS,
                QuizByUserColumns.UNATTEMPTED_QUESTIONS
        };
    }

    public static class TextNotesTable{

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath
                (PATH_TEXT_NOTES).build();

        /**
         * Covers all seven note columns: the four shared ones plus note text, question id and the
         * flag column.
         */
        public static final String[] PROJECTION ={
                TextNotesTableColumns._ID, TextNotesTableColumns.USER_ID, TextNotesTableColumns.EDITION,
                TextNotesTableColumns.DATETIME,TextNotesTableColumns.TEXT_NOTES,
                TextNotesTableColumns.QUESTION_ID, TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK
        };
    }

}
