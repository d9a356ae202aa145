/*
 * Turns a content or file Uri, such as one from a picker, into a filesystem path. Document Uris
 * are split by provider authority. External storage maps the primary volume onto the external
 * storage directory. Downloads either carry a raw path or an id to look up, and media documents
 * are looked up by id in the video, audio or images table. Other content Uris are queried
 * directly, file Uris give their own path, and every lookup goes through getDataColumn, which
 * reads the DATA column of the first matching row.
 */
package cn.evmerix.xiangjian.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class RealPathUtil {

    /**
     * 相册等返回的 Uri 转为文件路径；无法得到路径时为 null
     */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = documentId.split(":");
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" gives the external
                // storage directory plus "/DCIM/a.jpg", and other volumes give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (documentId.startsWith("raw:")) {
                    // Strips the four-character prefix, leaving the path stored in the id.
                    return documentId.substring(4);
                }
                Uri contentUri;
                try {
                    // A non-numeric id cannot be appended, so it ends in null instead of an
                    // exception.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:123"
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any type other than video or audio, image included, is looked up among
                    // images.
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // Selects by _ID with split[1] as the argument, so "image:123" queries images for
                // _ID 123.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // moveToFirst is false on an empty result, which ends in null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // Closing in finally also covers getColumnIndexOrThrow throwing when the column is
            // absent.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
