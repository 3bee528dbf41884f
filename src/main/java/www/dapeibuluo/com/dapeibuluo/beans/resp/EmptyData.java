/*
 * Response type with no fields of its own; Gson fills only what BaseResp declares.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class EmptyData extends BaseResp {
}
