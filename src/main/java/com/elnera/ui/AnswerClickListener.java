/*
 * Checks a tapped option against the expected answer for QuestionActivity. A match posts an empty
 * message with what 2 to the shared Handler, and a mismatch shows a short toast.
 */
package com.elnera.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnera.R;

class AnswerClickListener implements View.OnClickListener{

    final QuestionActivity activity;
    private final String answer;
    private final Handler handler;

    AnswerClickListener(QuestionActivity activity, String answer, Handler handler){
        this.activity = activity;
        this.answer = answer;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        CharSequence label = textView.getText();
        if (label.equals(answer)) {
            handler.sendEmptyMessage(2);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.answer_wrong), Toast.LENGTH_SHORT).show();
        }
        // The options are hidden after either outcome, so each display of the options allows one
        // answer attempt.
        activity.optionsView.setVisibility(View.GONE);
    }
}
