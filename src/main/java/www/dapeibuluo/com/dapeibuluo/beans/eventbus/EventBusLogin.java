/*
 * Event object whose int type tells receivers that a login, logout or registration-login happened;
 * the codes run 0 to 2.
 */
package www.dapeibuluo.com.dapeibuluo.beans.eventbus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 登录相关的event
 */
public class EventBusLogin extends BaseBean {
    public static final int TYPE_LOGIN=0;     //登录
    public static final int TYPE_LOGOUT=1;   //登出
    public static final int TYPE_REGISTER=2;   //注册登录

    public int type;
    public EventBusLogin(int type){
        this.type=type;
    }
}
