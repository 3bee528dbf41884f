/*
 * Plays one video full screen from the fixed address in uri. onCreate sets the window to full
 * screen, binds a CustomVideoView and a FrameLayout overlay, then calls initVedio. initVedio shows
 * a waiting dialog and registers prepared and error listeners. Both listeners dismiss the dialog
 * and hide the overlay, so the waiting state ends whether playback succeeds or fails. It then
 * attaches a MediaController and starts playback. Tapping the view with id mLeftImg finishes the
 * screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomVideoView;

public class VideoPlayerActivity extends CommonBaseActivity implements View.OnClickListener{
    CustomTopView mTopView;
    private CustomVideoView vv;
    FrameLayout flPrepare;

    /**
     * Source handed to setVideoPath; it is parsed with Uri.parse and turned back into a string
     * first.
     */
    String uri = "http://m.shop.example/dp/download/video/guide.avi";

    public boolean flag = false;

    public static void jumpToCurrentPage(Context context){
        Intent intent = new Intent(context,VideoPlayerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The flag is set before setContentView, so the layout is first laid out in a window
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        vv = (CustomVideoView) findViewById(R.id.vv);
        flPrepare = (FrameLayout) findViewById(R.id.fl_prepare);
        initVedio();

    }
    /**
     * Calls initVedio again whenever it is run, which repeats the whole setup, including showing
     * the waiting dialog.
     */
    final Runnable runnable = new Runnable() {
        @Override
            public void run() {
            initVedio();
            }
    };


    public void initVedio(){
        showWaitingDialog();
        // The listeners are registered before setVideoPath and start, so the prepared or error
        // event cannot fire before a listener is in place.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideWaitingDialog();
                flPrepare.setVisibility(View.GONE);
            }
        });
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                hideWaitingDialog();
                flPrepare.setVisibility(View.GONE);
                return false;
            }
        });
        // Creates a fresh MediaController on each call, which gives the user play, pause and seek
        // controls over vv.
        vv.setMediaController(new MediaController(this));
        vv.setVideoPath(Uri.parse(uri).toString());
        vv.start();
        // Focus on the video view lets it receive key events for the controller.
        vv.requestFocus();

    }

    private void initTopView(){

        // Uses the same title resource as ThhdActivity for the top bar.
        CustomTopBean topBean = new CustomTopBean(getResources().getString(R.string.thhd),this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
