/*
 * Stand-in for the OpenImage image viewer (com.flyjingfish.openimagelib, Glide flavour): the
 * published artifacts are not served here, so only the members the messenger calls stand in
 * stubs/. This is the viewer's hook for what the person does with the opened picture.
 */
package com.flyjingfish.openimagelib.listener;

public interface MediaActionCallback {
    /** The download button of the opened picture was tapped. */
    void onDownloadButtonClick();

    /** The viewer opened a picture. */
    void onImageOpen();
}
