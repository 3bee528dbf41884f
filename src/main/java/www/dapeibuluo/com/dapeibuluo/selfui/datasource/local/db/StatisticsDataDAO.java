/*
 * Keeps a local queue of statistics records in stcs_data. save appends one row. get returns stored
 * rows highest id first, optionally filtered by uid and type. deleteRangeToMaxId removes every row
 * up to a given id, optionally for one uid only, and keeps any row with a larger id.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class StatisticsDataDAO extends BaseDAO {
    public static final String TABLE_NAME = StatisticsTable.TABLE_NAME;
    public static final String[] COLUMN_NAMES = new String[]{
            StatisticsTable.ID,
            StatisticsTable.UID,
            StatisticsTable.TYPE,
            StatisticsTable.OPT_TIME,
            StatisticsTable.DATA};

    public static final int COLUMN_ID = 0;
    public static final int COLUMN_UID = 1;
    public static final int COLUMN_TYPE = 2;
    public static final int COLUMN_OPT_TIME = 3;
    public static final int COLUMN_DATA = 4;

    /**
     * 插入bean
     *
     * @param bean
     */
    @SuppressWarnings("all")
    public static void save(StatisticsBean bean) {
        // A null bean is ignored. id is not written, so SQLite assigns the rowid.
        if (bean != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StatisticsTable.UID, bean.uid);
            contentValues.put(StatisticsTable.TYPE, bean.type);
            contentValues.put(StatisticsTable.OPT_TIME, bean.optTime);
            contentValues.put(StatisticsTable.DATA, bean.data);
            dbHelper.insert(TABLE_NAME, null, contentValues);
        }
    }

    /**
     * 获得全部数据
     *
     * @return
     */
    public static ArrayList<StatisticsBean> get() {
        // Null uid and type fall into the unfiltered branch below.
        return get(null, null);
    }

    public static ArrayList<StatisticsBean> get(String uid, String type) {
        String where = null;
        String[] whereArgs = null;
        // There are four cases, chosen by which filters are empty: neither set gives no where
        // clause and returns all rows; otherwise the filter is uid only, both, or type only.
        // Example: uid "u1" with an empty type selects uid=? with args {"u1"}.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(type)) {

        } else if (!TextUtils.isEmpty(uid) && TextUtils.isEmpty(type)) {
            where = StatisticsTable.UID + "=?";
            whereArgs = new String[]{uid};
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(type)) {
            where = StatisticsTable.UID + "=?" + " and " + StatisticsTable.TYPE + "=?";
            whereArgs = new String[]{uid, type};
        } else {
            where = StatisticsTable.TYPE + "=?";
            whereArgs = new String[]{type};
        }
        // Highest id first, so the first element holds the largest id in the result.
        String orderBy = StatisticsTable.ID + " desc";
        Cursor cursor = dbHelper.query(StatisticsDataDAO.TABLE_NAME,
                StatisticsDataDAO.COLUMN_NAMES,
                where,
                whereArgs, null, null, orderBy);
        ArrayList<StatisticsBean> result = new ArrayList<StatisticsBean>();
        if (cursor != null) {
            // moveToNext starts before the first row, so every row is mapped; an empty cursor
            // gives an empty list, never null.
            while (cursor.moveToNext()) {
                result.add(cursorToBean(cursor));
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the cursor's current row by position, relying on the COLUMN_NAMES order; the caller
     * positions the cursor.
     */
    private static StatisticsBean cursorToBean(Cursor cursor) {
        StatisticsBean result = new StatisticsBean();
        result.id = cursor.getLong(COLUMN_ID);
        result.uid = cursor.getString(COLUMN_UID);
        result.type = cursor.getInt(COLUMN_TYPE);
        result.optTime = cursor.getLong(COLUMN_OPT_TIME);
        result.data = cursor.getString(COLUMN_DATA);
        return result;
    }

    /**
     * 删除一段区间，该区间只包含id在0~maxId的所有bean
     *
     * @param maxId
     */
    public static void deleteRangeToMaxId(long maxId) {
        // Without a uid, every user's rows up to maxId are deleted.
        deleteRangeToMaxId(maxId, null);
    }

    /**
     * 删除一段区间，该区间只包含id在0~maxId的所有bean
     *
     * @param maxId
     */
    public static void deleteRangeToMaxId(long maxId, String uid) {
        String where = null;
        String[] whereArgs = null;
        // Example: maxId 10 with uid "u1" deletes u1's rows with ids up to 10 and keeps id 11 and
        // other users' rows.
        if (TextUtils.isEmpty(uid)) {
            where = StatisticsTable.ID + "<=?";
            whereArgs = new String[]{"" + maxId};
        } else {
            where = StatisticsTable.ID + "<=?" + " and " + StatisticsTable.UID + "=?";
            whereArgs = new String[]{"" + maxId, uid};
        }
        dbHelper.delete(TABLE_NAME, where, whereArgs);
    }
}
