/*
 * Stand-in for OpenImage's permission hook (see MediaActionCallback): the viewer asks it before it
 * saves a picture.
 */
package com.flyjingfish.openimagelib.listener;

import com.flyjingfish.openimagelib.OpenImageActivity;

public interface OnPermissionsInterceptListener {
    boolean hasPermissions(OpenImageActivity activity, String[] permissions);

    void requestPermission(OpenImageActivity activity, String[] permissions, OnRequestPermissionListener listener);
}
