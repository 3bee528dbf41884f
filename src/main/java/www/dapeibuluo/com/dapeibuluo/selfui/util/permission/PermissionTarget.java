package www.dapeibuluo.com.dapeibuluo.selfui.util.permission;

/**
 * 权限请求回调接口
 */
public interface PermissionTarget {

    /**
     * 用户允许获取权限
     *
     * @param permissions
     */
    void getPermissionSuccess(String[] permissions);

    /**
     * 显示一个原因,为什么要开启这个权限
     *
     * @param request
     * @param permissions
     */
    void onShowRationale(PermissionRequest request,String[] permissions);

    /**
     * 用户拒绝了获取权限请求
     *
     * @param permissions
     */
    void onPermissionDenied(String[] permissions);

    /**
     * 用户点击说不在询问",则需要提醒用户手动打开权限
     *
     * @param permissions
     */
    void permissionNeverAskAgain(String[] permissions);


}
