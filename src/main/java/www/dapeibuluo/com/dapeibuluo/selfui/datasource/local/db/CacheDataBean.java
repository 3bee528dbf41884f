/*
 * One cached page of an api response, in the row shape CacheDataDAO writes to and reads from
 * cache_data; data holds the response json text.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class CacheDataBean {
    /**
     * api请求的第一页，或者不分页就都是第一页
     */
    public static final int FIRST_PAGE = 0;

    /**
     * 接口名称
     */
    public String api;

    /**
     * 每页大小
     */
    public int pageSize;

    /**
     * 当前页
     */
    public int page;

    /**
     * 总页数
     */
    public int totalPage;

    /**
     * 返回数据json
     */
    public String data;

}
