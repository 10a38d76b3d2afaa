/*
 * Shows the no-reward notice, titled with the reward message, where tapping the feedback row opens
 * FeedbackActivity.
 */
package com.elnera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_no_reward)
public class NoRewardActivity extends BaseActivity {
    @ViewInject(R.id.feedback)
    private LinearLayout feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.message_reward));
        feedbackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the feedback id is checked.
        super.onClick(v);
        if (v.getId() == R.id.feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }
}
