/*
 * Puts the add-entry dialog back into its blank state for one date. It clears the activity's
 * editing fields, sets both start and end dates to that date and shows them formatted in the app's
 * locale. It then resets each input to its default and leaves save as the only dialog action
 * visible. The activity reached through the YearMonthDialogHelper holds the shared state, so this
 * changes what ActionClickListener later reads, such as the time label's tag.
 */
package app.calendar.ui;

import app.calendar.util.DateDisplay;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Calendar;
import java.util.Date;

// Resets the add-entry dialog to its defaults for the given date
public final class DateResetClickListener implements android.view.View.OnClickListener {
    public final MaterialSpinner repeatSpinner, unitSpinner, iconSpinner, colorSpinner;
    public final TextView startText, endText, tagText;
    public final EditText intervalEdit, repeatEdit, countEdit, timesEdit;
    public final ImageView iconImage, clearImage;
    public final CheckBox enabledBox, optionBox;
    /**
     * Stored as the time label's raw tag and shown through General.formatTime. It must be a
     * String, because ActionClickListener casts the tag back.
     */
    public final String defaultTag;
    public final RelativeLayout repeatOptionsLayout, basicOptionsLayout, extraOptionsLayout, deleteButtonLayout, saveButtonLayout, updateButtonLayout, copyButtonLayout;
    public final LinearLayout dateRowLayout, timeRowLayout;
    /**
     * Its activity carries the editing state, the date range and the share, paste and copy buttons
     * that onClick resets.
     */
    public final YearMonthDialogHelper holder;
    public final java.util.Date date;

    public DateResetClickListener(YearMonthDialogHelper dlg, final Date date, final TextView startText, final TextView endText, final MaterialSpinner repeatSpinner, final EditText intervalEdit, final EditText repeatEdit, final EditText countEdit, final ImageView iconImage, final ImageView clearImage, final MaterialSpinner unitSpinner, final CheckBox enabledBox, final CheckBox optionBox, final EditText timesEdit, final MaterialSpinner iconSpinner, final MaterialSpinner colorSpinner, final TextView tagText, final String defaultTag, final RelativeLayout repeatOptionsLayout, final RelativeLayout basicOptionsLayout, final LinearLayout dateRowLayout, final LinearLayout timeRowLayout, final RelativeLayout extraOptionsLayout, final RelativeLayout deleteButtonLayout, final RelativeLayout saveButtonLayout, final RelativeLayout updateButtonLayout, final RelativeLayout copyButtonLayout){
        this.holder = dlg;
        this.date = date;
        this.startText = startText;
        this.endText = endText;
        this.repeatSpinner = repeatSpinner;
        this.intervalEdit = intervalEdit;
        this.repeatEdit = repeatEdit;
        this.countEdit = countEdit;
        this.iconImage = iconImage;
        this.clearImage = clearImage;
        this.unitSpinner = unitSpinner;
        this.enabledBox = enabledBox;
        this.optionBox = optionBox;
        this.timesEdit = timesEdit;
        this.iconSpinner = iconSpinner;
        this.colorSpinner = colorSpinner;
        this.tagText = tagText;
        this.defaultTag = defaultTag;
        this.repeatOptionsLayout = repeatOptionsLayout;
        this.basicOptionsLayout = basicOptionsLayout;
        this.dateRowLayout = dateRowLayout;
        this.timeRowLayout = timeRowLayout;
        this.extraOptionsLayout = extraOptionsLayout;
        this.deleteButtonLayout = deleteButtonLayout;
        this.saveButtonLayout = saveButtonLayout;
        this.updateButtonLayout = updateButtonLayout;
        this.copyButtonLayout = copyButtonLayout;

    }
    @Override
    public final void onClick(final View view) {
        // Empties the editing state left by any entry opened before; position 0 is the reset
        // value.
        this.holder.activity.editingDate = "";
        this.holder.activity.selectedIconName = "";
        this.holder.activity.selectedColor = "";
        this.holder.activity.selectedPosition = 0;
        this.holder.activity.editingFlags = "";

        final Calendar instance = Calendar.getInstance(General.timeZone);
        instance.setTime(this.date);

        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR));
        instance.set(Calendar.MONTH, Calendar.DECEMBER);
        instance.set(Calendar.DAY_OF_MONTH, 31);
        // Start and end both take the same Date reference, giving a one-day range.
        this.holder.activity.startDate = date;
        this.holder.activity.endDate = date;
        // The language is applied before formatting, so both labels use the locale from
        // General.getLocale().
        DateDisplay.applyLanguage(holder.activity, General.getLocale());
        // Both date labels go through General.toDisplayText, so the formatted text may carry HTML
        // markup.
        Spanned fromHtml = General.toDisplayText(DateDisplay.formatDate(holder.activity, this.holder.activity.startDate, General.getLocale()));
        this.startText.setText(fromHtml);
        fromHtml = General.toDisplayText(DateDisplay.formatDate(holder.activity, this.holder.activity.endDate, General.getLocale()));
        this.endText.setText(fromHtml);
        //
        this.repeatSpinner.setSelectedIndex(0);
        // After this, the next save parses count and interval as 1; the repeat edit is left empty.
        this.intervalEdit.setText("1");
        this.repeatEdit.setText("");
        this.countEdit.setText("1");

        //
        this.iconImage.setImageResource(R.drawable.add);
        this.iconImage.invalidate();
        this.clearImage.setVisibility(View.GONE);
        this.holder.activity.eventColorIcon.setImageResource(R.drawable.color);
        this.holder.activity.eventColorIcon.setBackground(this.holder.activity.getResources().getDrawable(R.drawable.imageview_border, null));
        this.holder.activity.eventColorIcon.invalidate();
        this.holder.activity.eraseIcon.setVisibility(View.GONE);
        this.unitSpinner.setSelectedIndex(0);
        this.repeatSpinner.setSelectedIndex(0);
        // The enabled box is checked here but hidden further down, so it stays on without being
        // shown.
        this.enabledBox.setChecked(true);
        this.optionBox.setChecked(false);
        this.timesEdit.setText("1");
        this.iconSpinner.setSelectedIndex(0);
        this.colorSpinner.setSelectedIndex(0);
        // The tag keeps the raw default for saving, while the text shows it formatted.
        this.tagText.setTag(this.defaultTag);
        this.tagText.setText(General.formatTime(this.defaultTag));
        //
        this.repeatOptionsLayout.setVisibility(View.GONE);
        this.basicOptionsLayout.setVisibility(View.VISIBLE);
        this.dateRowLayout.setVisibility(View.VISIBLE);
        this.timeRowLayout.setVisibility(View.GONE);
        this.extraOptionsLayout.setVisibility(View.GONE);
        this.enabledBox.setVisibility(View.GONE);
        //
        this.deleteButtonLayout.setVisibility(View.INVISIBLE);
        this.saveButtonLayout.setVisibility(View.VISIBLE);
        this.updateButtonLayout.setVisibility(View.INVISIBLE);
        this.copyButtonLayout.setVisibility(View.INVISIBLE);
        ///
        this.holder.activity.shareButton.setVisibility(View.GONE);
        this.holder.activity.pasteButton.setVisibility(View.GONE);
        this.holder.activity.copyButton.setVisibility(View.GONE);
        //
    }
}
