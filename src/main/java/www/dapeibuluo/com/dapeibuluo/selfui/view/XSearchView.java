/*
 * Adapts the support SearchView. init hides the image go button and sets a text view to clear
 * focus shortly after a tap while the query is non-empty. It also keeps the editor icon and the
 * text field for later calls. The style methods switch between an expanded editor that consumes
 * close and an iconified state; both hide the editor icon. The ids search_go_tv and editor_icon
 * must exist in the inflated layout, since init uses them without null checks.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 封装的searchview
 *
 */

public class XSearchView extends SearchView
{
	private SearchAutoComplete mSearchSrcTextView;
	private ImageView mGoButton;
	private TextView submitText;

	public XSearchView(Context context)
	{
		super(context);
		init();
	}

	public XSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XSearchView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		mGoButton = (ImageView) findViewById(R.id.search_go_btn);
		mGoButton.setVisibility(GONE);
		submitText = (TextView) findViewById(R.id.search_go_tv);
		submitText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tap only clears focus after a non-empty query; it does not submit the query
				// itself.
				if (!TextUtils.isEmpty(getQuery()))
				{
					// Focus is cleared 20 ms later through the view's Handler rather than at once;
					// getHandler() returns null while the view is not attached.
					getHandler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							clearFocus();

						}
					}, 20);
				}
			}
		});

		magIcon = findViewById(R.id.editor_icon);

		mSearchSrcTextView = (SearchAutoComplete) findViewById(R.id.search_src_text);
		// The view asks for focus as soon as it is built.
		requestFocus();
	}

	/**
	 * 设置toolbar显示搜索的样式
	 */
	public void setToolbarSearchEditorStyle()
	{
		setIconifiedByDefault(false);
		setIconified(false);
		hideEditorSearchIcon();
		// Returning true consumes the close, so pressing close leaves the editor expanded instead
		// of iconifying it.
		setOnCloseListener(new OnCloseListener()
		{
			@Override
			public boolean onClose()
			{
				return true;
			}
		});
	}

	public void setToolbarSearchIconStyle()
	{
		setIconifiedByDefault(true);
		setIconified(true);
		hideEditorSearchIcon();
	}

	public void hideEditorSearchIcon()
	{
		// magIcon is set in init, which every constructor runs, so it is available here.
		magIcon.setVisibility(GONE);
	}

	private View magIcon;

	public void hideSearchHintIcon()
	{
	}

	/**
	 * 设置输入框提示文字的颜色
	 *
	 * @param color
	 */
	public void setQueryHintColor(@ColorInt int color)
	{
		mSearchSrcTextView.setHintTextColor(color);
	}

	@Override
	public void setSubmitButtonEnabled(boolean enabled)
	{
		super.setSubmitButtonEnabled(enabled);
	}

	public EditText getEditText()
	{
		// SearchAutoComplete descends from AutoCompleteTextView, which extends EditText, so the
		// text field can be returned as an EditText.
		return mSearchSrcTextView;
	}
}
