/*
 * Marks a request so stale responses are dropped: lastObjects maps each api to the newest key from
 * getDiscardKey.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.util.HashMap;

public interface DiscardHandler {
    public static final HashMap<String, Object> lastObjects = new HashMap<>();
    public Object getDiscardKey();
}
