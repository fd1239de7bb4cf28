/*
 * Handles clicks for two dialogs, chosen by kind, which each constructor fixes. Kind 0 reads the
 * add-entry dialog's spinners and text fields and checks the note, interval and repeat count. If
 * they pass, it shows the activity's progress dialog and starts a DeferredClickAction on a new
 * thread. Kind 1 builds a centered, non-cancelable confirm dialog about resetting to default and
 * wires its OK and Cancel buttons to other listeners. The two constructors store different views
 * in the same fields, so onClick casts each field only according to kind.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.ExpButton;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.MainCategory;
import com.lanbenia.calendar.india.g01.MoonDayView;
import com.lanbenia.calendar.india.g01.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Date;

// Kind 0 validates and saves an entry from the add dialog; kind 1 asks before resetting to default
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The dialog-helper constructor sets this to 0 and the MainCategory constructor sets it to 1;
     * onClick does nothing for any other value.
     */
    public final int kind;
    /**
     * Holds a YearMonthDialogHelper for kind 0 and a MainCategory for kind 1; onClick casts it back
     * according to kind.
     */
    public final Object owner;
    public final RelativeLayout topLayout;
    public final LinearLayout listLayout;
    public final TextView tagText;
    public final TextView labelText;
    public final RelativeLayout detailLayout;
    public final RelativeLayout optionsLayout;
    /**
     * Kind 0 keeps the note EditText here, which is read and shaken when empty; kind 1 keeps a
     * title TextView here.
     */
    public final TextView noteText;
    public final TextView countText;
    public final LinearLayout rowLayout;
    /**
     * For kind 0, View-typed fields like this one hold a spinner or edit field. For kind 1 they
     * hold an image, layout or button, so the kind 0 casts in onClick would fail on a kind 1
     * instance.
     */
    public final View intervalView;
    public final ImageView iconImage;
    public final ImageView removeImage;
    public final View repeatTimesView;
    public final View intervalTypeView;
    public final View repeatModeView;
    public final View nameKeyView;
    public final View secondaryNameKeyView;
    public final View iconView;
    public final View colorView;
    public final View optionView;
    /**
     * This field and textValue hold a Date and a String for kind 0 but ExpButtons for kind 1,
     * which is why both are typed Object.
     */
    public final Object dateValue;
    public final Object textValue;
    public final View sectionView;
    public final View panelView;
    public final View footerView;
    public final View extraView;
    public final CheckBox enableBox;

    /**
     * Builds a kind 0 listener. Each widget is stored under a general type and cast back on click,
     * so it must be the type named by its parameter.
     */
    public ActionClickListener(final YearMonthDialogHelper host, final EditText noteEdit,
            final MaterialSpinner intervalTypeSpinner, final MaterialSpinner repeatModeSpinner,
            final MaterialSpinner nameKeySpinner, final MaterialSpinner secondaryNameKeySpinner,
            final TextView tagText, final MaterialSpinner iconSpinner, final MaterialSpinner colorSpinner,
            final CheckBox enableBox, final EditText countEdit, final EditText intervalEdit,
            final EditText repeatTimesEdit, final CheckBox optionBox, final Date date, final String text,
            final RelativeLayout topLayout, final RelativeLayout detailLayout, final LinearLayout listLayout,
            final LinearLayout rowLayout, final RelativeLayout optionsLayout, final RelativeLayout sectionLayout,
            final RelativeLayout panelLayout, final RelativeLayout footerLayout, final RelativeLayout extraLayout,
            final TextView labelText, final ImageView iconImage, final ImageView removeImage)
    {
        this.kind = 0;
        this.owner = host;
        this.noteText = noteEdit;
        this.intervalTypeView = intervalTypeSpinner;
        this.repeatModeView = repeatModeSpinner;
        this.nameKeyView = nameKeySpinner;
        this.secondaryNameKeyView = secondaryNameKeySpinner;
        this.tagText = tagText;
        this.iconView = iconSpinner;
        this.colorView = colorSpinner;
        this.enableBox = enableBox;
        this.countText = countEdit;
        this.intervalView = intervalEdit;
        this.repeatTimesView = repeatTimesEdit;
        this.optionView = optionBox;
        this.dateValue = date;
        this.textValue = text;
        this.topLayout = topLayout;
        this.detailLayout = detailLayout;
        this.listLayout = listLayout;
        this.rowLayout = rowLayout;
        this.optionsLayout = optionsLayout;
        this.sectionView = sectionLayout;
        this.panelView = panelLayout;
        this.footerView = footerLayout;
        this.extraView = extraLayout;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.removeImage = removeImage;
    }

    /**
     * Builds a kind 1 listener. The click path here uses only the owner and passes this whole
     * listener, with its public fields, to the OK button's TextClickListener.
     */
    public ActionClickListener(final MainCategory mainCategory, final RelativeLayout topLayout,
            final LinearLayout listLayout, final TextView tagText, final TextView labelText,
            final RelativeLayout detailLayout, final RelativeLayout optionsLayout, final TextView titleText,
            final TextView subtitleText, final LinearLayout rowLayout, final LinearLayout extraRowLayout,
            final ImageView iconImage, final ImageView removeImage, final ImageView extraImage,
            final MoonDayView moonDayView, final ImageView leftImage, final ImageView middleImage,
            final ImageView rightImage, final ExpButton firstButton, final ExpButton secondButton,
            final ExpButton thirdButton, final ExpButton fourthButton, final ExpButton fifthButton,
            final ExpButton sixthButton, final ExpButton seventhButton, final ExpButton eighthButton,
            final ExpButton ninthButton, final CheckBox enableBox)
    {
        this.kind = 1;
        this.owner = mainCategory;
        this.topLayout = topLayout;
        this.listLayout = listLayout;
        this.tagText = tagText;
        this.labelText = labelText;
        this.detailLayout = detailLayout;
        this.optionsLayout = optionsLayout;
        this.noteText = titleText;
        this.countText = subtitleText;
        this.rowLayout = rowLayout;
        this.intervalView = extraRowLayout;
        this.iconImage = iconImage;
        this.removeImage = removeImage;
        this.repeatTimesView = extraImage;
        this.intervalTypeView = moonDayView;
        this.repeatModeView = leftImage;
        this.nameKeyView = middleImage;
        this.secondaryNameKeyView = rightImage;
        this.iconView = firstButton;
        this.colorView = secondButton;
        this.optionView = thirdButton;
        this.dateValue = fourthButton;
        this.textValue = fifthButton;
        this.sectionView = sixthButton;
        this.panelView = seventhButton;
        this.footerView = eighthButton;
        this.extraView = ninthButton;
        this.enableBox = enableBox;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 1: {
                final MainCategory mainCategory = (MainCategory) this.owner;
                try {
                    // Any exception while inflating or building the dialog ends the click quietly,
                    // with no dialog shown.
                    final View contentView = View.inflate(mainCategory, R.layout.dialog_ok_cancel, null);
                    final Dialog dialog = new Dialog(mainCategory);
                    // It must be requested before setContentView or the platform throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(contentView);
                    // Sizes the window to its content and centers it; 0.7 sets how strongly the
                    // screen behind is dimmed, on the 0 to 1 scale of dimAmount.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().getAttributes().dimAmount = 0.7f;
                    // These views are looked up in the dialog, so dialog_ok_cancel must contain
                    // these ids. Otherwise setText hits null and the catch ends the click.
                    final TextView contentText = (TextView) dialog.findViewById(R.id.tvContent);
                    final Button okButton = (Button) dialog.findViewById(R.id.btnOK);
                    final Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                    contentText.setText(R.string.reset_to_default);
                    // OK hands this listener and the dialog to a TextClickListener with code 6,
                    // and Cancel gets a DismissClickListener with code 4; neither number is read
                    // here.
                    okButton.setOnClickListener(new TextClickListener(this, 6, dialog));
                    cancelButton.setOnClickListener(new DismissClickListener(dialog, 4));
                    // The show listener is set before show() so that this showing reaches it.
                    dialog.setOnShowListener(new CategoryShowListener(mainCategory, contentText));
                    dialog.show();
                    break;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 0: {
                // Here the owner must be a YearMonthDialogHelper; its activity supplies strings,
                // toasts and the progress dialog.
                final YearMonthDialogHelper host = (YearMonthDialogHelper) this.owner;
                final CalendarActivity activity = host.activity;
                final EditText noteEdit = (EditText) this.noteText;
                // The keyboard is hidden on every save click, including clicks that then fail
                // validation.
                General.hideKeyboard(activity, noteEdit);
                final int intervalType = ((MaterialSpinner) this.intervalTypeView).getSelectedIndex();
                final int repeatMode = ((MaterialSpinner) this.repeatModeView).getSelectedIndex();
                // Each spinner index picks a code from a General array, so the spinner's item
                // order must match that array; an index past the end throws.
                final String entryType = General.entryTypeCodes[((MaterialSpinner) this.nameKeyView).getSelectedIndex()];
                final String entryStatus = General.entryStatusCodes[((MaterialSpinner) this.secondaryNameKeyView).getSelectedIndex()];
                // The raw value comes from the view's tag, not its text, which
                // DateResetClickListener fills through General.formatTime. The tag must be a
                // non-null String or this line throws.
                final String tag = ((String) this.tagText.getTag()).trim();
                final String notificationUnit = General.reminderUnitCodes[((MaterialSpinner) this.iconView).getSelectedIndex()];
                final String notificationBeforeAfter = General.reminderBeforeAfterCodes[((MaterialSpinner) this.colorView).getSelectedIndex()];
                this.enableBox.isChecked();
                final EditText countEdit = (EditText) this.countText;
                final String countString = countEdit.getText().toString().trim();
                int count;
                // A count that is not an int, whether empty, letters or too large, becomes 1 both
                // in the field and in the value used.
                try {
                    count = Integer.parseInt(countString);
                }
                catch (NumberFormatException ex) {
                    countEdit.setText("1");
                    count = 1;
                }
                final EditText intervalEdit = (EditText) this.intervalView;
                final String intervalString = intervalEdit.getText().toString().trim();
                int interval;
                // Unlike count, a bad interval is shown as "1" in the field but kept as 0 here.
                // With a non-zero interval type, this click therefore fails the interval check,
                // and the next click parses the rewritten 1.
                try {
                    interval = Integer.parseInt(intervalString);
                }
                catch (NumberFormatException ex) {
                    intervalEdit.setText("1");
                    interval = 0;
                }
                // An empty or whitespace-only note stops the save with a toast and a 700 ms shake
                // of the note field.
                final boolean noteEmpty = noteEdit.getText().toString().trim().isEmpty();
                if (noteEmpty) {
                    General.showToast(activity.getApplicationContext(),
                            activity.getString(R.string.please_specify_icon_and_note), 2);
                    YoYo.with(Techniques.Shake).duration(700L).playOn(noteEdit);
                } else if (intervalType != 0 && (intervalType == 0 || interval <= 0)) {
                    General.showToast(activity.getApplicationContext(),
                            activity.getString(R.string.invalid_interval), 2);
                } else {
                    boolean valid = false;
                    int repeatTimes;
                    // Only repeat mode 1 reads the repeat-times field. Text that is not an int
                    // becomes "1" in the field but 0 here, and any value of 0 or less is rejected.
                    // Every other mode passes 0.
                    if (repeatMode == 1) {
                        final EditText repeatTimesEdit = (EditText) this.repeatTimesView;
                        final String repeatTimesString = repeatTimesEdit.getText().toString().trim();
                        try {
                            repeatTimes = Integer.parseInt(repeatTimesString);
                        }
                        catch (NumberFormatException ex) {
                            repeatTimesEdit.setText("1");
                            repeatTimes = 0;
                        }
                        if (repeatTimes <= 0) {
                            General.showToast(activity.getApplicationContext(),
                                    activity.getString(R.string.invalid_repeat_times), 2);
                        } else {
                            valid = true;
                        }
                    } else {
                        repeatTimes = 0;
                        valid = true;
                    }
                    if (valid) {
                        // The progress dialog is shown on the UI thread before the save moves to a
                        // background thread. The trailing 0 is passed to DeferredClickAction as
                        // given.
                        activity.progressDialog.show();
                        new Thread(new DeferredClickAction(this, count, notificationUnit, notificationBeforeAfter,
                                tag, entryType, entryStatus, intervalType, interval, repeatMode, repeatTimes, 0))
                                .start();
                    }
                }
                return;
            }
            default:
                break;
        }
    }
}
