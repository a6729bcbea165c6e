package com.miritix.apphibernation.support.event;

/**
 * Sent to the observers of an app list when apps have moved into or out of it.
 */
public class AppListEvent {
}
