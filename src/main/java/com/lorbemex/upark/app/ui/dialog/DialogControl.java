/*
 * Shows a wait dialog with default, resource or string text, and hides it.
 */
package com.lorbemex.upark.app.ui.dialog;

public interface DialogControl {

    WaitDialog showWaitDialog();

    WaitDialog showWaitDialog(int resid);

    WaitDialog showWaitDialog(String text);

    void hideWaitDialog();
}
