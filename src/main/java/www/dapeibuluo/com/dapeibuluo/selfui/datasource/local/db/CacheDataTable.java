/*
 * Schema constants for the cache_data table, which holds one cached api page per row.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class CacheDataTable extends BaseTable {

    public static final String TABLE_NAME = "cache_data";

    public static final String API_NAME = "_api";
    public static final String PAGE_SIZE = "_size";
    public static final String PAGE = "_page";
    public static final String TOTAL_PAGE = "_total_page";
    public static final String DATA = "_data";

    /**
     * Nothing in the schema makes _api and _page unique. CacheDataDAO.save deletes matching rows
     * first to keep one row per page.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME +
            "(" +
            ID + " INTEGER primary key," +
            API_NAME + " TEXT , " +
            PAGE_SIZE + " INTEGER," +
            PAGE + " INTEGER," +
            TOTAL_PAGE + " INTEGER," +
            DATA + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "drop table if exists " + TABLE_NAME;
}
