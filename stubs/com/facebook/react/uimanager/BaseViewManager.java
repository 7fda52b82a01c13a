// Stand-in for React Native's BaseViewManager (react-android): the ViewManager base of plain views.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class BaseViewManager<T extends View, C> extends ViewManager<T, C> {
}
