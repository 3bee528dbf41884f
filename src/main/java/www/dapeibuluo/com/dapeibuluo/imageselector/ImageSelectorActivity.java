/*
 * Lists every image in external storage, newest first, in a three-column grid, and returns the
 * paths the user ticks. initIntent reads the mode, the limit and the paths ticked at start before
 * onCreate builds the views. Images load only once the read permission is already held or has been
 * granted. Each tap goes through toggle, which updates selected, then redraws the grid and the
 * count on the done button. The done button returns selected under EXTRA_RESULT with RESULT_OK,
 * while the back icon finishes without setting a result.
 */
package www.dapeibuluo.com.dapeibuluo.imageselector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/* =======================================================
    功能描述： 本地图片选择：网格显示设备上的图片，勾选后点完成返回路径列表
   =======================================================*/
public class ImageSelectorActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int REQUEST_READ_IMAGES = 101;
    // READ_MEDIA_IMAGES replaces the storage permission for pictures from API 33.
    private static final String PERMISSION_IMAGES = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;

    private boolean single;
    private int maxCount;
    /**
     * Kept in tap order. Paths passed in at start stay selected even if they are not among the
     * loaded images.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private TextView mOkView;
    private View mEmptyView;
    /**
     * The adapter reads images and selected directly, so every change to either one needs
     * notifyDataSetChanged.
     */
    private ImageAdapter adapter = new ImageAdapter();

    @Override
    protected boolean initIntent(Intent intent) {
        single = intent.getBooleanExtra(ImageSelectorUtil.EXTRA_SINGLE, false);
        // The default 0 means no limit, because toggle checks the limit only when maxCount is
        // greater than 0.
        maxCount = intent.getIntExtra(ImageSelectorUtil.EXTRA_MAX_COUNT, 0);
        ArrayList<String> origin = intent.getStringArrayListExtra(ImageSelectorUtil.EXTRA_SELECTED);
        if (origin != null) {
            selected.addAll(origin);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        CustomTopView mTopView = (CustomTopView) findViewById(R.id.image_selector_top_view);
        mTopView.initData(new CustomTopBean("选择图片", this));
        mTopView.notifyDataSetChanged();
        mOkView = (TextView) findViewById(R.id.image_selector_ok);
        mOkView.setOnClickListener(this);
        mEmptyView = findViewById(R.id.image_selector_empty);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.image_selector_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        // Called before any images load, so a count passed in at start shows at once.
        bindOkView();
        if (ContextCompat.checkSelfPermission(this, PERMISSION_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION_IMAGES}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_READ_IMAGES) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults array, which occurs when the request is interrupted, is handled as
        // a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            showToast("没有读取图片的权限");
        }
    }

    /**
     * Newest pictures first.
     */
    private void loadImages() {
        // Cleared first so a second load does not add duplicates.
        images.clear();
        // Only the DATA column is requested, so column 0 of each row is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        // The empty view also shows when the query returns a null cursor.
        mEmptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checking contains first means a ticked image can always be unticked, even at the limit.
     * Example: with maxCount 3 and three ticked, tapping a fourth shows the toast and changes
     * nothing. In single mode, a new tap replaces the previous choice.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (single) {
            selected.clear();
            selected.add(path);
        } else if (maxCount > 0 && selected.size() >= maxCount) {
            showToast("最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        bindOkView();
    }

    private void bindOkView() {
        // For example, two ticked images show "完成(2)".
        mOkView.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.image_selector_ok:
                Intent data = new Intent();
                // Tapping done with nothing ticked returns an empty list, not null.
                data.putStringArrayListExtra(ImageSelectorUtil.EXTRA_RESULT, selected);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String path = images.get(position);
            Glide.with(activity).load(path).placeholder(R.drawable.bg_loading_image).into(holder.image);
            // selected.contains scans the list, once for each bound cell.
            holder.check.setImageResource(selected.contains(path) ? R.drawable.checked : R.drawable.check);
            // A new listener is set on every bind, so the listener captures the path now shown in
            // this recycled cell.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView check;

            ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image_selector_img);
                check = (ImageView) itemView.findViewById(R.id.image_selector_check);
            }
        }
    }
}
