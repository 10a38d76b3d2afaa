/*
 * Back button handler for the rob red bag popup. It acts only on the activity's popup field and
 * its loadRobInfo method.
 */
package com.elnera.ui;

import android.view.View;

class RobRedBagPopupBackListener implements View.OnClickListener {

    final RobRedBagActivity activity;

    RobRedBagPopupBackListener(RobRedBagActivity activity){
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
