// Stand-in for RongCloud IMLib's RongIMClient. No IM server is reached: connect() answers on the main
// thread with onSuccess(user id derived from the token), or onTokenIncorrect() for an empty token.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** 连接失败原因；此替身不会报告连接错误 */
    public enum ErrorCode {
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess("u" + Integer.toHexString(token.hashCode()));
                }
            }
        });
        return INSTANCE;
    }
}
