package com.miritix.apphibernation.view.frozen;

import com.miritix.apphibernation.view.base.PresenterView;

/**
 * The screen of the disabled apps, to unfreeze.
 */
public interface FrozenView extends PresenterView {
}
