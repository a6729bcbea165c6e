/*
 * Callbacks for AppActionDialog's three buttons, one per button.
 */
package com.miritix.apphibernation.support.appdialog;

public interface AppActionListener{
    void onPrimaryClick();
    void onSecondaryClick();
    void onTertiaryClick();
}
