/*
 * Runs the home tab. It shows HomePageFragment inside its own container, under a toolbar built by
 * the TitleToolbarFragment hooks. The search icon on the left and the middle switch view each
 * check MyApplication's login state first, opening their own screen when logged in and
 * ChooseLoginActivity otherwise. The options menu comes from menu_homepage, and its cart item asks
 * the host MainActivity to change its current fragment.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.TitleToolbarFragment;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyProductsActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;

public class TabMainFragment extends TitleToolbarFragment {


    public static TabMainFragment newInstance(){
        return new TabMainFragment();
    }

    /**
     * Kept across createView calls so a later view creation reuses the same child fragment.
     */
    HomePageFragment homePageFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so inflate returns the layout itself rather than container.
        View view = inflater.inflate(R.layout.activity_default_fragment_f2bg, container, false);
        setLeftImg(R.drawable.icon_search);
        setLeftImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching requires a logged-in user, and anyone else is sent to choose a login
                // method.
                if(MyApplication.getInstance().isLogin()){
                    SearchPageActivity.jumpToCurrentPage(getContext());
                }else{
                    ChooseLoginActivity.jumpToCurrentPage(getContext());
                }
            }
        });

        if (homePageFragment == null) {
            // After recreation the child fragment manager may already hold the fragment under this
            // tag. Looking it up first avoids stacking a second copy, and a new one is created
            // only when none is found.
            homePageFragment = (HomePageFragment) getChildFragmentManager().findFragmentByTag("tabHomePageFragment");
            if (homePageFragment == null) {
                homePageFragment = new HomePageFragment();
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Replacing under the same tag keeps the lookup above working on the next pass.
        transaction.replace(R.id.container, homePageFragment, "tabHomePageFragment");
        // This commits even after state has been saved, where commit() would throw. The trade-off
        // is that the change can be lost if the state is restored.
        transaction.commitAllowingStateLoss();

        return view;
    }

    @Override
    protected boolean getAddToolbarFirst(){
        return true;
    }

    @Override
    protected View getToolBarMidView(){
        // A fresh middle view with no parent is inflated on every call.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_main_top_swicth, null);
        TextView tvForcuseView = (TextView) view.findViewById(R.id.mFoucseView);
        tvForcuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getInstance().isLogin()){
                    MyProductsActivity.jumpToCurrentPage(getContext());
                }else{
                    ChooseLoginActivity.jumpToCurrentPage(getContext());
                }

            }
        });
        return view;
    }


    @Override
    public int getOptionsMenuResId() {
        return R.menu.menu_homepage;
    }

    @Override
    public void optionsMenuCreated(Menu menu) {
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:
                ((MainActivity) activity).setCurrentFragment(3);
                break;

        }
        // true is returned for every item, matched or not, so each selection is reported as
        // handled.
        return true;
    }
}
