/*
 * Recolours the value field as NumberPicker builds itself: every EditText added through addView
 * gets textColorPrimary once the superclass has attached it, and other child views keep their
 * colours.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/** A NumberPicker whose value text takes the app's text colour. */
public class NumberPickerWithColor extends NumberPicker {

    public NumberPickerWithColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) ((EditText) child).setTextColor(getResources().getColor(R.color.textColorPrimary));
    }
}
