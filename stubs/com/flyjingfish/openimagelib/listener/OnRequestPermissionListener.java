/* Stand-in for OpenImage's permission answer (see MediaActionCallback). */
package com.flyjingfish.openimagelib.listener;

public interface OnRequestPermissionListener {
    void onCall(boolean granted);
}
