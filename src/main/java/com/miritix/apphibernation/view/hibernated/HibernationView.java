package com.miritix.apphibernation.view.hibernated;

import com.miritix.apphibernation.view.base.PresenterView;

/**
 * The screen of the enabled apps, to hibernate.
 */
public interface HibernationView extends PresenterView {
}
