/*
 * Dialog button handler that sends message 4 to the handler it was given. With QuestionHandler,
 * that message closes the result popup and finishes QuestionActivity.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.os.Handler;

class QuestionExitClickListener implements DialogInterface.OnClickListener {
    private final Handler handler;
    final QuestionActivity questionActivity;

    QuestionExitClickListener(QuestionActivity questionActivity, Handler handler) {
        this.questionActivity = questionActivity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.sendEmptyMessage(4);
    }
}
