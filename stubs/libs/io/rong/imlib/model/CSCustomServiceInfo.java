// Stand-in for RongCloud IMLib's customer-service user info. The stand-in chat shows no user info,
// so the nick name the app sets is not kept.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {

        public Builder nickName(String nickName) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
