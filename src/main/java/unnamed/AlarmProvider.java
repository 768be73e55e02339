/*
 * Stores alarms, their categories and their instances in one SQLite database behind a content
 * provider. Every call maps its URI to a table through table(). For a row URI it narrows the
 * selection with where() and args(), which must be used together so the row id fills the first
 * placeholder. Queries register their URI on the cursor, and each write notifies a URI, so open
 * cursors learn of changes. The database opens on first access, not in onCreate.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The app's own database of alarms, their categories and their instances. A path is a table
 * name, optionally followed by a row id: content://com.best.deskclock/alarms/3.
 */
public final class AlarmProvider extends ContentProvider {
    /**
     * Also builds the row URIs that insert() returns and the MIME types of getType(), and
     * AlarmSettings.CONTENT_URI is built from it too.
     */
    public static final String AUTHORITY = "com.best.deskclock";

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // The file is at version 1, so the helper runs onCreate only when the database does
            // not exist yet.
            super(context, "alarms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // categoryIds holds category ids between commas, and a row inserted without it starts
            // in category 0 only.
            db.execSQL("CREATE TABLE " + AlarmColumns.TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "hour INTEGER NOT NULL, minutes INTEGER NOT NULL, daysOfWeek INTEGER NOT NULL DEFAULT 0, "
                    + "enabled INTEGER NOT NULL DEFAULT 0, label TEXT, vibrate INTEGER NOT NULL DEFAULT 0, "
                    + "alarmRingtone TEXT, vibrationPattern TEXT, flashOnTrigger INTEGER NOT NULL DEFAULT 0, "
                    + "deleteAfterUse INTEGER NOT NULL DEFAULT 0, autoSilenceDuration INTEGER NOT NULL DEFAULT 0, "
                    + "snoozeDuration INTEGER NOT NULL DEFAULT 0, "
                    + "missedAlarmRepeatLimit INTEGER NOT NULL DEFAULT 0, repeatCount INTEGER NOT NULL DEFAULT 0, "
                    + "crescendoDuration INTEGER NOT NULL DEFAULT 0, alarmVolume INTEGER NOT NULL DEFAULT 0, "
                    + "dismissAction INTEGER NOT NULL DEFAULT 0, snoozeAction INTEGER NOT NULL DEFAULT 0, "
                    + "dismissed INTEGER NOT NULL DEFAULT 0, note TEXT, title TEXT, tag TEXT, "
                    + "disableDnd INTEGER NOT NULL DEFAULT 0, syncByLabel INTEGER NOT NULL DEFAULT 0, "
                    + "mathHardnessLevel TEXT, taskName TEXT, taskUrl TEXT, appName TEXT, appPackage TEXT, blurIntensity INTEGER NOT NULL DEFAULT 0, "
                    + "backgroundImage TEXT, fontColor INTEGER NOT NULL DEFAULT 0, timeZoneId TEXT, "
                    + "year INTEGER NOT NULL DEFAULT 0, month INTEGER NOT NULL DEFAULT 0, day INTEGER NOT NULL DEFAULT 0, "
                    + "dateRangeStart INTEGER NOT NULL DEFAULT 0, dateRangeEnd INTEGER NOT NULL DEFAULT 0, "
                    + "pauseStart INTEGER NOT NULL DEFAULT 0, pauseEnd INTEGER NOT NULL DEFAULT 0, "
                    + "showStatusIcon INTEGER NOT NULL DEFAULT 0, categoryIds TEXT NOT NULL DEFAULT ',0,');");
            // Categories carry a name and a sort_order that defaults to 0.
            db.execSQL("CREATE TABLE " + CategoryColumns.TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "name TEXT NOT NULL, sort_order INTEGER NOT NULL DEFAULT 0);");
            // Each instance row points at its alarm, and ON DELETE CASCADE removes the instance
            // with that alarm.
            db.execSQL("CREATE TABLE " + AlarmSettings.TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                    + "alarmId INTEGER NOT NULL REFERENCES " + AlarmColumns.TABLE + "(" + BaseColumns._ID + ") ON DELETE CASCADE, "
                    + "alarmTime INTEGER NOT NULL, timeZoneId TEXT, state INTEGER NOT NULL DEFAULT 0);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * SQLite keeps foreign keys off on each new connection, so this runs on every open;
         * without it the cascade above never fires.
         */
        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Deleting an alarm deletes its instances.
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the file is created or opened by the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /** The table of the first path segment; a second segment narrows the selection to that row. */
    private static String table(Uri uri) {
        // Only the three known table names get past this check, so the name joined into SQL and
        // MIME types is always one of them. A URI with no path segment fails here with
        // IndexOutOfBoundsException.
        String table = uri.getPathSegments().get(0);
        if (!table.equals(AlarmColumns.TABLE) && !table.equals(CategoryColumns.TABLE) && !table.equals(AlarmSettings.TABLE)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private static String where(Uri uri, String selection) {
        // For example alarms/3 with the selection "enabled = 1" gives "_id = ? AND (enabled = 1)";
        // the parentheses keep an OR in the selection from escaping the id match.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = BaseColumns._ID + " = ?";
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    /** The row id of the URI, if any, comes first, as the value of the "_id = ?" of where(). */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // For example alarms/3 with the args {"1"} gives {"3", "1"}, which lines up with the
        // placeholders that where() produces.
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Changes notified on this URI, or on a parent URI, reach observers of the cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // For example alarms gives vnd.android.cursor.dir/vnd.com.best.deskclock.alarms, and
        // alarms/3 gives the same type ending in item.
        return "vnd.android.cursor." + (uri.getPathSegments().size() < 2 ? "dir" : "item") + "/vnd." + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // insertOrThrow throws SQLException when a constraint fails, instead of returning -1. The
        // row URI is built from the table and the new id, so any id in the incoming URI is
        // ignored.
        long id = helper.getWritableDatabase().insertOrThrow(table, null, values);
        Uri rowUri = ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + table), id);
        // Observers of the table URI get this row change only if they registered for descendants.
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        // The notification goes out even when no row matched. Instances removed by the cascade are
        // not announced on their own URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        // As with delete, observers are told even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
