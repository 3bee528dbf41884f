/*
 * List-choice dialog on the support AlertDialog. The factories store the item labels and an
 * optional title in the arguments Bundle and the click listener in a field. onCreateDialog passes
 * the labels to setItems, and setDialogWidth sizes the window to four fifths of the screen width.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class ItemsDialog extends BaseDialog {
    private DialogInterface.OnClickListener dialogClickListener;
    protected static final String ARGS_ARRAY_RES = "ARGS_ARRAY_RES";

    public static ItemsDialog newInstance(String[] args, String title, DialogInterface.OnClickListener
            dialogClickListener) {
        ItemsDialog itemsDialog = new ItemsDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARGS_ARRAY_RES, args);
        bundle.putString("TITLE", title);
        itemsDialog.setArguments(bundle);
        itemsDialog.setDialogClickListener(dialogClickListener);
        return itemsDialog;
    }

    public static ItemsDialog newInstance(String[] titles, DialogInterface.OnClickListener itemClickListener) {
        return newInstance(titles, null, itemClickListener);
    }

    public static ItemsDialog newInstance(int titlesId, DialogInterface.OnClickListener itemClickListener) {
        // The string-array resource is resolved at creation, so the Bundle holds plain strings
        // rather than an id.
        String[] itemTitles = BaseApplication.curContext.getResources().getStringArray(titlesId);
        return newInstance(itemTitles, null, itemClickListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.ItemsAlertDialogStyle);
        String title = getArguments().getString("TITLE");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The listener's "which" argument is the index of the tapped label in the stored array.
        builder.setItems(this.getArguments().getStringArray(ARGS_ARRAY_RES), dialogClickListener);
        return builder.create();
    }

    public void setDialogClickListener(DialogInterface.OnClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void setDialogWidth(Window window, WindowManager.LayoutParams params) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer math with multiplication first, for example 720 px * 4 / 5 = 576 px.
        params.width = dm.widthPixels * 4 / 5;
        window.setAttributes(params);
    }
}
