/*
 * Tests the app's content provider end to end under Robolectric, going only through the
 * ContentResolver, so URI matching, the SQL and the preference side effect all lie on the tested
 * path. Robolectric gives each test a new application, so every test starts with empty tables and
 * no stored preferences. The helper values builds ContentValues from name and value pairs, and
 * column reads one column of a query as a comma-joined string. saveReadEditDelete runs the shared
 * insert, query, update and delete cycle for one table. The tests also pin a side effect on the
 * default SharedPreferences: a 14-digit stamp written after inserts and after updates that carry
 * no user id.
 */
package com.telbeza.testzapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Locale;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUser;
import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTable;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTableColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestions;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reaches the provider only through the ContentResolver, as the app does. */
@RunWith(RobolectricTestRunner.class)
public class SqliteContentProviderTest {
    /**
     * This key must match the one the provider writes its last-local-write stamp under, or the
     * stamp assertions read nothing.
     */
    private static final String STAMP = "pref_db_update_datetime_stamp";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Takes alternating name and value arguments; Integer values stay numeric and every other
     * value is cast to String. For example, values("a", "x", "n", 1) gives a="x" and n=1. An odd
     * argument count throws ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                values.put((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                values.put((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return values;
    }

    /** Reads one column of the rows that match, in the order asked for. */
    private String column(Uri uri, String[] projection, String name, String selection,
                          String[] selectionArgs, String sortOrder) {
        StringBuilder read = new StringBuilder();
        // A null cursor, which unmatched URIs return, would fail at moveToNext, so only call this
        // with URIs the provider matches.
        try (Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder)) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow fails the test if the projection omits name. Rows "B" then
                // "A" give "B,A", and no rows give "".
                read.append(read.length() == 0 ? "" : ",").append(cursor.getString(cursor.getColumnIndexOrThrow(name)));
            }
        }
        return read.toString();
    }

    /**
     * Writes two rows for two users, reads them back with the contract's projection, changes one
     * and deletes the other.
     */
    private void saveReadEditDelete(Uri uri, String[] projection, String column, ContentValues first,
                                    ContentValues second) {
        // USER_ID and _ID are taken from QuizByUserColumns even for the other tables; every table
        // has these columns through the helper's BASE_COLUMNS.
        first.put(QuizByUserColumns.USER_ID, "u1");
        second.put(QuizByUserColumns.USER_ID, "u2");
        Uri firstUri = resolver.insert(uri, first);
        Uri secondUri = resolver.insert(uri, second);
        // Ids 1 and 2 hold only on an empty table, so this cycle has to be the first write in its
        // test.
        assertEquals(ContentUris.withAppendedId(uri, 1), firstUri);
        assertEquals(ContentUris.withAppendedId(uri, 2), secondUri);
        // With descending _id the second row is read first, giving for example "B,A" for answers.
        assertEquals(second.getAsString(column) + "," + first.getAsString(column),
                column(uri, projection, column, null, null, QuizByUserColumns._ID + " DESC"));
        assertEquals(first.getAsString(column), column(uri, projection, column,
                QuizByUserColumns.USER_ID + " = ?", new String[]{"u1"}, null));

        // The update hits only the u2 row and the delete only the u1 row, so the final read with
        // no selection shows that only the edited row remains.
        assertEquals(1, resolver.update(uri, values(column, "changed"),
                QuizByUserColumns.USER_ID + " = ?", new String[]{"u2"}));
        assertEquals(1, resolver.delete(uri, QuizByUserColumns.USER_ID + " = ?", new String[]{"u1"}));
        assertEquals("changed", column(uri, projection, column, null, null, null));
    }

