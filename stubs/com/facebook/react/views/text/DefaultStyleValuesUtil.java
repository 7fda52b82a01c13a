// Stand-in for React Native's DefaultStyleValuesUtil (react-android): the theme's default text colours.
package com.facebook.react.views.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Lacks the highlight-colour getter that React Native's DefaultStyleValuesUtil also offers.
 */
public final class DefaultStyleValuesUtil {

    public static ColorStateList getDefaultTextColorHint(Context context) {
        return getDefaultTextAttribute(context, android.R.attr.textColorHint);
    }

    public static ColorStateList getDefaultTextColor(Context context) {
        return getDefaultTextAttribute(context, android.R.attr.textColor);
    }

    private static ColorStateList getDefaultTextAttribute(Context context, int attribute) {
        TypedArray textAppearances = context.getTheme().obtainStyledAttributes(new int[]{attribute});
        try {
            return textAppearances.getColorStateList(0);
        } finally {
            textAppearances.recycle();
        }
    }
}
