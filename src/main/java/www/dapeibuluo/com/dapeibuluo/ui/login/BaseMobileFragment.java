/*
 * Gives phone-number forms three helpers that a subclass calls once per field after its views
 * exist. setClearView ties a clear icon to a field's text. setSeeView toggles password masking
 * through the eye icon's selected state, and setCountryClick makes the country-code label only
 * show a notice.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/* =======================================================
    功能描述： 手机号登录/注册/找回密码页面的公共部分：清空按钮、密码显示切换、国家区号
   =======================================================*/
public abstract class BaseMobileFragment extends BasePager {

    /**
     * The clear button shows only while the field has text, and empties the field.
     */
    protected void setClearView(final EditText editText, final ImageView clearView) {
        // The initial state is set here because the watcher fires only on later changes. INVISIBLE
        // keeps the icon's space, so the field does not shift when it appears.
        clearView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Each call adds another watcher, so calling this twice for one field attaches two.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                // Focus returns to the emptied field so typing can continue at once.
                editText.requestFocus();
            }
        });
    }

    /**
     * Each tap switches the password between hidden and shown; the eye is selected while shown.
     */
    protected void setSeeView(final EditText editText, final ImageView seeView) {
        seeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eye's selected state is the only record of whether the password is shown. An
                // eye that starts unselected means the first tap reveals the text.
                boolean show = !seeView.isSelected();
                seeView.setSelected(show);
                editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the caret, so it is put back at the end
                // of the text.
                editText.setSelection(editText.length());
            }
        });
    }

    /**
     * Only mainland numbers (+86) are accepted, so the code cannot be changed.
     */
    protected void setCountryClick(TextView countryView) {
        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("目前仅支持中国大陆手机号(+86)");
            }
        });
    }
}
