/*
 * One statistics record as StatisticsDataDAO stores it; id is filled only when a record is read
 * back.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class StatisticsBean {

    /**
     * 自增id
     */
    public long id;

    /**
     * 用户uid
     */
    public String uid;

    /**
     * 数据类型
     */
    public int type;

    public long optTime;

    /**
     * 数据json
     */
    public String data;




}
