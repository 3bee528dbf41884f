package www.dapeibuluo.com.dapeibuluo.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 打开本地图片选择页；结果在 onActivityResult 中以字符串列表 "select_result" 返回（图片路径）。
 */
public class ImageSelectorUtil {
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * @param single      true: only one picture can be ticked
     * @param selected    paths ticked when the picker opens (may be null)
     * @param maxCount    most pictures in multi mode; 0 or less means no limit
     */
    public static void showSelector(Activity activity, boolean single, ArrayList<String> selected, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
