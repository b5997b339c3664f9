// Stand-in for Material's TextInputLayout with the minified members this project calls:
// f, the edit text it holds, and p(), which lays the field out again after the start layout changes.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EditText f;

    public TextInputLayout(Context context) {
        super(context);
    }

    public void p() {
        requestLayout();
    }
}
