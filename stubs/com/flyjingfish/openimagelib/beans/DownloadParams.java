/* Stand-in for OpenImage's download button settings (see listener/MediaActionCallback). */
package com.flyjingfish.openimagelib.beans;

import android.widget.FrameLayout;

public class DownloadParams {
    int downloadSrc;
    FrameLayout.LayoutParams layoutParams;

    public void setDownloadSrc(int downloadSrc) {
        this.downloadSrc = downloadSrc;
    }

    public void setDownloadLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public int getDownloadSrc() {
        return downloadSrc;
    }

    public FrameLayout.LayoutParams getDownloadLayoutParams() {
        return layoutParams;
    }
}
