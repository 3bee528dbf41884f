/*
 * Edits the logged-in user's profile: nickname, avatar and a blurred background image, plus logout
 * and a link to the address list. bindData fills the screen from MyApplication's account user and
 * seeds successAvatar and successBg, which the save button sends with the trimmed nickname.
 * Changing an image opens a gallery-or-camera dialog that records the target in type; the picked
 * or captured picture goes through the system crop action, and the cropped bitmap is written to a
 * fixed file under SD_PATH and uploaded with flag 0 for avatar or 1 for background. Background
 * images are blurred on a worker thread and handed back through handler to be set on mBgView.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.picmgr.BitmapMgr;
import www.dapeibuluo.com.dapeibuluo.presenter.PrivateInfoPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.ui.cart.AddressListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.FastBlurUtil;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class PrivateInfoActivity extends CommonBaseActivity implements View.OnClickListener{

    private TextView mLogoutBtn;
    private CustomTopView mCustomTopView;
    private LinearLayout mContentView;
    private TextView mSaveBtn;
    private ImageView mBgView;
    private ImageView ivAvatar;
    /**
     * Besides serving as request codes, these two values are stored in type to mark which image a
     * camera or crop result belongs to.
     */
    private static final int JUMP_TO_CHOOSE_AVATAR = 4;
    private static final int JUMP_TO_CHOOSE_BG = 5 ;
    private ArrayList<String> resultPaths = new ArrayList<>();
    private ArrayList<String> bgResultPaths = new ArrayList<>();
    TextView mAddressView;
    TextView tvChangeAvatar;
    TextView tvChangeBg;
    private PrivateInfoPresenter presenter;
    public String successAvatar;
    public String successBg;
    /**
     * ALBUM, CAMERA and CUT differ from 4 and 5, so the single switch in onActivityResult can tell
     * every result apart.
     */
    private static final int CAMERA = 2 ;
    private static final int ALBUM = 1;
    private static final int CUT = 3 ;
    private static final int TX = 6;
    private static final int BG = 7;
    /**
     * Despite its name this holds the intent action for the crop screen, not a package name.
     */
    private static final String CROP_PACKAGE = "com.android.camera.action.CROP";
    private static final String ELEMPENT_NAME = "data";
    private static final String AVATER_NAME = "head.jpg";
    private static final String BACKAGEGROUND_NAME = "bg.jpg";
    /**
     * AVATAR_PATH and BG_PATH equal SD_PATH plus AVATER_NAME and BACKAGEGROUND_NAME, so the file
     * setPicToView writes is the same one later cropped and uploaded.
     */
    private static final String SD_PATH = "/sdcard/Dapeibuluo/";
    private static final String AVATAR_PATH = "/sdcard/Dapeibuluo/head.jpg";
    private static final String BG_PATH = "/sdcard/Dapeibuluo/bg.jpg";
    /**
     * Request code for the storage and camera permission request, checked in
     * onRequestPermissionsResult.
     */
    private static int PERMISSIONSUCCESS=123;

    /**
     * Both are set in showTypeDialog and read later: dialog is dismissed once the camera opens
     * after a permission grant, and type routes CAMERA and CUT results.
     */
    AlertDialog dialog;
    int type;

    /**
     * Created on the main thread, so handleMessage runs there; every message is assumed to carry a
     * Bitmap in obj, with no check of what.
     */
    Handler handler = new Handler(){
        //在此处理消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            mBgView.setImageBitmap(bitmap);
        }
    };


    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, PrivateInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_private_info);
        mCustomTopView = (CustomTopView) findViewById(R.id.mCustomTopView);
        mContentView = (LinearLayout) findViewById(R.id.mContentView);
        mSaveBtn = (TextView) findViewById(R.id.mSaveBtn);
        mSaveBtn.setOnClickListener(this);
        mLogoutBtn = (TextView) findViewById(R.id.mLogoutBtn);
        mLogoutBtn.setOnClickListener(this);
        mBgView = (ImageView) findViewById(R.id.mBgView);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvChangeAvatar = (TextView) findViewById(R.id.tvChangeAvatar);
        tvChangeAvatar.setOnClickListener(this);
        tvChangeBg = (TextView) findViewById(R.id.tvChangeBg);
        tvChangeBg.setOnClickListener(this);
        mAddressView = (TextView) findViewById(R.id.mAddressView);
        mAddressView.setOnClickListener(this);
        presenter = new PrivateInfoPresenter(this);
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.grzl),this);
        mCustomTopView.initData(bean);
        mCustomTopView.notifyDataSetChanged();

        bindData();
    }


    /**
     * With no logged-in user the fields stay empty and successAvatar and successBg stay null,
     * which is then what save sends.
     */
    private void bindData() {
        User user = MyApplication.getInstance().getAccountUserInfo();
        if (user!=null){
            getEtName().setText(user.nickName);
            successAvatar = user.avatar;
            successBg = user.bgUrl;
            ImagesUtils.load(user.avatar,ivAvatar,ImagesUtils.mImageOptions, BitmapMgr.LOCAL_THUMB_SIZE, BitmapMgr.LOCAL_THUMB_SIZE);
            mohu(user.bgUrl);
        }
    }

    /**
     * Runs the fetch and blur off the main thread and returns the result through handler, since
     * only the main thread may touch mBgView's bitmap.
     */
    public void mohu(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    // FastBlurUtil.GetUrlBitmap receives the url and 2; a null result takes the
                    // grey-background branch instead of posting a message.
                    Bitmap bt = FastBlurUtil.GetUrlBitmap(url, 2);
                    if (bt == null) {
                        mBgView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                    } else {
                        Message mes = new Message();
                 /*在Message存好数据*/
                        mes.obj = bt;
                        //向Handler也送消息
                        handler.sendMessage(mes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private EditText getEtName() {
        return (EditText) findViewById(R.id.etName);
    }


    /**
     * The dialog and type parameters exist so the camera can open at once when nothing is missing;
     * type is not read inside.
     */
    public void requestQX(AlertDialog dialog, int type) {
        boolean b = false;
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (int i = 0; i < mPermissionList.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, mPermissionList[i]);
            // At the first missing permission the whole list is requested and the loop stops, so
            // the camera then opens only from onRequestPermissionsResult.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                b = true;
                ActivityCompat.requestPermissions(this, mPermissionList, PERMISSIONSUCCESS);
                break;
            }
        }
        if (!b) {
            usePhoto(dialog);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.mLeftImg:
                finish();
                break;
            // The login page is started before this one finishes and the session is cleared.
            case R.id.mLogoutBtn:
                ChooseLoginActivity.jumpToCurrentPage(this);
                finish();
                MyApplication.logout();
                break;
            case R.id.mAddressView:
                AddressListActivity.jumpToCurrentPage(activity);
                break;
            case R.id.tvChangeAvatar:
                showTypeDialog(JUMP_TO_CHOOSE_AVATAR);
                break;
            case R.id.tvChangeBg:
                showTypeDialog(JUMP_TO_CHOOSE_BG);
                break;
            case R.id.mSaveBtn:
                presenter.save(getEtName().getText().toString().trim(),successAvatar,successBg);
                break;
        }
    }

    private void showTypeDialog(final int photoType){
        // type must be set before either choice is taken, because the camera and crop results read
        // it later to decide which image they belong to.
        type = photoType;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();

        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = (TextView) view.findViewById(R.id.tv_select_camera);
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picks return under ALBUM and are always sent on to cropping.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(pickIntent, ALBUM);
                dialog.dismiss();
            }
        });
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestQX(dialog,photoType);
            }
        });

        dialog.setView(view);
        dialog.show();

    }


    /**
     * No output URI is given to the camera, so onActivityResult can only use a bitmap returned in
     * the data extra.
     */
    public void usePhoto(AlertDialog dialog) {
        // 拍照
        Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
        it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(it, CAMERA);
        dialog.dismiss();
    }


    // 裁剪图片
    public void cropPhoto(Uri uri) {
        // Requests a square 1:1 crop scaled to 250x250 with return-data true, so the result comes
        // back as a bitmap in the extras under data, with request code CUT.
        Intent intent = new Intent(CROP_PACKAGE);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT);
    }



    // 将图片保存到SD卡
    private void setPicToView(Bitmap mBitmap,String name) {
        // Nothing is written unless external storage is mounted; otherwise the call returns
        // quietly.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            File file = new File(SD_PATH);
            file.mkdirs();
            // A fixed name means each save overwrites the previous avatar or background file.
            String fileName = SD_PATH + name;
            try {
                b = new FileOutputStream(fileName);
                // JPEG at quality 100, the highest setting.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run even when opening the stream failed partway, as long as it
                // was created.
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for this request code and only if
        // PermissionUtils.verifyPermissions accepts every grant result; otherwise nothing further
        // happens.
        if (requestCode==PERMISSIONSUCCESS && PermissionUtils.verifyPermissions(grantResults)) {
            ToastUtils.showToast("获取权限成功");
            usePhoto(dialog);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
    switch (requestCode) {
        case ALBUM:
            Uri ur = data.getData();
            cropPhoto(ur);
            break;
        case CAMERA:
            // A camera bitmap, when present, is saved over the target file first, and that file is
            // sent to cropping whether or not the extra existed; a type other than 4 or 5 does
            // nothing.
            if (type == JUMP_TO_CHOOSE_AVATAR) {
                if (data.hasExtra(ELEMPENT_NAME)) {
                    Bitmap bitmap = data.getParcelableExtra(ELEMPENT_NAME);
                    setPicToView(bitmap,AVATER_NAME);
                }

                File temp = new File(AVATAR_PATH);
                cropPhoto(Uri.fromFile(temp));
            }else if (type == JUMP_TO_CHOOSE_BG){
                    if (data.hasExtra(ELEMPENT_NAME)) {
                        Bitmap bitmap = data.getParcelableExtra(ELEMPENT_NAME);
                        setPicToView(bitmap,BACKAGEGROUND_NAME);
                    }
                File file = new File(BG_PATH);
                cropPhoto(Uri.fromFile(file));
            }
            break;
        case CUT:
            if (type == JUMP_TO_CHOOSE_AVATAR){
                // Reads the cropped bitmap that return-data placed under data; a null bitmap skips
                // saving, display and upload.
                Bundle extras = data.getExtras();
                Bitmap head = extras.getParcelable(ELEMPENT_NAME);
                if (null != head) {
                    // 设置图片
                    setPicToView(head,AVATER_NAME);
                    ivAvatar.setImageBitmap(head);
                    // Uploads from the file just written, with 0 marking the avatar.
                    presenter.uploadImg(AVATAR_PATH,0);
                }
            }else if (type == JUMP_TO_CHOOSE_BG){
                Bundle extras = data.getExtras();
                Bitmap bg = extras.getParcelable(ELEMPENT_NAME);
                if (null !=bg) {
                    // 设置图片
                    setPicToView(bg,BACKAGEGROUND_NAME);
                    // The background is shown by blurring the saved local file through mohu, then
                    // uploaded with flag 1.
                    mohu("file:///"+BG_PATH);
                    presenter.uploadImg(BG_PATH,1);
                }
            }

            break;
        // Handles a path list under select_result: the list replaces resultPaths, and its first
        // entry is shown as the avatar and uploaded with flag 0.
        case JUMP_TO_CHOOSE_AVATAR:
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            if (path == null || path.size() == 0) {
                return;
            }
            resultPaths.clear();
            resultPaths.addAll(path);
            ImagesUtils.load(path.get(0), ivAvatar, ImagesUtils.mImageOptions, BitmapMgr.LOCAL_THUMB_SIZE, BitmapMgr.LOCAL_THUMB_SIZE);
            LogUtil.d("图片本地地址：" + path.get(0));
            presenter.uploadImg(path.get(0),0);
            break;

        // Same flow for the background, using bgResultPaths, a blurred preview via mohu and upload
        // flag 1.
        case JUMP_TO_CHOOSE_BG:
            ArrayList<String> bgPath = data.getStringArrayListExtra("select_result");
            if (bgPath == null || bgPath.size() == 0) {
                return;
            }
            bgResultPaths.clear();
            bgResultPaths.addAll(bgPath);
            mohu("file:///"+bgPath.get(0));
            LogUtil.d("图片本地地址：" + bgPath.get(0));
            presenter.uploadImg(bgPath.get(0),1);
            break;


    }

        }
}
