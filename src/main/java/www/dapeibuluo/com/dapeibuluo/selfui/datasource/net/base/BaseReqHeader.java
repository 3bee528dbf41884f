/*
 * Serializable holder of eight public fields, two Integer and six String, with a fixed
 * serialVersionUID.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.io.Serializable;

/**
 * Header基类
 *
 */
public class BaseReqHeader implements Serializable {
    public static final long serialVersionUID = 1L;

    public Integer h1;

    public String h2;

    public String h3;

    public String h4;

    public String h5;

    public String h6;

    public String h7;

    public Integer h8;


}
