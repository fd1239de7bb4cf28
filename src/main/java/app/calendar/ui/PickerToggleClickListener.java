/*
 * Click handler that brings forward the first of two NumberPickerWithColor widgets. When the first
 * picker is GONE it becomes visible, the second is set to GONE, the first label is dimmed to 0.39
 * alpha and the second label goes to full opacity. Both mode values run these same steps, and a
 * click while the first picker is already showing changes nothing.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.NumberPickerWithColor;

public final class PickerToggleClickListener implements View.OnClickListener {
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final NumberPickerWithColor firstPicker;
    public final NumberPickerWithColor secondPicker;
    public final int mode;

    public PickerToggleClickListener(NumberPickerWithColor firstPicker, NumberPickerWithColor secondPicker, TextView firstLabel, TextView secondLabel, int mode) {
        this.mode = mode;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                NumberPickerWithColor picker = this.firstPicker;
                // 8 is View.GONE. The second picker is hidden with GONE too, so it gives up its
                // space to the first.
                if (picker.getVisibility() == 8) {
                    picker.setVisibility(View.VISIBLE);
                    this.secondPicker.setVisibility(View.GONE);
                    this.firstLabel.setAlpha(0.39f);
                    this.secondLabel.setAlpha(1.0f);
                }
                break;
            default:
                NumberPickerWithColor otherPicker = this.firstPicker;
                if (otherPicker.getVisibility() == 8) {
                    otherPicker.setVisibility(View.VISIBLE);
                    this.secondPicker.setVisibility(View.GONE);
                    this.firstLabel.setAlpha(0.39f);
                    this.secondLabel.setAlpha(1.0f);
                }
                break;
        }
    }
}
