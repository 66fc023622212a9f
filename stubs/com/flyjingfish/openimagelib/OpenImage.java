/*
 * Stand-in for the OpenImage image viewer (com.flyjingfish.openimagelib, Glide flavour): the
 * published artifacts are not served here and the messenger calls members of a modified build, so
 * only the members it calls stand here. show() opens OpenImageActivity on the clicked picture.
 */
package com.flyjingfish.openimagelib;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.flyjingfish.openimagelib.beans.DownloadParams;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.listener.MediaActionCallback;
import com.flyjingfish.openimagelib.listener.OnPermissionsInterceptListener;
import com.flyjingfish.openimagelib.listener.SourceImageViewIdGet;
import java.util.ArrayList;
import java.util.List;

public final class OpenImage {
    /** What the activity shows: the last show() call's settings (one viewer at a time). */
    static OpenImage shown;

    private final Context context;
    private final List<OpenImageUrl> urls = new ArrayList<>();
    private int clickPosition;
    MediaActionCallback mediaActionCallback;
    OnPermissionsInterceptListener permissionsInterceptListener;
    DownloadParams downloadParams;
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private OpenImage(Context context) {
        this.context = context;
    }

    public static OpenImage with(Context context) {
        return new OpenImage(context);
    }

    /** The list rows hold the source pictures; the viewer here opens without a transition from them. */
    public OpenImage setClickRecyclerView(RecyclerView recyclerView, SourceImageViewIdGet<OpenImageUrl> idGet) {
        return this;
    }

    public OpenImage setSrcImageViewScaleType(ImageView.ScaleType scaleType, boolean autoSetScaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public OpenImage setImageUrlList(List<? extends OpenImageUrl> list) {
        urls.clear();
        urls.addAll(list);
        return this;
    }

    public OpenImage setClickPosition(int position) {
        this.clickPosition = position;
        return this;
    }

    public OpenImage setMediaActionCallback(MediaActionCallback callback) {
        this.mediaActionCallback = callback;
        return this;
    }

    public OpenImage setOnPermissionsInterceptListener(OnPermissionsInterceptListener listener) {
        this.permissionsInterceptListener = listener;
        return this;
    }

    public OpenImage setShowDownload(DownloadParams params) {
        this.downloadParams = params;
        return this;
    }

    String imageUrl() {
        return clickPosition >= 0 && clickPosition < urls.size() ? urls.get(clickPosition).getImageUrl() : "";
    }

    public void show() {
        shown = this;
        Intent intent = new Intent(context, OpenImageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
