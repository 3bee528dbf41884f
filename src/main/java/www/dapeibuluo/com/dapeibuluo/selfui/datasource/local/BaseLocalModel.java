/*
 * Runs a subclass's doAction on the shared WorkThreadExecutor instead of the calling thread, then
 * delivers the result through the DataManagerCallBack given at construction. Callers pass any
 * parameters to execute, and the same array reaches doAction. A subclass only implements doAction
 * and returns null to signal failure.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerCallBack;
import www.dapeibuluo.com.dapeibuluo.net.NetSourceListener;
import www.dapeibuluo.com.dapeibuluo.threads.WorkThreadExecutor;

public abstract class BaseLocalModel<T extends AbstractNetData, P> {
    /**
     * Must be non-null, because it is called without a check when the result arrives.
     */
    private DataManagerCallBack<T> callBack;

    public BaseLocalModel(DataManagerCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void execute(final P... param) {
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final T t = doAction(param);
                //回调在主线程执行（doAction在工作线程）
                BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // A null result reports CODE_ERROR and any other result reports
                        // CODE_SUCCESS; what and flag are always 0 and reqBean is always null.
                        callBack.onBack(0, t == null ? NetSourceListener.CODE_ERROR : NetSourceListener.CODE_SUCCESS, 0, t, null);
                    }
                });
            }
        });
    }

    public abstract T doAction(P... param);
}
