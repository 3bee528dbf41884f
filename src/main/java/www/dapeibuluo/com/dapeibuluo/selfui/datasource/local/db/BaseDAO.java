/*
 * Gives every DAO subclass one shared CacheDBHelper, obtained once when this class is initialized.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class BaseDAO {
    protected static final CacheDBHelper dbHelper = CacheDBHelper.getInstance();
}
