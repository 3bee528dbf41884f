/*
 * Singleton SQLite helper for the cache database that the DAOs share through BaseDAO. onCreate
 * builds the cache_data, stcs_data and download tables. onUpgrade adds the two later tables to
 * older schemas.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

import android.database.sqlite.SQLiteDatabase;

import www.dapeibuluo.com.dapeibuluo.database.BaseDatabaseHelper;

public class CacheDBHelper extends BaseDatabaseHelper {

    private static final String DB_NAME = "cdb";
    private static final int VERSION = 44;

    private static CacheDBHelper helper;

    private CacheDBHelper() {
        super(DB_NAME, VERSION);
    }

    public static CacheDBHelper getInstance() {
        if (helper == null) {
            helper = new CacheDBHelper();
        }
        return helper;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks stack and are not exclusive. From version 41 both tables are created; from 43
        // only download is. Because the SQL uses "if not exists", running a statement again does
        // no harm.
        if (oldVersion < 42) {
            db.execSQL(StatisticsTable.SQL_CREATE_TABLE);
        }
        if (oldVersion < 44) {
            db.execSQL(DownloadTable.SQL_CREATE_TABLE);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CacheDataTable.SQL_CREATE_TABLE);
        db.execSQL(StatisticsTable.SQL_CREATE_TABLE);
        db.execSQL(DownloadTable.SQL_CREATE_TABLE);
    }
}
