/*
 * Holds the _id column name that each table here declares as its INTEGER primary key.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class BaseTable {
    public static final String ID = "_id";
}
