/*
 * Static helpers that each build a new DialogBuilder, set a message, an optional title and
 * buttons, and then create and show the dialog straight away. Wherever a negative button appears
 * it takes the cancel label and clist, and a positive button takes the center or submit label and
 * dlist. Only the two spanned variants call setCancelable(true).
 */
package com.elnera.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

public class DialogHelper {

    /**
     * Every call replaces this with a new builder, so no two dialogs share builder state; it only
     * ever holds the last builder.
     */
    private static DialogBuilder builder;

    /**
     * The dialog is created and shown inside this call and no handle to it is returned, so callers
     * can only react through the two listeners.
     */
    public static void showTitledChoice(Context context, String title, String content, String cancel, String center,
                                        final DialogInterface.OnClickListener clist,
                                        final DialogInterface.OnClickListener dlist) {
        builder = new DialogBuilder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancel, clist)
                .setPositiveButton(center, dlist)
                .create()
                .show();
    }

    /**
     * Like showTitledChoice, but without a title.
     */
    public static void showChoice(Context context, String content, String cancel, String center,
                                  final DialogInterface.OnClickListener clist,
                                  final DialogInterface.OnClickListener dlist) {
        builder = new DialogBuilder(context);
        builder.setMessage(content)
                .setNegativeButton(cancel, clist)
                .setPositiveButton(center, dlist)
                .create()
                .show();
    }

    /**
     * Single-button variant with a title: it has only a positive button and no cancel listener.
     */
    public static void showTitledAlert(Context context, String title, String content, String center,
                                       final DialogInterface.OnClickListener dlist) {
        builder = new DialogBuilder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(center, dlist)
                .create()
                .show();
    }

    /**
     * Single-button variant without a title whose only button is the negative one, so its text
     * comes from cancel and its click goes to clist.
     */
    public static void showAlert(Context context, String content, String cancel,
                                 final DialogInterface.OnClickListener clist) {
        builder = new DialogBuilder(context);
        builder.setMessage(content)
                .setNegativeButton(cancel, clist)
                .create()
                .show();
    }

    /**
     * Takes styled text through setSpannedMessage instead of a plain string.
     */
    public static void showTitledSpannedChoice(Context context, String title, Spanned spanned,
                                               String cancel, String submit, final DialogInterface.OnClickListener clist,
                                               final DialogInterface.OnClickListener dlist) {
        builder = new DialogBuilder(context);
        builder.setTitle(title)
                .setSpannedMessage(spanned)
                .setNegativeButton(cancel, clist)
                .setPositiveButton(submit, dlist)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Like showTitledSpannedChoice, but without a title.
     */
    public static void showSpannedChoice(Context context, Spanned spanned,
                                         String cancel, String submit, final DialogInterface.OnClickListener clist,
                                         final DialogInterface.OnClickListener dlist) {
        builder = new DialogBuilder(context);
        builder.setSpannedMessage(spanned)
                .setNegativeButton(cancel, clist)
                .setPositiveButton(submit, dlist)
                .setCancelable(true)
                .create()
                .show();
    }
}
