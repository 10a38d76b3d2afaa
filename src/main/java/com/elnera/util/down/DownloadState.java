/*
 * Download states, each tagged with a numeric code that differs from its declaration position; for
 * example, ERROR is declared first but coded 4.
 */
package com.elnera.util.down;

public enum DownloadState {
    ERROR(4),
    FINISHED(2),
    STARTED(1),
    STOPPED(3),
    WAITING(0);

    private final int code;

    private DownloadState(int code) {
        this.code = code;
    }
}
