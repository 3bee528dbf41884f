/*
 * Creates cart lines and orders for the order tests by posting to the stub server's endpoints, and
 * shares a few view and activity helpers. The user field has to be set by the test, normally from
 * login(), before addToCart or makeOrder are called, because both put its uid and tokenid into the
 * request body.
 */
package www.dapeibuluo.com.dapeibuluo.order;


import android.app.Activity;
import android.view.View;

import org.robolectric.Robolectric;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;

/** Cart and order set-up through the server, as the product and confirm-order screens make them. */
abstract class OrderTestBase extends AppTestBase {
    User user;

    void addToCart(int productid, int color, int size, int num) {
        post("/homeapp/addshoppingcart", "userid=" + user.uid + "&tokenid=" + user.tokenid + "&colorid=" + color
                + "&sizeid=" + size + "&num=" + num + "&productid=" + productid);
    }

    /** An unpaid order of two 牛津纺衬衫 (2 × 129). */
    int makeOrder() {
        // Treats the newest cart line as the one just added, and reads it under the store's lock.
        addToCart(103, 1, 12, 2);
        int line;
        synchronized (server.store()) {
            line = server.store().cart.get(server.store().cart.size() - 1).id;
        }
        String reply = post("/homeapp/makeorder", "id=" + line + "&addressid=301&userid=" + user.uid + "&tokenid=" + user.tokenid);
        // Pulls the orderid out of the JSON reply with a regex. If the reply has no match,
        // replaceAll returns it unchanged and parseInt throws NumberFormatException.
        return Integer.parseInt(reply.replaceAll(".*\"orderid\":\"(\\d+)\".*", "$1"));
    }

    /**
     * Measures at exactly 1080 px wide and at most 8000 px tall, then lays out at the measured
     * height. This lets a RecyclerView create and bind its rows without a window.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Returns a plain, fully started Activity that serves only as the context for firing a
     * jumpToCurrentPage intent.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

}
