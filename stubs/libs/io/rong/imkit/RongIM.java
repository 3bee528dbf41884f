// Stand-in for RongCloud IMKit's RongIM: the customer-service chat opens the app's own
// ConversationActivity (named by class so this stand-in does not depend on the app).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.CSCustomServiceInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        Intent intent = new Intent();
        intent.setClassName(context, "www.dapeibuluo.com.dapeibuluo.ui.activity.ConversationActivity");
        context.startActivity(intent);
    }
}
