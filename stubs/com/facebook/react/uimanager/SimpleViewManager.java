// Stand-in for React Native's SimpleViewManager (react-android): a ViewManager of a view without children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends BaseViewManager<T, Object> {
}
