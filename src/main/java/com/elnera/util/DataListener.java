/*
 * Callback run once task data has been loaded, either from the database or from a network
 * response.
 */
package com.elnera.util;

public interface DataListener {
    void onDataReady();
}
