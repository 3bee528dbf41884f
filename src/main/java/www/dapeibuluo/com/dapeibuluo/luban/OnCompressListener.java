package www.dapeibuluo.com.dapeibuluo.luban;

import java.io.File;

/**
 * onStart runs on launch()'s caller; the others arrive through BaseApplication.handler.
 */
public interface OnCompressListener {
    /**
     * 压缩开始前
     *
     */
    void onStart();

    /**
     * 压缩成功后
     * @param file 压缩文件
     */
    void onSuccess(File file);

    /**
     * 压缩过程出现问题
     *
     * @param e 出现的异常
     */
    void onError(Throwable e);
}
