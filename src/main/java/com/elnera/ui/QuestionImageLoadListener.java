/*
 * Ties the question image load to QuestionActivity's screen. A start shows the loading dialog, and
 * completion dismisses it and shows the question views, unless the activity is finishing.
 */
package com.elnera.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class QuestionImageLoadListener implements ImageLoadingListener {
    final QuestionActivity questionActivity;

    QuestionImageLoadListener(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The finishing check keeps a dialog from being shown for an activity that is closing.
        if (!questionActivity.isFinishing())
            questionActivity.showLoadingDialog();
    }

    /**
     * A failed image closes the dialog and shows the question as completion does; cancel leaves
     * the views as they are.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A null bitmap is enough here because the completion path never reads the image.
        onLoadingComplete(imageUri, view, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (questionActivity.isFinishing())
            return;
        questionActivity.dismissDialog();
        questionActivity.showViews();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
