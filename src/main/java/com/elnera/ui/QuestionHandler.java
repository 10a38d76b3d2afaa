/*
 * Drives QuestionActivity's question flow by message code. Code 2 submits the current answer, code
 * 4 closes the result popup and finishes the activity, and code 5 closes the popup, hides the
 * views and requests the next question. Every message is dropped once the activity is finishing,
 * and unknown codes are ignored.
 */
package com.elnera.ui;

import android.os.Handler;
import android.os.Message;

class QuestionHandler extends Handler {
    final QuestionActivity questionActivity;

    QuestionHandler(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (questionActivity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2:
                // Any loading dialog still showing is dismissed before a new one is shown for the
                // submit.
                if (questionActivity.loadingDialog != null
                        && questionActivity.loadingDialog.isShowing())
                    questionActivity.loadingDialog.dismiss();
                if (!questionActivity.isFinishing())
                    questionActivity.showLoadingDialog();
                // The answered flag keeps a repeated message 2 from submitting twice.
                // QuestionMoneyCallback clears it when the request fails or a reply is handled.
                if (!questionActivity.answered) {
                    String qID = String.valueOf(questionActivity.question.getId());
                    String answer = questionActivity.question.getAnswer();
                    questionActivity.submitAnswer(qID, answer);
                    questionActivity.answered = true;
                }
                break;
            case 4:
                if (questionActivity.resultPopup != null && questionActivity.resultPopup.isShowing()) {
                    questionActivity.resultPopup.dismiss();
                }
                questionActivity.finish();
                break;
            case 5:
                if (questionActivity.resultPopup != null && questionActivity.resultPopup.isShowing()) {
                    questionActivity.resultPopup.dismiss();
                }
                questionActivity.hideViews();
                questionActivity.requestQuestion();
                break;
        }
    }
}
