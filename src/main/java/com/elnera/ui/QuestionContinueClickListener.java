/*
 * Dialog button that continues the question flow. It only posts an empty message to the Handler
 * given at construction, so the real work runs later on that handler's thread.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.os.Handler;

class QuestionContinueClickListener implements DialogInterface.OnClickListener {
    private final Handler handler;
    final QuestionActivity questionActivity;

    QuestionContinueClickListener(QuestionActivity questionActivity, Handler handler) {
        this.questionActivity = questionActivity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // QuestionHandler treats what 5 as dismiss, hide and request the next question.
        handler.sendEmptyMessage(5);
    }
}
