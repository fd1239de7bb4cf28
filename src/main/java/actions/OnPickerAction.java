package actions;

import app.calendar.ui.YearMonthDialogHelper;

import hirondelle.date4j.DateTime;

/** What a picker's choice does, by kind: 29 = the month/year picker's OK. */
public final class OnPickerAction {
    public final int kind;
    public final Object target;

    public OnPickerAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 29: moves the calendar to the chosen month (0-11) and year. */
    public void onMonthPicked(int month, int year) {
        YearMonthDialogHelper helper = (YearMonthDialogHelper) target;
        helper.activity.calendarFragment.selectDate(DateTime.forDateOnly(year, month + 1, 1));
    }
}
