/*
 * Schema constants for the stcs_data table of statistics records.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class StatisticsTable extends BaseTable {

    public static final String TABLE_NAME = "stcs_data";

    public static final String UID = "uid";
    public static final String TYPE = "type";
    public static final String OPT_TIME = "optTime";
    public static final String DATA = "_data";

    /**
     * The INTEGER primary key ID gives each row the id that StatisticsDataDAO sorts on and that
     * deleteRangeToMaxId compares against.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME +
            "(" +
            ID + " INTEGER primary key," +
            UID + " TEXT , " +
            TYPE + " INTEGER," +
            OPT_TIME + " INTEGER," +
            DATA + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "drop table if exists " + TABLE_NAME;
}
