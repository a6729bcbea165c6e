package com.miritix.apphibernation.model;

import com.miritix.apphibernation.support.event.AppListEvent;

import java.util.ArrayList;
import java.util.Observable;

/**
 * A live list of apps and the apps checked in it. Observers hear of a change of the list through
 * dispatch and notifyChanged, and of a change of the checked apps through notifyStateChanged.
 */
public class AppStateObservable<T> extends Observable {
    private final ArrayList<T> items = new ArrayList<T>();
    private final ArrayList<T> checkedApps = new ArrayList<T>();

    /**
     * The list itself, not a copy: its holders see every later change.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    public void add(T item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void remove(T item) {
        items.remove(item);
    }

    public void dispatch(AppListEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public ArrayList<T> getCheckedApps() {
        return checkedApps;
    }

    public void clearChecked() {
        checkedApps.clear();
    }

    public boolean hasCheckedApps() {
        return !checkedApps.isEmpty();
    }

    public void notifyStateChanged() {
        setChanged();
        notifyObservers(checkedApps);
    }
}
