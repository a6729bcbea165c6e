package com.miritix.apphibernation.view.base;

/**
 * The batch and edit mode of a list screen, as the main screen drives them. AbstractListFragment
 * gives defaults that skip work while no presenter exists.
 */
public interface ListScreen {
    void runBatch();
    void setEditMode(boolean edit);
}
