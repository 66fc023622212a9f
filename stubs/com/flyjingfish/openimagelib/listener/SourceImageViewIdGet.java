/* Stand-in for OpenImage's source-view lookup (see MediaActionCallback): the id of the picture's view in a row. */
package com.flyjingfish.openimagelib.listener;

public interface SourceImageViewIdGet<T> {
    int getImageViewId(T data, int position);
}
