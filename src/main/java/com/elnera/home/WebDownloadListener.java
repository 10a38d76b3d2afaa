package com.elnera.home;

/**
 * Downloads from this fragment's page go to the system, as in the ui pages.
 */
class WebDownloadListener extends com.elnera.ui.WebDownloadListener {

    WebDownloadListener(WebFragment fragment) {
        super(fragment.getActivity());
    }
}
