/*
 * Handles the reply to a submitted answer. A non-empty errMsg is shown as a long toast; otherwise
 * the money value opens the confirm dialog wired to the activity's handler. The loading dialog is
 * dismissed when the request ends, whatever the outcome.
 */
package com.elnera.ui;

import android.widget.Toast;

import com.elnera.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class QuestionMoneyCallback implements Callback.CommonCallback<String> {
    final QuestionActivity questionActivity;

    QuestionMoneyCallback(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void onSuccess(String result) {
        handleMoneyResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The answer did not arrive: it can be submitted again.
        questionActivity.answered = false;
        questionActivity.showShortToast(questionActivity.getString(R.string.communicationerror));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        questionActivity.dismissDialog();
    }

    public void handleMoneyResult(String result) {
        if (questionActivity.isFinishing())
            return;
        // The flag is cleared before parsing, so a malformed reply still lets the answer be sent
        // again.
        questionActivity.answered = false;
        try {
            JSONObject obj = new JSONObject(result);
            // A reply without an errMsg key throws here and only prints the exception, showing
            // neither the toast nor the dialog.
            if (!obj.getString("errMsg").equals(""))
                Toast.makeText(questionActivity, obj.getString("errMsg"), Toast.LENGTH_LONG)
                        .show();
            else {
                if (!questionActivity.isFinishing())
                    questionActivity.showConfirmDialog(obj.getString("money"),
                            questionActivity.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
