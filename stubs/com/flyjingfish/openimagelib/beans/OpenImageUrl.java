/* Stand-in for OpenImage's item of a picture list (see listener/MediaActionCallback). */
package com.flyjingfish.openimagelib.beans;

public interface OpenImageUrl {
    /** The address of the full-size picture. */
    String getImageUrl();
}
