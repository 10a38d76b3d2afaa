/*
 * Dialog button handler for QuestionActivity whose click does nothing; it only keeps the activity
 * reference.
 */
package com.elnera.ui;

import android.content.DialogInterface;

class QuestionNoOpDialogListener implements DialogInterface.OnClickListener {
    final QuestionActivity questionActivity;

    QuestionNoOpDialogListener(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
