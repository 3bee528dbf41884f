/*
 * Screen that hosts a SingleGridFragment in R.id.container and hands it the ProductReq passed in
 * the intent extra EXTRA_PARAM. jumpToCurrentPage packs the request into the intent.
 * initializeData unpacks it only when no fragment exists yet.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;

/**
 * 单品页
 */
public class SingleGridActivity extends CommonBaseActivity {

    public static final String EXTRA_PARAM = "EXTRA_PARAM";

    public static void jumpToCurrentPage(Context context, ProductReq req) {
        Intent intent = new Intent(context, SingleGridActivity.class);
        intent.putExtra(EXTRA_PARAM, req);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment);
        initializeData();
    }

    SingleGridFragment singleGridFragment;

    protected void initializeData() {
        // After recreation, the fragment manager restores the fragment under its tag, so this
        // lookup stops a second copy from being added on top of it.
        singleGridFragment = (SingleGridFragment) getSupportFragmentManager().
                findFragmentByTag("singleGridFragment");
        if (singleGridFragment == null) {
            singleGridFragment = SingleGridFragment.newInstance((ProductReq) getIntent().getExtras().
                    getSerializable(EXTRA_PARAM));
            // commitAllowingStateLoss lets the add go through even after state has been saved. The
            // cost is that such a transaction can be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(
                    R.id.container, singleGridFragment, "singleGridFragment")
                    .commitAllowingStateLoss();
        }
    }
}
