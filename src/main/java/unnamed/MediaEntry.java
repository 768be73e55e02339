package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A file of the shared media store. The type is the store's media type (1 image, 2 audio,
 * 3 video, 4 playlist). Its users (AlarmTaskRunnable kinds 2 and 3) are started from nowhere in
 * the app, so the purpose is unsure.
 */
public final class MediaEntry {
    public final long id;
    public final Uri uri;

    public MediaEntry(long id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }

    /** The media-store files of the given media type. */
    public static List<MediaEntry> queryByType(ContentResolver contentResolver, int mediaType) {
        List<MediaEntry> entries = new ArrayList<>();
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = contentResolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?", new String[]{String.valueOf(mediaType)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                entries.add(new MediaEntry(id, ContentUris.withAppendedId(files, id)));
            }
        }
        return entries;
    }
}
