/*
 * A plain field holder; the ids are Integer rather than int, so they can be null when a side is
 * not set.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 首页"流行元素"一行的两个分类（由 popularcaregory 列表两两组成）：id/title/thumb 为左侧，id2/title2/thumb2 为右侧
 */
public class PopularcaregoryBean extends BaseBean {
    public Integer id;
    public String title;
    public String thumb;
    public Integer id2;
    public String title2;
    public String thumb2;
}
