/*
 * Exposes three SQLite tables, holding quizzes, attempted questions and text notes, through a
 * content provider that routes each query, insert, delete and update by URI path to one table. A
 * static UriMatcher turns the incoming URI into an entity code, and each operation switches on
 * that code to pick the table name from SqliteDatabaseContract. The database comes from an
 * SqliteDatabaseHelper opened in onCreate and reused by every call. Inserts and most updates
 * record the time of the last write in default shared preferences.
 */
package com.telbeza.testzapp.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SqliteContentProvider extends ContentProvider {
    private static final String TAG = SqliteContentProvider.class.getSimpleName();
    private static final UriMatcher sUriMatcher = buildUriMatcher();
    private SqliteDatabaseHelper mOpenHelper;
    /**
     * Entity codes returned by sUriMatcher; any other result, including NO_MATCH (-1), falls
     * through every switch below.
     */
    private static final int ENTITY_USER_ATTEMPTED_QUESTIONS = 1;
    private static final int ENTITY_TEXT_NOTES = 2;
    private static final int ENTITY_QUIZ_BY_USER = 3;

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        final String authority = SqliteDatabaseContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, SqliteDatabaseContract.PATH_USER_ATTEMPTED_QUESTIONS,
                ENTITY_USER_ATTEMPTED_QUESTIONS);

        matcher.addURI(authority, SqliteDatabaseContract.PATH_TEXT_NOTES,
                ENTITY_TEXT_NOTES);

        matcher.addURI(authority, SqliteDatabaseContract.PATH_QUIZ_BY_USER,
                ENTITY_QUIZ_BY_USER);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new SqliteDatabaseHelper(getContext());
        // Opening the database here creates it at provider start rather than during the first
        // request; returning true reports that the provider loaded.
        mOpenHelper.getWritableDatabase();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        // Stays null when the URI matches no entity, so unknown paths yield a null cursor.
        Cursor retCursor = null;

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                sqLiteQueryBuilder.setTables(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS);
                retCursor = sqLiteQueryBuilder.query(db, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_TEXT_NOTES:
                sqLiteQueryBuilder.setTables(SqliteDatabaseContract.TABLE_TEXT_NOTES);
                retCursor = sqLiteQueryBuilder.query(db, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_QUIZ_BY_USER:
                sqLiteQueryBuilder.setTables(SqliteDatabaseContract.TABLE_QUIZ_BY_USER);
                retCursor = sqLiteQueryBuilder.query(db, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
        }


        return retCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();
        // Null values return before any table is touched, so no timestamp is written for them.
        if (null == values) {
            return null;
        }
        long rowId;

        Uri returnUri = null;

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                // SQLiteDatabase.insert returns -1 on failure, so any non-positive id is raised as
                // SQLException instead of producing a URI.
                rowId = sqlDB.insert(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS, "", values);
                if (rowId > 0) {
                    // The row URI is the table URI plus the new id, e.g. id 7 gives
                    // .../UserAttemptedQuestions/7; observers of that URI are notified.
                    returnUri = ContentUris.withAppendedId(SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(returnUri, null);
                } else {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                break;
            case ENTITY_TEXT_NOTES:
                rowId = sqlDB.insert(SqliteDatabaseContract.TABLE_TEXT_NOTES, "", values);
                if (rowId > 0) {
                    returnUri = ContentUris.withAppendedId(SqliteDatabaseContract.TextNotesTable.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(returnUri, null);
                } else {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                break;
            case ENTITY_QUIZ_BY_USER:
                rowId = sqlDB.insert(SqliteDatabaseContract.TABLE_QUIZ_BY_USER, "", values);
                if (rowId > 0) {
                    returnUri = ContentUris.withAppendedId(SqliteDatabaseContract.QuizByUser.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(returnUri, null);
                } else {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                break;
        }
        // Reached for every non-null insert that did not throw, including one whose URI matched no
        // table.
        setDbUpdateDateTimeStamp();
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                // A null selection removes every row of the table; the count returned is 0 for an
                // unmatched URI.
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS,
                        selection, selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_TEXT_NOTES,
                        selection, selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_QUIZ_BY_USER,
                        selection, selectionArgs);
                break;
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int effectedRows = 0;
        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                effectedRows = db.update(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS, values, selection,
                        selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                effectedRows = db.update(SqliteDatabaseContract.TABLE_TEXT_NOTES, values, selection,
                        selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                effectedRows = db.update(SqliteDatabaseContract.TABLE_QUIZ_BY_USER,
                        values, selection, selectionArgs);
                break;
        }
        // Values must not be null here. An update that sets userId, on any of the three tables
        // since all inherit that column, leaves the stored timestamp unchanged.
        if(!values.containsKey(SqliteDatabaseContract.QuizByUserColumns.USER_ID)){
            setDbUpdateDateTimeStamp();
        }
        return effectedRows;
    }

    /**
     * Stores the current local time as 14 digits, year down to seconds; Locale.US keeps the digits
     * ASCII on any device locale, and apply() changes the in-memory value at once while writing to
     * disk in the background.
     */
    public void setDbUpdateDateTimeStamp() {
        SharedPreferences dateTimePreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        dateTimePreferences.edit().putString("pref_db_update_datetime_stamp",
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())).apply();
    }
}
