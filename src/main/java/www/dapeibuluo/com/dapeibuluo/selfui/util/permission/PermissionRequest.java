/*
 * Lets a rationale prompt resume or abandon a pending permission request.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util.permission;

/**
 * 请求权限
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
