package com.tencent.klevin.base.image;

/** Stand-in for the Klevin SDK's image load callback. */
public interface ImageLoadListener {
    void onSuccess();

    void onError(Exception error);
}
