/*
 * Wraps an SQLiteOpenHelper whose constructor opens a writable database and caches it in a field
 * that getDatabase() reopens on demand after releaseJoloplayDataBase() closes it. Writes (update,
 * insert, delete) are wrapped in Runnables and handed to the shared SingleThreadExecutor instance,
 * so each call returns without a row count; the count reaches the caller only through an optional
 * ResultCallback invoked from inside the task. Reads and transaction calls instead run directly on
 * the calling thread against the same cached database. The schema hooks are empty here, so table
 * creation and upgrades are left to subclasses.
 */
package www.dapeibuluo.com.dapeibuluo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.threads.SingleThreadExecutor;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class BaseDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "BaseDatabaseHelper";

    /**
     * Every write overload submits its work to this one executor instance.
     */
    private SingleThreadExecutor singleThreadPool = SingleThreadExecutor.getInstance();

    public static final String SQL_CREATE_TABLE = "create table if not exists ";

    public static final String SQL_DELETE_TABLE = "drop table if exists ";

    /**
     * Shared by every method through getDatabase(); null after releaseJoloplayDataBase() until the
     * next access reopens it.
     */
    private SQLiteDatabase database;

    public BaseDatabaseHelper(String dbName, int version) {
        super(BaseApplication.curContext, dbName, null, version);
        // Opening here means the database file is created, and onCreate or onUpgrade runs, as soon
        // as the helper is constructed rather than on first use.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Final and empty, so opening with a lower version number does not raise SQLiteOpenHelper's
     * default downgrade exception, and subclasses cannot change that.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closing and then nulling the field lets a later getDatabase() call reopen the database
     * instead of using a closed handle.
     */
    public void releaseJoloplayDataBase() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * Lazily reopens after a release, so callers never receive null from here.
     */
    public SQLiteDatabase getDatabase() {
        if(database == null){
            database = this.getWritableDatabase();
        }
        return database;
    }

    public void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        update(table, values, whereClause, whereArgs, null);
    }

    /**
     * Any exception inside the task is only logged, and in that case the callback is not called at
     * all.
     */
    public void update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs, final ResultCallback callback) {
        singleThreadPool.execute(new Runnable() {
            public void run() {
                try {
                    int row = getDatabase().update(table, values, whereClause, whereArgs);
                    if (callback != null) {
                        callback.onResult(row);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        });
    }

    public void insert(final String table, final String nullColumnHack, final ContentValues values) {
        insert(table, nullColumnHack, values, null);
    }

    public void insert(final String table, final String nullColumnHack, final ContentValues values, final ResultCallback callback) {
        singleThreadPool.execute(new Runnable() {
            public void run() {
                try {
                    // SQLiteDatabase.insert returns the new row ID, or -1 on error, and that value
                    // is what the callback receives.
                    long result = getDatabase().insert(table, nullColumnHack, values);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        });
    }

    public void delete(final String table, final String whereClause, final String[] whereArgs) {
        delete(table, whereClause, whereArgs, null);
    }

    public void delete(final String table, final String whereClause, final String[] whereArgs, final ResultCallback callback) {
        singleThreadPool.execute(new Runnable() {
            public void run() {
                try {
                    int result = getDatabase().delete(table, whereClause, whereArgs);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread; the returned Cursor belongs to the caller, who
     * must close it.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return getDatabase().query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }

    /**
     * These three run on the calling thread, while the write methods above run inside executor
     * tasks.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Receives the affected row count for update and delete, and the row ID for insert.
     */
    public interface ResultCallback {
        void onResult(long rows);
    }
}
