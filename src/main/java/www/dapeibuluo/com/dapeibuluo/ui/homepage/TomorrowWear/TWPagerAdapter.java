/*
 * Reuses GuidePagerAdapter unchanged under its own name; the pages are the views passed to the
 * constructor.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear;

import android.view.View;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.ui.GuidePagerAdapter;

/**
 * 明天穿什么的两页（明天、后天）：与引导页同样是每页一个现成的View
 */
public class TWPagerAdapter extends GuidePagerAdapter {

    public TWPagerAdapter(List<View> views) {
        super(views);
    }
}
