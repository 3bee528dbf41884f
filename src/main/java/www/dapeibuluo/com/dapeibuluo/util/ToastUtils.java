/*
 * Shows toasts built from a custom layout with a title, an optional subtitle and an optional icon.
 * The overloads resolve string resources through BaseApplication.curContext and end in the
 * five-argument showToast. That method keeps the last toast in a static field, cancels it before
 * showing a new one, and reposts itself to BaseApplication.handler when creating or showing fails.
 * The layout is built by getToasterView from R.layout.toast_view.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.view.WLToast;

public class ToastUtils {

    /**
     * Type codes passed as the last argument of the five-argument showToast: the showNormalToast
     * overloads pass TOASTER_TYPE_NORMAOTOASTER and the showToast overloads pass
     * TOASTER_TYPE_SNACKBAR.
     */
    private static final int TOASTER_TYPE_SNACKBAR = 1;
    private static final int TOASTER_TYPE_NORMAOTOASTER = 2;
    private static WLToast wlToast;
    /**
     * Most recently created toast; a non-null value makes the next call cancel it first, so a new
     * message replaces the current one instead of queuing behind it.
     */
    private static Toast toast;

    static {
        wlToast = null;
        toast = null;
    }

    public static void showToast(final int strID) {
        showToast(strID, Gravity.CENTER);
    }

    public static void showNormalToast(final int strID) {
        showNormalToast(strID, Gravity.CENTER);
    }


    public static void showToast(final String content) {
        showToast(content, "", 0, Gravity.CENTER);
    }

    public static void showNormalToast(final String content) {
        showNormalToast(content, "", 0, Gravity.CENTER);
    }

    public static void showToast(final int strID, final int gravity) {
        // A resource id of 0 is ignored and nothing is shown.
        if (strID != 0)
            showToast(BaseApplication.curContext.getString(strID), "", 0, gravity);
    }

    public static void showNormalToast(final int strID, final int gravity) {
        if (strID != 0)
            showNormalToast(BaseApplication.curContext.getString(strID), "", 0, gravity);
    }


    public static void showNormalToast(final String content, final String subTitle, final int icon) {
        showNormalToast(content, subTitle, icon, Gravity.CENTER);
    }

    public static void showNormalToast(final String titleContent, final String subTitleContent, final int icon, final int gravity) {

        showToast(titleContent, subTitleContent, icon, gravity, TOASTER_TYPE_NORMAOTOASTER);

    }

    public static void showToast(final String titleContent, final String subTitleContent, final int icon, final int gravity) {

        showToast(titleContent, subTitleContent, icon, gravity, TOASTER_TYPE_SNACKBAR);
    }

    public static void showToast(final String titleContent, final String subTitleContent, final int icon, final int gravity, int TOASTER_TYPE) {

        // The application context is used, so the static toast does not hold on to the current
        // context.
        Context context = BaseApplication.curContext.getApplicationContext();
        if (toast == null) {
            try {
                toast = Toast.makeText(context, titleContent, Toast.LENGTH_SHORT);
                // setView replaces the standard text view from makeText with the custom layout.
                toast.setView(getToasterView(context, titleContent, subTitleContent, icon));
                try {
                    // BOTTOM is lifted 100 pixels off the edge, while other gravities use no
                    // offset. A failure here is only logged, so the toast is still shown.
                    if (gravity == Gravity.BOTTOM) {
                        toast.setGravity(gravity, 0, 100);
                    } else {
                        toast.setGravity(gravity, 0, 0);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                toast.show();
            } catch (Exception e) {
                // Showing failed (e.g. off the main thread), retry via the main handler
                BaseApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If makeText succeeded before the failure, toast is already set, so the
                        // retry takes the else branch, cancels it and builds a fresh one.
                        showToast(titleContent, subTitleContent, icon, gravity);
                    }
                });

            }
        } else {
            // Clearing the field before recursing makes the recursive call take the creation
            // branch. The type argument is not forwarded; the four-argument overload supplies
            // TOASTER_TYPE_SNACKBAR.
            toast.cancel();
            toast = null;
            showToast(titleContent, subTitleContent, icon, gravity);
        }

    }

    private static View getToasterView(Context context, String titleContent, String subTitleContent, int icon) {
        // Inflated with a null parent, so the root view gets no layout params from a parent.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        TextView title = ((TextView) toastView.findViewById(R.id.title));
        TextView subTitle = ((TextView) toastView.findViewById(R.id.subTitle));

        title.setText(titleContent);
        // android.text.TextUtils.isEmpty treats null and "" alike, so either one hides the
        // subtitle row entirely.
        if (android.text.TextUtils.isEmpty(subTitleContent)) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(subTitleContent);
        }

        // Only positive ids set and reveal the icon; otherwise the icon view keeps whatever
        // visibility the layout gives it.
        if (icon > 0) {
            ImageView iconView = (ImageView) toastView.findViewById(R.id.icon);
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
        return toastView;
    }


    /**
     * 显示带有小图标的提示语
     */
    public static void showIconToast(int resId, int icon, int gravity) {
        // Unlike showToast(int), this overload does not filter out an id of 0; it goes straight to
        // getString.
        showIconToast(BaseApplication.curContext.getResources().getString(resId), icon, gravity);
    }

    /**
     * 显示带有小图标的提示语
     */
    public static void showIconToast(final String resId, int icon, int gravity) {

        showToast(resId, "", icon, gravity);

    }

    public static void showSuccessToast(int resId) {
        // Uses R.drawable.toast_right as the icon, centred on screen.
        showIconToast(resId, R.drawable.toast_right, Gravity.CENTER);
    }

    public static void showSuccessToast(String resId) {
        showIconToast(resId, R.drawable.toast_right, Gravity.CENTER);
    }

    public static void showToastWithIcon(String title, String subT, int iconId) {
        showToast(title, subT, iconId, Gravity.CENTER);
    }
}
