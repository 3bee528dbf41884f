// Stand-in for Umeng share's image media (a drawable id, an image url or a local file). Nothing is
// uploaded here, so the source is not kept.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
