/*
 * Handles the reply to a question request for QuestionActivity. An error reply shows the empty
 * state and stores today's formatted date under addate. Any other reply is parsed into the
 * activity's question and starts the image load.
 */
package com.elnera.ui;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.util.SystemUtils;

class QuestionInfoCallback implements Callback.CommonCallback<String> {
    final QuestionActivity questionActivity;

    QuestionInfoCallback(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void onSuccess(String result) {
        handleQuestionInfo(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void handleQuestionInfo(String result) {
        if (questionActivity.isFinishing())
            return;
        JSONObject obj;
        try {
            // The body is parsed before the check, so a body that is not JSON takes neither branch
            // and only prints the exception.
            obj = new JSONObject(result);
            // Any occurrence of the text errMsg in the body, whether as a key or inside a value,
            // counts as an error.
            if (result.contains("errMsg")) {
                questionActivity.showEmptyState();
                questionActivity
                        .getSettings()
                        .putString("addate",
                                SystemUtils.formatDate(new Date()));
            } else {
                questionActivity.question = questionActivity.parseQuestion(obj);
                questionActivity.loadImage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
