package com.elnera.home;

/**
 * Downloads from this fragment's page go to the system, as in the ui pages.
 */
class PageDownloadListener extends com.elnera.ui.WebDownloadListener {

    PageDownloadListener(WebPageFragment fragment) {
        super(fragment.getActivity());
    }
}
