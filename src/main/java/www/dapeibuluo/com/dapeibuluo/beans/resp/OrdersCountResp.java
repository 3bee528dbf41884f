/*
 * Reads nine per-state counts from the keys state0 to state8 and offers their total through
 * getState. Each count arrives as a string, and getState parses the non-empty ones and adds them,
 * so callers get one combined figure.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class OrdersCountResp extends BaseResp {
    @SerializedName("state0")
    public String state0;
    @SerializedName("state1")
    public String state1;
    @SerializedName("state2")
    public String state2;
    @SerializedName("state3")
    public String state3;
    @SerializedName("state4")
    public String state4;
    @SerializedName("state5")
    public String state5;
    @SerializedName("state6")
    public String state6;
    @SerializedName("state7")
    public String state7;
    @SerializedName("state8")
    public String state8;

    private String state;

    /**
     * Adds state0 through state8 in order, skipping null or empty ones, and returns the sum as a
     * string. For example, state0="2", state1="" and state2="3" give "5". If none are set, it
     * returns "0".
     */
    public String getState(){
        int num = 0;
        try {
            if (!TextUtils.isEmpty(state0)){
                num += Integer.valueOf(state0);
            }
            if (!TextUtils.isEmpty(state1)){
                num += Integer.valueOf(state1);
            }
            if (!TextUtils.isEmpty(state2)){
                num += Integer.valueOf(state2);
            }
            if (!TextUtils.isEmpty(state3)){
                num += Integer.valueOf(state3);
            }
            if (!TextUtils.isEmpty(state4)){
                num += Integer.valueOf(state4);
            }
            if (!TextUtils.isEmpty(state5)){
                num += Integer.valueOf(state5);
            }
            if (!TextUtils.isEmpty(state6)){
                num += Integer.valueOf(state6);
            }
            if (!TextUtils.isEmpty(state7)){
                num += Integer.valueOf(state7);
            }
            if (!TextUtils.isEmpty(state8)){
                num += Integer.valueOf(state8);
            }
        } catch (NumberFormatException e) {
            // A non-numeric count ends the summing at that point. Counts already added are kept,
            // so state0="2" and state1="x" return "2", and state2 onward are ignored.
            e.printStackTrace();
        }

        return String.valueOf(num);
    }
}
