// Stand-in for material's TextInputEditText (com.google.android.material:material): a plain EditText.
// The real AAR's classes read its resources, which Debian's aapt cannot link (material 1.9.0 uses <macro>,
// and the androidx.core/appcompat resources it needs use android:lStar of API 31).
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;

/**
 * Only a Context constructor here, unlike material's class, which also takes an AttributeSet.
 */
public class TextInputEditText extends EditText {
    public TextInputEditText(Context context) {
        super(context);
    }
}
