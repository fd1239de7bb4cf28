// Stand-in for net.colindodd.toggleimagebutton.ToggleImageButton, which is not served here: a ToggleButton without
// text whose background is the "on" drawable when checked and the "off" drawable when not. Called members only.
package net.colindodd.toggleimagebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ToggleImageButton extends ToggleButton {
    private Drawable drawableOn, drawableOff;

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("");
        setTextOff("");
        setText("");
    }

    public void setDrawableOn(Drawable d) { drawableOn = d; syncDrawable(); }
    public void setDrawableOff(Drawable d) { drawableOff = d; syncDrawable(); }

    @Override
    public void setChecked(boolean checked) { super.setChecked(checked); syncDrawable(); }

    private void syncDrawable() {
        Drawable d = isChecked() ? drawableOn : drawableOff;
        if (d != null) setBackground(d);
    }
}