    @Test
    public void startCreatesTheProviderFromTheManifestWithItsThreeTables() {
        // A null projection asks for every column; a cursor that is non-null but empty shows that
        // the authority and each table URI resolve to a created table.
        for (Uri uri : new Uri[]{UserAttemptedQuestions.CONTENT_URI, TextNotesTable.CONTENT_URI,
                QuizByUser.CONTENT_URI}) {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                assertNotNull(uri.toString(), cursor);
                assertEquals(0, cursor.getCount());
            }
        }
    }

    @Test
    public void attemptedQuestionsAreSavedReadEditedAndDeleted() {
        saveReadEditDelete(UserAttemptedQuestions.CONTENT_URI, UserAttemptedQuestions.PROJECTION,
                UserAttemptedQuestionsColumns.ANSWER,
                values(UserAttemptedQuestionsColumns.QUESTION_ID, "q1", UserAttemptedQuestionsColumns.ANSWER, "A",
                        UserAttemptedQuestionsColumns.STATUS, "correct"),
                values(UserAttemptedQuestionsColumns.QUESTION_ID, "q2", UserAttemptedQuestionsColumns.ANSWER, "B",
                        UserAttemptedQuestionsColumns.STATUS, "incorrect"));
    }

    @Test
    public void textNotesAndBookmarksAreSavedReadEditedAndDeleted() {
        saveReadEditDelete(TextNotesTable.CONTENT_URI, TextNotesTable.PROJECTION, TextNotesTableColumns.TEXT_NOTES,
                values(TextNotesTableColumns.QUESTION_ID, "q1", TextNotesTableColumns.TEXT_NOTES, "note",
                        TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK, "bookmark"),
                values(TextNotesTableColumns.QUESTION_ID, "q2", TextNotesTableColumns.TEXT_NOTES, "ask",
                        TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK, "askanexpert"));
    }

    @Test
    public void quizzesAreSavedReadGivenResultsAndDeleted() {
        saveReadEditDelete(QuizByUser.CONTENT_URI, QuizByUser.PROJECTION, QuizByUserColumns.TITLE,
                values(QuizByUserColumns.TITLE, "First", QuizByUserColumns.IS_EXAM_MODE, 1,
                        QuizByUserColumns.SELECTED_QUIZ_TIME, 600),
                values(QuizByUserColumns.TITLE, "Second", QuizByUserColumns.IS_TIMED_MODE, 1));

        // A null selection updates every row, and only one row is left after saveReadEditDelete,
        // so the count is 1.
        assertEquals(1, resolver.update(QuizByUser.CONTENT_URI, values(QuizByUserColumns.IS_COMPLETED, 1,
                QuizByUserColumns.CORRECT_QUESTIONS, 7, QuizByUserColumns.SKIPPED_QUESTIONS, 2), null, null));
        // IS_COMPLETED is stored as the integer 1, and getString turns CORRECT_QUESTIONS into "7".
        assertEquals("7", column(QuizByUser.CONTENT_URI, QuizByUser.PROJECTION,
                QuizByUserColumns.CORRECT_QUESTIONS, QuizByUserColumns.IS_COMPLETED + " = 1", null, null));
    }

    @Test
    public void insertsAndUpdatesWithoutUserIdStampTheLastLocalWrite() {
        assertNull(preferences.getString(STAMP, null));
        resolver.insert(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.USER_ID, "u1"));
        // Any successful insert stamps the preference, even one that carries a user id.
        assertTrue(preferences.getString(STAMP, "").matches("\\d{14}"));

        // Seeding "old" shows whether the next write replaces the stamp.
        preferences.edit().putString(STAMP, "old").commit();
        // An update whose values include USER_ID leaves the stamp unchanged, while the next update
        // without USER_ID replaces it.
        resolver.update(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.USER_ID, "u2"), null, null);
        assertEquals("old", preferences.getString(STAMP, null));

        resolver.update(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.TEXT_NOTES, "edited"), null, null);
        assertTrue(preferences.getString(STAMP, "").matches("\\d{14}"));

        Locale deviceLocale = Locale.getDefault();
        try {
            // Under ar-EG, locale-sensitive formatting can produce Arabic-Indic digits; the later
            // [0-9] check requires ASCII digits, so the stamp must not follow the default locale.
            // The finally block restores the locale so that other tests are not affected.
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            resolver.update(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.TEXT_NOTES, "native digits"), null, null);
        } finally {
            Locale.setDefault(deviceLocale);
        }
        assertTrue(preferences.getString(STAMP, "").matches("[0-9]{14}"));
    }

    @Test
    public void columnsLeftOutOfTheProjectionsCanBeWrittenAndReadByName() {
        // These columns are written and then read by naming them in an explicit projection, which
        // returns them even though the contract projections leave them out.
        resolver.insert(UserAttemptedQuestions.CONTENT_URI, values(UserAttemptedQuestionsColumns.TIME_TAKEN, 42));
        resolver.insert(QuizByUser.CONTENT_URI, values(QuizByUserColumns.MAIN_CATEGORY_SELECTED, "math"));
        assertEquals("42", column(UserAttemptedQuestions.CONTENT_URI,
                new String[]{UserAttemptedQuestionsColumns.TIME_TAKEN}, UserAttemptedQuestionsColumns.TIME_TAKEN,
                null, null, null));
        assertEquals("math", column(QuizByUser.CONTENT_URI, new String[]{QuizByUserColumns.MAIN_CATEGORY_SELECTED},
                QuizByUserColumns.MAIN_CATEGORY_SELECTED, null, null, null));
        try (Cursor cursor = resolver.query(QuizByUser.CONTENT_URI, QuizByUser.PROJECTION, null, null, null)) {
            // An index of -1 confirms that QuizByUser.PROJECTION does not include
            // MAIN_CATEGORY_SELECTED.
            assertEquals(-1, cursor.getColumnIndex(QuizByUserColumns.MAIN_CATEGORY_SELECTED));
        }
    }

    @Test
    public void nullValuesAndRefusedInsertsStoreNothing() {
        // Insert with null values returns null and writes no stamp.
        assertNull(resolver.insert(QuizByUser.CONTENT_URI, null));
        assertNull(preferences.getString(STAMP, null));
        try {
            // A column the table lacks makes the SQLite insert fail, and the provider reports that
            // as an SQLException whose message names the table URI.
            resolver.insert(QuizByUser.CONTENT_URI, values("noSuchColumn", "x"));
            fail("a column the table lacks was accepted");
        } catch (SQLException expected) {
            assertEquals("Failed to add a record into " + QuizByUser.CONTENT_URI, expected.getMessage());
        }
        // The empty result shows that neither refused insert left a row.
        assertEquals("", column(QuizByUser.CONTENT_URI, QuizByUser.PROJECTION, QuizByUserColumns._ID, null, null, null));
    }

    @Test
    public void unmatchedUrisReachNoTableAndANullSelectionDeletesEveryRow() {
        Uri rowUri = resolver.insert(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.TEXT_NOTES, "keep"));
        resolver.insert(TextNotesTable.CONTENT_URI, values(TextNotesTableColumns.TEXT_NOTES, "keep too"));
        Uri unknown = Uri.parse("content://" + SqliteDatabaseContract.CONTENT_AUTHORITY + "/Unknown");
        // A row URI, which is the table URI with an id appended, matches nothing, just like an
        // unknown path: query and insert return null, and update and delete return 0.
        for (Uri uri : new Uri[]{rowUri, unknown}) {
            assertNull(resolver.query(uri, null, null, null, null));
            assertNull(resolver.insert(uri, values(TextNotesTableColumns.TEXT_NOTES, "lost")));
            assertEquals(0, resolver.update(uri, values(TextNotesTableColumns.TEXT_NOTES, "lost"), null, null));
            assertEquals(0, resolver.delete(uri, null, null));
        }
        assertEquals("keep,keep too", column(TextNotesTable.CONTENT_URI, TextNotesTable.PROJECTION,
                TextNotesTableColumns.TEXT_NOTES, null, null, TextNotesTableColumns._ID));

        // A null selection deletes every row and returns the count, here 2.
        assertEquals(2, resolver.delete(TextNotesTable.CONTENT_URI, null, null));
        assertEquals("", column(TextNotesTable.CONTENT_URI, TextNotesTable.PROJECTION,
                TextNotesTableColumns._ID, null, null, null));
    }
}
