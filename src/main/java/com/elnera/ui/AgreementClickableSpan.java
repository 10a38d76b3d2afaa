/*
 * A clickable span for the registration screen's text that opens the registration agreement page.
 */
package com.elnera.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.elnera.R;
import com.elnera.util.SystemUtils;

class AgreementClickableSpan extends ClickableSpan {

    /**
     * The activity is the Context for opening the page and also supplies the localized title and
     * URL strings.
     */
    final RegisterActivity activity;
    AgreementClickableSpan(RegisterActivity activity){
        this.activity = activity;
    }

    /**
     * Opens the agreement page (url_reg_agreement) under the txt_reg_agreement title.
     */
    @Override
    public void onClick(View widget) {
        SystemUtils.openWebPage(activity, activity.getString(R.string.txt_reg_agreement), activity.getString(R.string.url_reg_agreement));
    }
}
