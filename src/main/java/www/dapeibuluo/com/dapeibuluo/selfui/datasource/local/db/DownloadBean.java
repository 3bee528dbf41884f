/*
 * Mutable record of one download, which DownloadDAO maps to and from the download table; status
 * takes one of the STATUS_ values.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

public class DownloadBean {

    /**准备开始*/
    public static final int STATUS_START = 1;
    /**成功*/
    public static final int STATUS_SUCCESS =2;
    /**失败*/
    public static final int STATUS_FAILED = 3;
    /**下载中*/
    public static final int STATUS_DOWNLOADING =4;

    public String url;
    public String mimetype;
    public long contentLength;
    public long curLength;
    /**
     * A status of 0 counts as unset, and DownloadDAO.update then leaves the stored status alone.
     */
    public int status;
    public String filePath;
    public long createTime;
    public long modifyTime;
    public long downloadId;
    public String verName;
    public int verCode;
    public String md5;

}
