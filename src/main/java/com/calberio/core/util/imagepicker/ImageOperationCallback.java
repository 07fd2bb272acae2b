package com.calberio.core.util.imagepicker;

/**
 * Receives the result of an image operation: the image, or the error that stopped it.
 */
public interface ImageOperationCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable error);
}
