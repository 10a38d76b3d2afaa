package com.elnera.ui;

import android.view.View;

class RobRedBagRetryListener implements View.OnClickListener {

    final RobRedBagActivity activity;

    RobRedBagRetryListener(RobRedBagActivity activity){
        this.activity = activity;
    }

    /**
     * Closes the popup before reloading the info.
     */
    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
        activity.loadRobInfo();
    }
}
