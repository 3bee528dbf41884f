/*
 * Schema constants for the download table, one row per recorded download.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class DownloadTable extends BaseTable {

    public static final String TABLE_NAME = "download";
    public static final String  URL="_url";
    public static final String  MIME_TYPE="_mimetype";
    public static final String  CONTENT_LENGTH ="_length";
    public static final String  CUR_LENGTH="_curLength";
    public static final String  STATUS="_status";
    public static final String  FILE_PATH="_path";
    public static final String CREATE_TIME="_create_time";
    public static final String MODIFY_TIME="_modify_time";
    /**
     * Holds the id that DownloadDAO.update and get(long) use to find a row; the schema does not
     * make it unique.
     */
    public static final String  DOWNLOAD_ID="_download_id";
    public static final String  VER_NAME="_ver_name";
    public static final String VER_CODE="_ver_code";
    public static final String MD5="_md5";

    /**
     * The columns are declared in a different order from DownloadDAO.COLUMN_NAMES. This does no
     * harm, because queries pass that projection and cursor positions follow it. The LONG type
     * name gives the numeric columns NUMERIC affinity, which stores whole numbers as integers.
     */
    public static final String SQL_CREATE_TABLE="create table if not exists "+ TABLE_NAME+
            "(" +
            ID +" INTEGER primary key,"+
            URL+ " TEXT , "+
            CONTENT_LENGTH +" LONG,"+
            CUR_LENGTH +" LONG,"+
            STATUS+" INTEGER,"+
            MIME_TYPE +" TEXT,"+
            FILE_PATH +" TEXT,"+
            CREATE_TIME +" LONG,"+
            MODIFY_TIME +" LONG,"+
            DOWNLOAD_ID +" LONG,"+
            VER_NAME +" TEXT,"+
            VER_CODE +" INTEGER,"+
            MD5 +" TEXT "+
            ")"
            ;

    public static final String SQL_DELETE_TABLE="drop table if exists "+TABLE_NAME;

}
