/*
 * Order creation response that declares no fields beyond those of BaseResp.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class MakeOrderResp extends BaseResp {
}
