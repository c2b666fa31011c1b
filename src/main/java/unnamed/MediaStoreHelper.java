/*
 * Looks up and creates MediaStore rows in the shared images and downloads collections, going
 * through the application context's content resolver. Each find method runs a query, reads the
 * first row's id from column 0 and appends it to the collection URI; each findOrInsert method
 * repeats that lookup and inserts a new row only when nothing was found. deleteDownload reuses
 * findDownloadUri, so lookup and deletion agree on which row is targeted. The class is marked for
 * API level 29 and up, where the Downloads collection exists.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

/**
 * 工具类：隐藏底层 MediaStore 查询插入逻辑。
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {

    /**
     * Both base URIs point at the primary external volume; every returned URI is one of these with
     * a row id appended.
     */
    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri DOWNLOADS_URI = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

    /**
     * 查询图片 URI
     */
    public static Uri findImageUri(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The projection and selection arguments are empty arrays and no sort order is given, so
        // which row comes first is left to the provider.
        Cursor cursor = resolver.query(IMAGES_URI, new String[]{}, selection, new String[]{}, null);
        Uri result = null;
        if (cursor != null && cursor.moveToFirst()) {
            // Column 0 is read as the row id; with id 42 the result is IMAGES_URI with /42
            // appended.
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(IMAGES_URI, id);
            LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        // Closed whether or not a row was found, before the result is returned.
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * 查询图片；不存在则插入一条新的图片信息
     */
    public static Uri findOrInsertImage(String displayName, String mimeType, String description) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});

        Cursor cursor = resolver.query(IMAGES_URI, new String[]{}, selection, new String[]{}, null);
        Uri result = null;

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(IMAGES_URI, id);
            LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        if (cursor != null) cursor.close();

        // Returning here means an existing row is never overwritten by the values below.
        if (result != null) return result; // 已存在

        // 插入新记录
        ContentValues values = new ContentValues();
        // Four values are stored, the last a fixed decoded value rather than a parameter.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), description);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // insert returns the new row's URI or null if the provider refuses it, so callers must
        // handle null here as well as after a failed lookup.
        result = resolver.insert(IMAGES_URI, values);
        return result;
    }

    /**
     * 查询下载文件 URI
     */
    public static Uri findDownloadUri(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        Cursor cursor = resolver.query(DOWNLOADS_URI, new String[]{}, selection, new String[]{}, null);
        Uri result = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(DOWNLOADS_URI, id);
            LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * 查询下载文件；若不存在则插入新记录
     */
    public static Uri findOrInsertDownload(String displayName, String mimeType, String relativePath, String description) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Repeats the findDownloadUri lookup inline rather than calling it.
        Cursor cursor = resolver.query(DOWNLOADS_URI, new String[]{}, selection, new String[]{}, null);
        Uri result = null;

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            result = ContentUris.withAppendedId(DOWNLOADS_URI, id);
            LogUtils.print(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        if (cursor != null) cursor.close();

        if (result != null) return result;

        // Unlike the image insert, relativePath comes from the caller here, and no fixed extra
        // value is added.
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), description);

        result = resolver.insert(DOWNLOADS_URI, values);
        return result;
    }

    /**
     * 删除下载文件
     */
    public static void deleteDownload(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        // Only the first row the query returns is deleted; when none is found, nothing happens.
        Uri uri = findDownloadUri(displayName);
        if (uri != null) {
            // Deletes by the row's own URI, so no selection is needed; the count of removed rows
            // is discarded.
            resolver.delete(uri, null, null);
        }
    }
}
