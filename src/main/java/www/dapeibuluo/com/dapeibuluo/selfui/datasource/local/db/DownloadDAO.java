/*
 * Persists download records in the download table. save writes every field and either inserts a
 * row or overwrites the rows for the bean's url. update changes only the fields the bean sets, in
 * the rows with its downloadId. The two get methods read one record back, by url or by downloadId.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class DownloadDAO extends BaseDAO {
    public static final String TABLE_NAME = DownloadTable.TABLE_NAME;
    /**
     * This order must match the COLUMN_ indexes below, because cursorToBean reads by position and
     * not by the table's declared column order.
     */
    public static final String[] COLUMN_NAMES = new String[]{
            DownloadTable.ID,
            DownloadTable.URL,
            DownloadTable.MIME_TYPE,
            DownloadTable.CONTENT_LENGTH,
            DownloadTable.CUR_LENGTH,
            DownloadTable.STATUS,
            DownloadTable.FILE_PATH,
            DownloadTable.CREATE_TIME,
            DownloadTable.MODIFY_TIME,
            DownloadTable.DOWNLOAD_ID,
            DownloadTable.VER_NAME,
            DownloadTable.VER_CODE,
            DownloadTable.MD5,
    };
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_URL = 1;
    public static final int COLUMN_MIME_TYPE = 2;
    public static final int COLUMN_CONTENT_LENGTH = 3;
    public static final int COLUMN_CUR_LENGTH = 4;
    public static final int COLUMN_STATUS = 5;
    public static final int COLUMN_FILE_PATH = 6;
    public static final int COLUMN_CREATE_TIME = 7;
    public static final int COLUMN_MODIFY_TIME = 8;
    public static final int COLUMN_DOWNLOAD_ID = 9;
    public static final int COLUMN_VER_NAME = 10;
    public static final int COLUMN_VER_CODE = 11;
    public static final int COLUMN_MD5 = 12;

    /**
     * 插入bean
     *
     * @param bean
     */
    @SuppressWarnings("all")
    public static void save(DownloadBean bean) {
        // A bean whose url TextUtils.isEmpty reports as empty is not saved.
        if (!TextUtils.isEmpty(bean.url)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DownloadTable.URL, bean.url);
            contentValues.put(DownloadTable.MIME_TYPE, bean.mimetype);
            contentValues.put(DownloadTable.CONTENT_LENGTH, bean.contentLength);
            contentValues.put(DownloadTable.CUR_LENGTH, bean.curLength);
            contentValues.put(DownloadTable.STATUS, bean.status);
            contentValues.put(DownloadTable.FILE_PATH, bean.filePath);
            // Both timestamps are set to now on every save, so an overwrite also replaces the
            // stored creation time.
            contentValues.put(DownloadTable.CREATE_TIME, System.currentTimeMillis());
            contentValues.put(DownloadTable.MODIFY_TIME, System.currentTimeMillis());
            contentValues.put(DownloadTable.DOWNLOAD_ID, bean.downloadId);
            contentValues.put(DownloadTable.VER_NAME, bean.verName);
            contentValues.put(DownloadTable.VER_CODE, bean.verCode);
            contentValues.put(DownloadTable.MD5, bean.md5);

            //判断该url是否存在
            DownloadBean t = get(bean.url);
            if (t != null) {
                String whare = DownloadTable.URL + "=?";
                dbHelper.update(TABLE_NAME, contentValues, whare, new String[]{bean.url});
            } else {
                dbHelper.insert(TABLE_NAME, null, contentValues);
            }
        }
    }

    /***
     * 根据downloadid更新
     * @param bean
     */
    public static void update(DownloadBean bean) {
        // A downloadId of 0 selects no target row, so nothing is written.
        if (bean.downloadId != 0) {
            ContentValues contentValues = new ContentValues();
            // A field is copied only when set: non-empty text, a non-zero number, or a positive
            // verCode. A partial bean therefore changes just those columns, and no field can be
            // reset to 0 or empty here. Example: a bean with downloadId 7 and curLength 500
            // updates only _curLength and _modify_time of row 7.
            if (!TextUtils.isEmpty(bean.mimetype)) {
                contentValues.put(DownloadTable.MIME_TYPE, bean.mimetype);
            }
            if (bean.contentLength != 0) {
                contentValues.put(DownloadTable.CONTENT_LENGTH, bean.contentLength);
            }
            if (bean.curLength != 0) {
                contentValues.put(DownloadTable.CUR_LENGTH, bean.curLength);
            }
            if (bean.status != 0) {
                contentValues.put(DownloadTable.STATUS, bean.status);
            }
            if (!TextUtils.isEmpty(bean.verName)) {
                contentValues.put(DownloadTable.VER_NAME, bean.verName);
            }
            if (bean.verCode > 0) {
                contentValues.put(DownloadTable.VER_CODE, bean.verCode);
            }
            if(!TextUtils.isEmpty(bean.md5)){
                contentValues.put(DownloadTable.MD5, bean.md5);
            }
            // The modify time is always written, so the update runs even when no other field was
            // set.
            contentValues.put(DownloadTable.MODIFY_TIME, System.currentTimeMillis());

            String whare = DownloadTable.DOWNLOAD_ID + "=?";
            // Every row with this downloadId is updated.
            dbHelper.update(TABLE_NAME, contentValues, whare, new String[]{"" + bean.downloadId});
        }
    }

    /**
     * 根据url获取记录，可能多条，返回downloadid最大的一条
     *
     * @return
     */
    @SuppressWarnings("all")
    public static DownloadBean get(String url) {
        String where = DownloadTable.URL + "=? ";
        String[] whereArgs = new String[]{url};
        Cursor cursor = dbHelper.query(TABLE_NAME, COLUMN_NAMES, where, whereArgs, null, null,
                DownloadTable.DOWNLOAD_ID + " desc");
        DownloadBean result = cursorToBean(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * 根据downloadid获取bean
     * @param downloadId
     * @return
     */
    public static DownloadBean get(long downloadId) {
        String where = DownloadTable.DOWNLOAD_ID + "=? ";
        String[] whereArgs = new String[]{String.valueOf(downloadId)};
        // There is no ordering, so if several rows share the id, the first one the cursor returns
        // is used.
        Cursor cursor = dbHelper.query(TABLE_NAME, COLUMN_NAMES, where, whereArgs, null, null,
                null);
        DownloadBean result = cursorToBean(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    private static DownloadBean cursorToBean(Cursor cursor) {
        DownloadBean result = null;
        // Only the first row is mapped; a null or empty cursor gives null.
        if (cursor != null && cursor.moveToFirst()) {
            result = new DownloadBean();
            result.url = cursor.getString(COLUMN_URL);
            result.mimetype = cursor.getString(COLUMN_MIME_TYPE);
            result.contentLength = cursor.getLong(COLUMN_CONTENT_LENGTH);
            result.curLength = cursor.getLong(COLUMN_CUR_LENGTH);
            result.status = cursor.getInt(COLUMN_STATUS);
            result.filePath = cursor.getString(COLUMN_FILE_PATH);
            result.createTime = cursor.getLong(COLUMN_CREATE_TIME);
            result.modifyTime = cursor.getLong(COLUMN_MODIFY_TIME);
            result.downloadId = cursor.getLong(COLUMN_DOWNLOAD_ID);
            result.verName = cursor.getString(COLUMN_VER_NAME);
            result.verCode = cursor.getInt(COLUMN_VER_CODE);
            result.md5 = cursor.getString(COLUMN_MD5);
        }
        return result;
    }
}
