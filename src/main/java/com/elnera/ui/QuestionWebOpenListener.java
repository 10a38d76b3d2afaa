/*
 * Dialog button handler that opens the current question's merchant page in WebActivity, passing
 * the merchant title and url as extras. When the url is empty, it shows a short error toast
 * instead.
 */
package com.elnera.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class QuestionWebOpenListener implements DialogInterface.OnClickListener {
    final QuestionActivity questionActivity;

    QuestionWebOpenListener(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The check requires the question, its merchant and the url to be non-null; only the empty
        // string counts as having no page.
        if (!questionActivity.question.getMerchant().getUrl().equals("")) {
            Intent intent = new Intent(questionActivity, WebActivity.class);
            intent.putExtra("title", questionActivity.question.getMerchant()
                    .getTitle());
            intent.putExtra("url", questionActivity.question.getMerchant()
                    .getUrl());
            questionActivity.startActivity(intent);
        } else {
            Toast.makeText(questionActivity, R.string.question_error_json,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
