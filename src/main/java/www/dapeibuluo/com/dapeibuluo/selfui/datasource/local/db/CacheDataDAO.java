/*
 * Stores and loads cached api responses in cache_data, one page per row. save keeps at most one
 * row per api and page by deleting before it inserts, and a first-page save clears the whole api
 * so a listing starts over. get reads one page back by api name and page number.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

public class CacheDataDAO extends BaseDAO {
    public static final String TABLE_NAME = CacheDataTable.TABLE_NAME;
    /**
     * This order must match the COLUMN_ indexes below, because cursorToBean reads by position.
     */
    public static final String[] COLUMN_NAMES = new String[]{
            CacheDataTable.ID,
            CacheDataTable.API_NAME,
            CacheDataTable.PAGE_SIZE,
            CacheDataTable.PAGE,
            CacheDataTable.TOTAL_PAGE,
            CacheDataTable.DATA};
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_API_NAME = 1;
    public static final int COLUMN_PAGE_SIZE = 2;
    public static final int COLUMN_PAGE = 3;
    public static final int COLUMN_TOTAL_PAGE = 4;
    public static final int COLUMN_DATA = 5;

    /**
     * 插入bean
     *
     * @param bean
     */
    @SuppressWarnings("all")
    public static void save(CacheDataBean bean) {
        // Saving page 0 first removes every cached page of that api, so older later pages are
        // discarded. Other pages replace only an earlier row for the same api and page.
        if (bean.page == CacheDataBean.FIRST_PAGE) {
            //先删除旧数据
            String where = CacheDataTable.API_NAME + "=?";
            String[] whereArgs = new String[]{bean.api};
            dbHelper.delete(TABLE_NAME, where, whereArgs);
        } else {
            // Example: saving page 2 for an api deletes only its page-2 row and leaves pages 0 and
            // 1 in place.
            String where = CacheDataTable.API_NAME + "=?" + " and " + CacheDataTable.PAGE + "=?";
            String[] whereArgs = new String[]{bean.api, String.valueOf(bean.page)};
            dbHelper.delete(TABLE_NAME, where, whereArgs);
        }

        // _id is left out so SQLite assigns it.
        ContentValues contentValues = new ContentValues();
        contentValues.put(CacheDataTable.API_NAME, bean.api);
        contentValues.put(CacheDataTable.PAGE_SIZE, bean.pageSize);
        contentValues.put(CacheDataTable.PAGE, bean.page);
        contentValues.put(CacheDataTable.TOTAL_PAGE, bean.totalPage);
        contentValues.put(CacheDataTable.DATA, bean.data);
        // Any earlier row for the same api and page has been removed above, so get finds one match.
        dbHelper.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * 获得一页数据
     *
     * @param apiName
     * @param page
     * @return
     */
    public static CacheDataBean get(String apiName, int page) {
        Cursor cursor = null;
        CacheDataBean result = null;
        try {
            String where = CacheDataTable.API_NAME + "=?" + " and " + CacheDataTable.PAGE + "=?";
            String[] whereArgs = new String[]{apiName, String.valueOf(page)};
            // There is no orderBy, so if several rows matched, the first one the cursor returns is
            // used.
            cursor = dbHelper.query(TABLE_NAME, COLUMN_NAMES, where, whereArgs, null, null,
                    null);
            result = cursorToBean(cursor);
        } catch (Exception e) {
            // Any query failure is printed and swallowed, so null means either no cached page or a
            // failed read.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when cursorToBean throws.
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    private static CacheDataBean cursorToBean(Cursor cursor) {
        CacheDataBean result = null;
        // Only the first row is read; an empty cursor leaves the result null.
        if (cursor != null && cursor.moveToFirst()) {
            result = new CacheDataBean();
            result.api = cursor.getString(COLUMN_API_NAME);
            result.pageSize = cursor.getInt(COLUMN_PAGE_SIZE);
            result.page = cursor.getInt(COLUMN_PAGE);
            result.totalPage = cursor.getInt(COLUMN_TOTAL_PAGE);
            result.data = cursor.getString(COLUMN_DATA);
        }
        return result;
    }
}
