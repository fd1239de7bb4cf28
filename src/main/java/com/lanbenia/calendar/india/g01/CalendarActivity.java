/*
 * Runs the app's main calendar screen. onCreate sets up the window and system bars, an optional
 * banner ad, the floating add button, the month-grid fragment and the sliding drawer that holds
 * the entry list. The fragment's state is saved in onSaveInstanceState under "CAL_SAVED_STATE",
 * and the next onCreate passes it back as fragment arguments. Static helpers take the activity as
 * a parameter and work on its public fields. refreshMonthEvents fills resultList, and
 * showEventDialog builds an edit dialog and stores its working values in fields of the activity,
 * which is passed to each listener. The color picker's result comes back through onColorSelected,
 * which uses pendingColorTarget and colorTarget to pick the view to paint.
 */
package com.lanbenia.calendar.india.g01;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import sorting.EventOrderComparator;

import androidx.core.content.ContextCompat;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.calendar.ui.ActivityClickListener;
import app.calendar.ui.FragmentCallback;
import app.calendar.ui.DateFieldClickListener;
import app.calendar.ui.DatePickerClickListener;
import app.calendar.ui.DateSelectionListener;
import app.calendar.ui.DismissClickListener;
import app.calendar.ui.EditCancelListener;
import app.calendar.ui.DateRangeClickListener;
import app.calendar.ui.EventDialogDismissListener;
import app.calendar.ui.EventItem;
import app.calendar.ui.EventNameInputFilter;
import app.calendar.ui.EventSaveClickListener;
import app.calendar.ui.ExpButtonItem;
import app.calendar.ui.IconGridAdapter;
import app.calendar.ui.IconQueryListener;
import app.calendar.ui.IconResetListener;
import app.calendar.ui.IconSelectedListener;
import app.calendar.ui.IntervalSelectedListener;
import app.calendar.ui.MonthCell;
import app.calendar.ui.MonthView;
import app.calendar.ui.CheckBoxVisibilityListener;
import app.calendar.ui.LayoutToggleClickListener;
import app.calendar.ui.SwipeDeleteCallback;
import app.calendar.ui.EventAdapter;
import app.calendar.ui.StopConditionSelectedListener;
import app.calendar.ui.TimePickClickListener;
import app.calendar.ui.YearMonthDialogHelper;
import app.calendar.util.DateDisplay;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import insets.ContextUtils;

import datepicker.DatePickerListener;

import metrics.SystemBarMetrics;

import handles.DrawerCloseHandler;
import animation.target.TaskHolder;

import hirondelle.date4j.DateTime;

import notifications.NotificationSettings;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Also acts as the color-picker result listener: ColorPickerDialog calls onColorSelected and
 * onDialogDismissed on a host that implements ColorPickerDialogListener.
 */
public class CalendarActivity extends MasterActivity implements ColorPickerDialogListener {

    /**
     * Assigned zero in the static initializer below rather than inline.
     */
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public int selectedPosition;

    /**
     * showEventDialog sets all three to the dialog's date, and the picker setup there starts from
     * startDate.
     */
    public Date selectedDate, startDate, endDate;

    public int filterFlags;

    /**
     * Replaced by a new adapter on every refreshMonthEvents call, so code that keeps a reference
     * to an older adapter sees stale data.
     */
    public EventAdapter entryAdapter;
    /**
     * Raw lists of EventItem. updateButtonStates reads entries without a null check, so entries
     * must be assigned before the share, paste, copy and empty views are.
     */
    public ArrayList entries, filteredItems, selectedItems;

    public RecyclerView resultList, entryRecycler;
    /**
     * Re-attached to resultList with the new adapter and list on each refreshMonthEvents call.
     */
    public SwipeDeleteCallback calendarSync;

    /**
     * Made visible when entries is empty. It is set to INVISIBLE, not GONE, otherwise, so it keeps
     * its layout space.
     */
    public TextView emptyView;

    /**
     * updateButtonStates does nothing until all three buttons and emptyView are assigned.
     */
    public ImageButton shareButton, pasteButton, copyButton;

    public Dialog mainDialog;
    public SlidingDrawer drawer;

    /**
     * Built in onCreate as a non-cancelable, indeterminate spinner that ignores outside touches.
     * It is not shown by this class.
     */
    public ProgressDialog progressDialog;
    /**
     * calculate(year, month) fills per-day arrays that showEventDialog reads at index day - 1.
     */
    public MoonPhaseCalculator moonPhaseCalculator;
    /**
     * An empty string means no icon or no color. showEventDialog seeds both from the entry being
     * edited, and onColorSelected overwrites selectedColor with the picked color as hex.
     */
    public String selectedIconName = "", selectedColor = "";
    public String[] iconTitles, iconKeys;
    /**
     * eventFilter is read from the "SETTINGS_FILTER_EVENT" preference in onCreate and passed to
     * every General.getEvents call in this class. editingDate and editingFlags hold the edited
     * entry's values.
     */
    public String editingDate = "", editingFlags = "", eventFilter = "";
    public EventNameInputFilter eventNameFilter;
    public int dialogType = 0;
    /**
     * onColorSelected compares pendingColorTarget, ignoring case, with "ivColor",
     * "ivColorAddRange" and "ivEventColor". On any of these matches colorTarget is cast to
     * ImageView, so both must be set together before the picker opens.
     */
    public String pendingColorTarget = "";
    public View colorTarget;

    /**
     * eventColorIcon and eraseIcon are reassigned each time showEventDialog inflates a dialog, so
     * they always point at the newest dialog's views.
     */
    public ImageView handleIcon, colorCheckIcon, iconCheckIcon, colorAddRangeIcon, eventColorIcon, eraseIcon;

    public ExpButton addEventButton;
    public ClipboardManager clipboardManager;
    /**
     * Overwritten by each getClipboardText call with the current primary clip.
     */
    public ClipData clipData;

    /**
     * Strips behind the status and navigation bars. onWindowFocusChanged sizes them to the stored
     * insets on API 35 and later.
     */
    public LinearLayout padTopLayout, padBottomLayout;
    /**
     * Set by the setContentView overrides and cleared in onDestroy after its views are stripped.
     */
    public ViewGroup contentRoot = null;

    /**
     * Created in onCreate before the fragment transaction. Its month, year and options are what
     * onSaveInstanceState writes out.
     */
    public MonthView calendarFragment;

    /**
     * Step order matters here. Locale and theme are applied before the layout is inflated, and the
     * fragment is committed before listeners are attached to it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait-only mode locks orientation. Otherwise screen size and tablet layout are
        // refreshed before sensor-driven rotation is allowed.
        if (General.portraitOnly) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            General.updateScreenSize(this);
            General.updateTabletLayout(this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        General.prepareDefaults();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Ends the process rather than continuing without resources, since the next line reads a
        // string array from them.
        if (this.getResources() == null) android.os.Process.killProcess(android.os.Process.myPid());
        iconTitles = this.getResources().getStringArray(R.array.icon_list);
        General.loadSettings(this);
        General.loadResources(this);
        // The entry rows' SimpleDraweeView needs Fresco set up once per process.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(getApplicationContext());
        // The locale is applied before setContentView inflates the layout further down.
        General.applyLocale(this);

        General.displayMode = General.getDisplayMode();
        iconKeys = General.iconFiles;

        // On API 35 and later, bar styling goes through ContextUtils. Each flag is true when
        // getContrastColor of that bar's color returns anything other than -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ContextUtils.setSystemBarStyle(this,
                    General.getContrastColor(General.parseColor(General.statusBarColor)) != -1,
                    General.getContrastColor(General.parseColor(General.navigationBarColor)) != -1);
        } else {
            // On older releases the status bar color is set on the window directly.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for setStatusBarColor to take
            // effect.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(General.parseColor(General.statusBarColor));
        }

        General.updateScreenSize(this);
        // The theme has to be set before setContentView for the inflated views to use it.
        this.setTheme(R.style.AppTheme);

        // Goes through the overridden setContentView(int), which inflates the layout and records
        // it as contentRoot.
        setContentView(R.layout.calendar_activity_view);

        // Installs a VM policy built with no detections or penalties, replacing whatever VM policy
        // was active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        RelativeLayout relMain = (RelativeLayout) this.findViewById(R.id.relMain);
        ContextUtils.applyWindowInsets(relMain);
        relMain.setBackgroundColor(General.parseColor(General.backgroundColor));

        padTopLayout = (LinearLayout) this.findViewById(R.id.llPadTop);
        padBottomLayout = (LinearLayout) this.findViewById(R.id.llPadBottom);
        padTopLayout.setBackgroundColor(General.parseColor(General.statusBarColor));
        padBottomLayout.setBackgroundColor(General.parseColor(General.navigationBarColor));

        // Id of the view the banner is placed below, so the ad sits just under the top status-bar
        // strip.
        int previousId = R.id.llPadTop;
        try {
            // A banner is added only while ads are not removed. Any exception during ad setup is
            // swallowed, and the screen then simply has no banner.
            if (!General.adsRemoved) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();

                AdView bannerView = new AdView(this);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, previousId);
                bannerView.setLayoutParams(layoutParams);
                bannerView.setAdUnitId(this.getString(R.string.ad_unit_id));
                bannerView.setAdSize(General.getAdSize(this));
                // FOCUS_BLOCK_DESCENDANTS keeps the ad's child views from taking focus.
                bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                bannerView.loadAd(adRequest);
                relMain.addView(bannerView);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.bringToFront();
                bannerView.setAdListener(new FragmentCallback(this, 0));
            }
        } catch (Exception ignored) {
        }

        General.loadColors(this);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);

        addEventButton = (ExpButton) this.findViewById(R.id.btnAddEvent);

        // The floating add button gets a single item: the plus icon at size 15.0F, tinted with the
        // configured button-icon color.
        List<ExpButtonItem> subActionItems = new ArrayList<>();

        ExpButtonItem actionItem = ExpButtonItem.create(this, R.drawable.plus, 15.0F);
        actionItem.iconColor = General.parseColor(General.buttonIconColor);
        subActionItems.add(actionItem);
        addEventButton.setItems(subActionItems);

        progressDialog = new ProgressDialog(CalendarActivity.this, 3);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);

        moonPhaseCalculator = new MoonPhaseCalculator();

        // Default filter comes from General when the preference was never written.
        eventFilter = General.prefs.getString("SETTINGS_FILTER_EVENT", General.getDefaultEventFilter());

        eventNameFilter = new EventNameInputFilter();

        // A stored pixel height overrides the current General.cellHeight, which serves as the
        // fallback.
        General.cellHeight = General.prefs.getInt("SETTINGS_CALENDAR_CELL_HEIGHT_PX", General.cellHeight);

        // Full-screen, no-action-bar dialog whose status bar is tinted like the activity's.
        mainDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);

        Window window = mainDialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(General.parseColor(General.statusBarColor));

        this.calendarFragment = new MonthView();

        // A restored state only sets arguments when onSaveInstanceState wrote "CAL_SAVED_STATE".
        // Without that key the fragment gets no arguments.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("CAL_SAVED_STATE")) {
                this.calendarFragment.setArguments(savedInstanceState.getBundle("CAL_SAVED_STATE"));
            }
        } else {
            // Fresh start on the current month. Calendar.MONTH is zero-based, so adding 1 stores
            // months as 1 to 12. For example, March is read as 2 and stored as 3.
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance(General.timeZone);
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            args.putBoolean("showNavigationArrows", false);

            // The start day is stored as a string preference. "2" parses to 2, while any
            // non-numeric value keeps the default from General.
            int defaultDow = General.defaultStartDayOfWeek;
            String startDowStr = General.prefs.getString("SETTINGS_START_DOW", String.valueOf(defaultDow));
            int startDow = defaultDow;
            try {
                startDow = Integer.parseInt(startDowStr);
            } catch (NumberFormatException e) {
                // Use default value
            }
            args.putInt("startDayOfWeek", startDow);

            this.calendarFragment.setArguments(args);
        }

        // replace() rejects a zero container id
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        int containerViewId = R.id.linearlayoutCalendar;
        MonthView fragment = this.calendarFragment;
        // commit() only schedules the transaction. The fragment object is still configured
        // directly below, for example through calendarListener.
        ft.replace(containerViewId, fragment, null);
        ft.commit();

        final LinearLayout calendarView = (LinearLayout) this.findViewById(R.id.linearlayoutCalendar);
        resultList = (RecyclerView) this.findViewById(R.id.lvResult);
        drawer = (SlidingDrawer) this.findViewById(R.id.drawer);
        ImageView handle = (ImageView) this.findViewById(R.id.imageVewHandle);
        // The drawer handle starts as an up arrow in the configured handle color. The open and
        // close listeners both receive this image view.
        handle.setImageResource(R.drawable.arrow_up);
        handle.setColorFilter(General.parseColor(General.handleColor));

        SlidingDrawer slidingDrawer = drawer;
        // The open and close listeners are assigned as fields on the drawer rather than through
        // setter methods.
        slidingDrawer.openListener = new TaskHolder(this, handle, 9, false);
        slidingDrawer.closeListener = new DrawerCloseHandler(this, handle);

        // Used by refreshMonthEvents to attach swipe handling to resultList.
        calendarSync = new SwipeDeleteCallback(this, this);

        // The month fragment reports its events to this helper, which is built around the
        // activity.
        YearMonthDialogHelper dialogHelper = new YearMonthDialogHelper(this);
        calendarFragment.calendarListener = dialogHelper;

        // The add button hands clicks to ActivityClickListener with action code 3.
        addEventButton.setOnClickListener(new ActivityClickListener(this, 3));
    }

    /**
     * Runs again on every regain of focus. On API 35 and later, the top and bottom strips are
     * resized to General.topInset and General.bottomInset. Any exception here, such as a missing
     * layout params object, is ignored.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    ViewGroup.LayoutParams params = padTopLayout.getLayoutParams();
                    params.height = General.topInset;
                    padTopLayout.setLayoutParams(params);

                    params = padBottomLayout.getLayoutParams();
                    params.height = General.bottomInset;
                    padBottomLayout.setLayoutParams(params);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears drawables throughout the recorded view tree, drops the root reference and then asks
     * the VM to collect garbage.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        recycleViews(contentRoot);
        contentRoot = null;
        System.gc();
    }

    /**
     * Back closes an open drawer and keeps the activity running. Only a closed drawer lets back
     * leave the screen, with the slide animation applied to that exit.
     */
    @Override
    public final void onBackPressed() {
        SlidingDrawer drawer = this.drawer;
        if (drawer.opened) {
            drawer.close();
            drawer.invalidate();
            // Invalidate and requestLayout force the closed drawer to redraw and re-measure at
            // once.
            drawer.requestLayout();
        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    /**
     * Only asks the VM to collect garbage.
     */
    @Override
    public final void onPause() {
        super.onPause();
        System.gc();
    }

    /**
     * Reloads settings, colors, display mode and reminders on every resume so changes made on
     * other screens show up. An exception at any step skips the remaining reloads without notice.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (this.getResources() == null) android.os.Process.killProcess(android.os.Process.myPid());
        String configText = General.configText;
        iconTitles = this.getResources().getStringArray(R.array.icon_list);

        try {
            // Caches the AssetManager in General.assets. showEventDialog opens entry icons through
            // this field.
            if (General.assets == null) General.assets = this.getAssets();

            General.loadSettings(this);

            General.cellHeight = General.prefs.getInt("SETTINGS_CALENDAR_CELL_HEIGHT_PX", General.cellHeight);
            General.loadColors(this);
            General.refreshSettings(this);

            General.displayMode = General.getDisplayMode();
            General.refreshReminders(this);

        } catch (Exception ex) {
        }
    }

    /**
     * Writes the fragment's state in the argument format onCreate feeds back to the fragment. Date
     * lists and bounds become date4j "YYYY-MM-DD" strings, and null or empty values are left out.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.calendarFragment != null) {
            Bundle b = new Bundle();

            b.putInt("month", calendarFragment.month);
            b.putInt("year", calendarFragment.year);

            String dialogTitle = calendarFragment.dialogTitle;
            if (dialogTitle != null) {
                b.putString("dialogTitle", dialogTitle);
            }

            // The raw lists are cast to ArrayList<DateTime> in the loop, so each element is
            // formatted as a date4j DateTime.
            ArrayList selectedDates = calendarFragment.selectedDates;
            if (selectedDates != null && selectedDates.size() > 0) {
                ArrayList<String> dates = new ArrayList<>();
                // The lists must hold only DateTime, or this throws ClassCastException.
                for (DateTime date : (ArrayList<DateTime>) selectedDates) {
                    dates.add(date.format("YYYY-MM-DD"));
                }
                b.putStringArrayList("selectedDates", dates);
            }

            ArrayList disableDates = calendarFragment.disableDates;
            if (disableDates != null && disableDates.size() > 0) {
                ArrayList<String> dates = new ArrayList<>();
                for (DateTime date : (ArrayList<DateTime>) disableDates) {
                    dates.add(date.format("YYYY-MM-DD"));
                }
                b.putStringArrayList("disableDates", dates);
            }

            DateTime minDate = calendarFragment.minDateTime;
            if (minDate != null) {
                b.putString("minDate", minDate.format("YYYY-MM-DD"));
            }

            DateTime maxDate = calendarFragment.maxDateTime;
            if (maxDate != null) {
                b.putString("maxDate", maxDate.format("YYYY-MM-DD"));
            }

            b.putBoolean("showNavigationArrows", calendarFragment.showNavigationArrows);
            b.putBoolean("showToolbar", calendarFragment.showToolbar);
            b.putBoolean("enableSwipe", calendarFragment.enableSwipe);
            b.putInt("startDayOfWeek", calendarFragment.startDayOfWeek);
            b.putBoolean("sixWeeksInCalendar", calendarFragment.sixWeeksInCalendar);

            // The key onCreate checks for when restoring.
            outState.putBundle("CAL_SAVED_STATE", b);
        }
    }

    /**
     * Share is enabled only if at least one entry has a type other than "S", compared ignoring
     * case. Copy is enabled, and the empty view hidden, whenever the list is non-empty. Paste is
     * enabled when the clipboard holds non-blank text. For example, entries of types S and S leave
     * share disabled but copy enabled.
     */
    public final void updateButtonStates() {
        if (shareButton == null || pasteButton == null || copyButton == null || emptyView == null) return;

        shareButton.setVisibility(View.VISIBLE);
        pasteButton.setVisibility(View.VISIBLE);
        copyButton.setVisibility(View.VISIBLE);

        boolean hasNonHolidayEntry = false;
        for (int i = 0; i < entries.size(); i++) {
            EventItem e = (EventItem) entries.get(i);
            if (e.type.compareToIgnoreCase("S") != 0) {
                hasNonHolidayEntry = true;
                break;
            }
        }

        if (entries.isEmpty() || (!hasNonHolidayEntry)) {
            // Disabled buttons are tinted with the disabled tint color, and enabled ones have
            // their filter cleared.
            shareButton.setColorFilter(ContextCompat.getColor(CalendarActivity.this, R.color.image_view_disabled_tintColor));
            shareButton.setEnabled(false);
        } else {
            shareButton.setColorFilter(null);
            shareButton.setEnabled(true);
        }

        if (entries.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            copyButton.setColorFilter(ContextCompat.getColor(CalendarActivity.this, R.color.image_view_disabled_tintColor));
            copyButton.setEnabled(false);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            copyButton.setColorFilter(null);
            copyButton.setEnabled(true);
        }

        String clipboardText = getClipboardText();
        if (clipboardText.isEmpty()) {
            pasteButton.setColorFilter(ContextCompat.getColor(CalendarActivity.this, R.color.image_view_disabled_tintColor));
            pasteButton.setEnabled(false);
        } else {
            pasteButton.setColorFilter(null);
            pasteButton.setEnabled(true);
        }
    }

    /**
     * Returns the trimmed text of the first clip item only. It returns "" when there is no clip or
     * that item has no text, so whitespace-only text also counts as empty and disables paste.
     */
    public final String getClipboardText() {
        clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(0);
            if (null != item.getText()) {
                return item.getText().toString().trim();
            }
        }
        return "";
    }

    /**
     * Loads the entries of the fragment's current month into resultList. The start is the 1st at
     * 00:00:00. The end adds one month, goes back one day, then adds one second. For February in a
     * leap year this gives 1 March, then 29 February at 00:00:00, then 29 February at 00:00:01.
     */
    public static void refreshMonthEvents(CalendarActivity activity, String s, boolean includePast) {
        Calendar cal = Calendar.getInstance(General.timeZone);
        // The fragment's month is 1-based, so 1 is subtracted for Calendar's zero-based MONTH.
        cal.set(activity.calendarFragment.year, activity.calendarFragment.month - 1, 1, 0, 0, 0);
        Date start = cal.getTime();
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.add(Calendar.SECOND, 1);
        Date end = cal.getTime();
        ArrayList entries = activity.getEntriesInRange(start, end, s, includePast);
        // A new adapter is built on each call. The "d EEEE" pattern labels rows with day number
        // and weekday name.
        activity.entryAdapter = new EventAdapter(activity, entries, true, "d EEEE", new YearMonthDialogHelper(activity));
        activity.resultList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.resultList.setAdapter(activity.entryAdapter);
        // The swipe callback gets the same list the adapter shows, so both see the same items.
        activity.calendarSync.attachToRecyclerView(activity.resultList, activity.entryAdapter, entries);
        activity.resultList.invalidate();
    }

    /**
     * Opens a full-screen editor for one entry. Entries whose type is "S", ignoring case, get no
     * dialog. The method first wires every panel and listener, then loads the entry's values into
     * the edit panel and shows it.
     */
    public final void showEventDialog(Date filterDate, EventItem _entry) {
        if (_entry.type.compareToIgnoreCase("S") != 0) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);

            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(General.parseColor(General.statusBarColor));

            // On API 35 and later the dialog is fitted between the system bars. For example, with
            // screenHeight 2400, topInset 100 and bottomInset 50, the window is 2250 px tall,
            // pinned at y = 100 with TOP gravity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                int internalHeight = General.screenHeight - General.topInset - General.bottomInset;

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, internalHeight);
                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                windowAttributes.y = General.topInset;
                windowAttributes.gravity = android.view.Gravity.TOP;
                window.setAttributes(windowAttributes);
            }

            selectedDate = filterDate;

            int year, month, day;

            Calendar cal = Calendar.getInstance(General.timeZone);
            cal.setTime(filterDate);
            // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month that
            // moonPhaseCalculator.calculate expects below.
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, Calendar.DECEMBER);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            startDate = filterDate;
            endDate = filterDate;

            // The date language is applied before the dialog layout is inflated and before dates
            // are formatted.
            DateDisplay.applyLanguage(this, General.getLocale());

            dialog.setContentView(R.layout.dialog_event);

            // The dialog holds four stacked panels: relList, relEdit, relGridIcon and
            // relDatePicker. The visibility calls below keep exactly one of them visible at a
            // time.
            TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);
            RelativeLayout relList = (RelativeLayout) dialog.findViewById(R.id.relList);
            RelativeLayout relEdit = (RelativeLayout) dialog.findViewById(R.id.relEdit);
            ImageView imageButtonIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
            ImageView imageButtonReset = (ImageView) dialog.findViewById(R.id.ivReset);
            eventColorIcon = (ImageView) dialog.findViewById(R.id.ivColor);
            eraseIcon = (ImageView) dialog.findViewById(R.id.ivErase);

            RelativeLayout relRepeat = (RelativeLayout) dialog.findViewById(R.id.rlRepeat);
            LinearLayout llInterval = (LinearLayout) dialog.findViewById(R.id.llInterval);
            LinearLayout llFrom = (LinearLayout) dialog.findViewById(R.id.llFrom);
            RelativeLayout relStopCondition = (RelativeLayout) dialog.findViewById(R.id.rlStopCondition);
            EditText etEvent = (EditText) dialog.findViewById(R.id.etEvent);
            MaterialSpinner spinnerInterval = (MaterialSpinner) dialog.findViewById(R.id.spInterval);
            EditText etInterval = (EditText) dialog.findViewById(R.id.etInterval);
            TextView textUnit = (TextView) dialog.findViewById(R.id.textUnit);
            MaterialSpinner spinnerStopCondition = (MaterialSpinner) dialog.findViewById(R.id.spStopCondition);
            TextView textStartDate = (TextView) dialog.findViewById(R.id.textStartDate);
            TextView textEndDate = (TextView) dialog.findViewById(R.id.textEndDate);
            TextView textFrom = (TextView) dialog.findViewById(R.id.textFrom);
            TextView textTimes = (TextView) dialog.findViewById(R.id.textTimes);
            EditText etTimes = (EditText) dialog.findViewById(R.id.etTimes);
            CheckBox chkMoveToLast = (CheckBox) dialog.findViewById(R.id.chkMoveToLast);
            Button btnOKEdit = (Button) dialog.findViewById(R.id.btnOKEdit);
            Button btnCancelEdit = (Button) dialog.findViewById(R.id.btnCancelEdit);

            RelativeLayout relGridIcon = (RelativeLayout) dialog.findViewById(R.id.relGridIcon);
            GridView gridIcon = (GridView) dialog.findViewById(R.id.gridIcon);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancelIcon);
            SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);

            RelativeLayout relDatePicker = (RelativeLayout) dialog.findViewById(R.id.relDatePicker);
            DatePickerView datepickerView = (DatePickerView) dialog.findViewById(R.id.datepickerView);
            Button btnCancelDatePicker = (Button) dialog.findViewById(R.id.btnCancelDatePicker);
            Button btnOKDatePicker = (Button) dialog.findViewById(R.id.btnOKDatePicker);
            TextView textSelectedMonth = (TextView) dialog.findViewById(R.id.textSelectedMonth);
            TextView textSelectedDay = (TextView) dialog.findViewById(R.id.textSelectedDay);
            TextView textSelectedYear = (TextView) dialog.findViewById(R.id.textSelectedYear);

            TextView textStatus = (TextView) dialog.findViewById(R.id.textEntryStatus);

            MaterialSpinner spinnerEntryType = (MaterialSpinner) dialog.findViewById(R.id.spEntryType);
            MaterialSpinner spinnerEntryStatus = (MaterialSpinner) dialog.findViewById(R.id.spEntryStatus);

            CheckBox chkNotification = (CheckBox) dialog.findViewById(R.id.chkNotification);
            RelativeLayout rlNotification = (RelativeLayout) dialog.findViewById(R.id.rlNotification);
            MaterialSpinner spNotificationIntervalUnit = (MaterialSpinner) dialog.findViewById(R.id.spNotificationIntervalUnit);
            MaterialSpinner spNotificationBeforeAfter = (MaterialSpinner) dialog.findViewById(R.id.spNotificationBeforeAfter);
            EditText etNotificationInterval = (EditText) dialog.findViewById(R.id.etNotificationInterval);
            TextView tvNotificationTime = (TextView) dialog.findViewById(R.id.tvNotificationTime);

            MoonDayView moonPhaseView = (MoonDayView) dialog.findViewById(R.id.moonDayView);

            //region MaterialSpinner adapters
            List<String> strList = General.toList(getResources().getStringArray(R.array.event_interval));
            // Each spinner lists its string array in order. The later setSelectedIndex calls rely
            // on General's index helpers following the same order.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerInterval.setAdapter(dataAdapter);

            strList = General.toList(getResources().getStringArray(R.array.event_stop_condition));
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerStopCondition.setAdapter(dataAdapter);

            strList = General.toList(getResources().getStringArray(R.array.Entry_Type_Display));
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerEntryType.setAdapter(dataAdapter);

            strList = General.toList(getResources().getStringArray(R.array.Entry_Status_Display));
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerEntryStatus.setAdapter(dataAdapter);
            //endregion

            //region Input fields and notification UI setup
            etEvent.setFilters(new InputFilter[]{eventNameFilter});

            // Clearing the transformation method shows the typed digits as plain text. The numeric
            // fields start at "1".
            etInterval.setTransformationMethod(null);
            etInterval.setText("1");

            etTimes.setTransformationMethod(null);
            etTimes.setText("1");

            chkMoveToLast.setChecked(true);

            etNotificationInterval.setTransformationMethod(null);
            etNotificationInterval.setText("1");

            strList = General.toList(getResources().getStringArray(R.array.Notification_Interval_Unit_Display));
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spNotificationIntervalUnit.setAdapter(dataAdapter);
            spNotificationIntervalUnit.setSelectedIndex(0);

            strList = General.toList(getResources().getStringArray(R.array.Notification_Before_After_Display));
            dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spNotificationBeforeAfter.setAdapter(dataAdapter);
            spNotificationBeforeAfter.setSelectedIndex(0);

            // The tag keeps the unformatted default time and the text shows its formatted form.
            // tvNotificationTime is later passed to the save listener.
            String _defVal = General.getDefaultNotificationTime();
            tvNotificationTime.setTag(_defVal);
            tvNotificationTime.setText(General.formatTime(_defVal));

            // The checkbox has not yet been set at this point. The block near the end, driven by
            // the entry's notification, sets both checkbox and panel again.
            if (chkNotification.isChecked()) {
                rlNotification.setVisibility(View.VISIBLE);
            } else {
                rlNotification.setVisibility(View.GONE);
            }

            chkNotification.setOnClickListener(new CheckBoxVisibilityListener(chkNotification, rlNotification, 1));
            tvNotificationTime.setOnClickListener(new TimePickClickListener(this, 2, tvNotificationTime));
            //endregion

            relRepeat.setVisibility(View.VISIBLE);
            llFrom.setVisibility(View.VISIBLE);
            llInterval.setVisibility(View.GONE);
            relStopCondition.setVisibility(View.GONE);
            chkMoveToLast.setVisibility(View.GONE);
            String dateText = DateDisplay.formatDialogDate(this, filterDate, General.getLocale());
            tvDate.setText(dateText);
            textStartDate.setText(General.toDisplayText(dateText));
            textFrom.setText(R.string.on_date);
            textUnit.setText(R.string.days);
            textTimes.setVisibility(View.GONE);
            etTimes.setVisibility(View.GONE);
            textStatus.setVisibility(View.GONE);
            spinnerEntryStatus.setVisibility(View.GONE);

            try {
                this.moonPhaseCalculator.calculate(year, month);
                // The per-day arrays are zero-based, so day 15 reads index 14. A failure is
                // printed and the dialog still opens with the moon view as it was.
                double theta = this.moonPhaseCalculator.phaseAngles[day - 1];
                int alpha = this.moonPhaseCalculator.phaseIndexes[day - 1];
                moonPhaseView.lightColor = General.parseColor(General.moonLightColor);
                moonPhaseView.shadowColor = General.parseColor(General.moonShadowColor);
                moonPhaseView.setPhase(General.prefs.getString("SETTINGS_HEMISPHERE", General.defaultHemisphere), alpha, theta);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The moon view is shown only when the "SETTINGS_SHOW_MOON_PHASE" preference is on.
            if (General.prefs.getBoolean("SETTINGS_SHOW_MOON_PHASE", General.defaultShowMoonPhase) == true) {
                moonPhaseView.setVisibility(View.VISIBLE);
            } else {
                moonPhaseView.setVisibility(View.GONE);
            }

            textEndDate.setText(General.toDisplayText(DateDisplay.formatDate(this, endDate, General.getLocale())));

            // Sets the picker's range and selection mode before the listener is attached. Then the
            // selection and scroll move to startDate.
            markSelectedDate(datepickerView, startDate, 1);

            datepickerView.setDatePickerListener(new DatePickerListener());
            datepickerView.refresh();
            datepickerView.selectDate(startDate);
            datepickerView.scrollToDate(startDate);

            // One listener toggles the repeat-related views for the chosen interval. The
            // stop-condition and entry-type listeners adjust their own dependent views.
            IntervalSelectedListener timeSpanListener = new IntervalSelectedListener(textFrom, llFrom, llInterval, relStopCondition, chkMoveToLast, textEndDate, textTimes, etTimes, textUnit, 1);
            spinnerInterval.setOnItemSelectedListener(timeSpanListener);
            spinnerStopCondition.setOnItemSelectedListener(new StopConditionSelectedListener(textEndDate, textTimes, etTimes, 1));
            spinnerEntryType.setOnItemSelectedListener(new animation.target.TaskHolder(spinnerEntryStatus, 10, textStatus));

            relList.setVisibility(View.VISIBLE);

            relEdit.setVisibility(View.INVISIBLE);

            relGridIcon.setVisibility(View.INVISIBLE);

            relDatePicker.setVisibility(View.INVISIBLE);
            // Refreshes the activity's share, paste and copy buttons while the dialog is being
            // built.
            updateButtonStates();

            imageButtonReset.setVisibility(View.GONE);

            //region Icon grid
            iconKeys = General.iconFiles;
            // The grid starts from the full iconTitles list with an empty query. The search view
            // below filters the same grid.
            gridIcon.setAdapter(new IconGridAdapter(this, iconTitles, ""));

            gridIcon.setOnItemClickListener(new IconSelectedListener(this, imageButtonIcon, imageButtonReset, relList, relEdit, relGridIcon, relDatePicker, 1));
            //endregion

            //region Search view
            searchView.setOnQueryTextListener(new IconQueryListener(this, gridIcon, 1));
            //endregion

            //region Icon Action onClick
            imageButtonReset.setOnClickListener(new IconResetListener(this, imageButtonIcon, imageButtonReset, 1));

            // The final codes passed to LayoutToggleClickListener and the other listeners select
            // each listener's mode. The same classes are reused with different codes elsewhere in
            // this method.
            imageButtonIcon.setOnClickListener(new LayoutToggleClickListener(relEdit, relGridIcon, 0));

            eraseIcon.setOnClickListener(new ActivityClickListener(this, 4));
            //endregion

            //region  Color Action onClick
            eventColorIcon.setOnClickListener(new ActivityClickListener(this, 5));
            //endregion

            //region Date Picker onClick and onChange
            textStartDate.setOnClickListener(new DateFieldClickListener(this, datepickerView, textStartDate, textSelectedMonth, textSelectedDay, textSelectedYear, relDatePicker, relList, relEdit, relGridIcon,
                    0));

            textEndDate.setOnClickListener(new DateFieldClickListener(this, datepickerView, textEndDate, textSelectedMonth, textSelectedDay, textSelectedYear, relDatePicker, relList, relEdit, relGridIcon,
                    1));

            datepickerView.onDateSelectedListener = new DateSelectionListener(textSelectedMonth, textSelectedDay, textSelectedYear, 2);

            btnOKDatePicker.setOnClickListener(new DateRangeClickListener(this, textStartDate, datepickerView, textEndDate, relList, relEdit, relGridIcon, relDatePicker, 1));

            btnCancelDatePicker.setOnClickListener(new LayoutToggleClickListener(relEdit, relDatePicker, 1));
            //endregion

            //region Save onClick
            btnOKEdit.setOnClickListener(new EventSaveClickListener(this, spinnerInterval, spinnerStopCondition, spinnerEntryType, spinnerEntryStatus, tvNotificationTime, spNotificationIntervalUnit, spNotificationBeforeAfter, chkNotification, etNotificationInterval, etInterval, etEvent, etTimes, chkMoveToLast, dialog));
            //endregion

            //region Cancel onClick
            btnCancel.setOnClickListener(new LayoutToggleClickListener(relEdit, relGridIcon, 1));
            btnCancelEdit.setOnClickListener(new EditCancelListener(this, relList, relEdit, relGridIcon, relDatePicker, dialog));
            //endregion

            dialog.setOnDismissListener(new EventDialogDismissListener(2, this));

            //region OnShow and initiate variables
            startDate = filterDate;
            endDate = filterDate;

            editingDate = _entry.date;
            etEvent.setText(_entry.title);
            editingFlags = _entry.flags;

            spinnerInterval.setSelectedIndex(0);
            spinnerStopCondition.setSelectedIndex(0);
            // Type and status spinners are set from the entry's codes through General's lookup
            // helpers.
            spinnerEntryType.setSelectedIndex(General.getEntryTypeIndex(_entry.type));
            spinnerEntryStatus.setSelectedIndex(General.getEntryStatusIndex(_entry.status));

            // Editing an existing entry hides the repeat, interval and stop-condition controls and
            // shows only the edit panel.
            relRepeat.setVisibility(View.GONE);
            llFrom.setVisibility(View.GONE);
            llInterval.setVisibility(View.GONE);
            relStopCondition.setVisibility(View.GONE);
            chkMoveToLast.setVisibility(View.GONE);

            relList.setVisibility(View.INVISIBLE);
            relEdit.setVisibility(View.VISIBLE);
            relGridIcon.setVisibility(View.INVISIBLE);
            relDatePicker.setVisibility(View.INVISIBLE);

            // The status spinner and label show only for entries of type "T", compared ignoring
            // case.
            if (_entry.type.compareToIgnoreCase("T") == 0) {
                textStatus.setVisibility(View.VISIBLE);
                spinnerEntryStatus.setVisibility(View.VISIBLE);
            } else {
                textStatus.setVisibility(View.GONE);
                spinnerEntryStatus.setVisibility(View.GONE);
            }

            // A non-empty icon name is opened from General.assets. If opening fails, the add
            // placeholder is shown, reset is hidden and selectedIconName is cleared.
            if (_entry.icon.length() > 0) {
                try {
                    InputStream iconStream = General.assets.open(_entry.icon);
                    imageButtonIcon.setImageBitmap(BitmapFactory.decodeStream(iconStream));
                    iconStream.close();
                    imageButtonReset.setVisibility(View.VISIBLE);

                    // Stores the spelling found in General.iconFiles, matched ignoring case. For
                    // example, an entry icon "Star.png" matching a listed "star.png" stores
                    // "star.png".
                    for (int i = 0; i < General.iconFiles.length; i++) {
                        if (_entry.icon.compareToIgnoreCase(General.iconFiles[i]) == 0) {
                            selectedIconName = General.iconFiles[i];
                            break;
                        }
                    }
                } catch (IOException ex) {
                    imageButtonIcon.setImageResource(R.drawable.add);
                    imageButtonIcon.invalidate();
                    imageButtonReset.setVisibility(View.GONE);
                    selectedIconName = "";
                }

            } else {
                imageButtonIcon.setImageResource(R.drawable.add);
                imageButtonIcon.invalidate();
                imageButtonReset.setVisibility(View.GONE);
                selectedIconName = "";
            }

            // A parsed color of 0 is treated as no color. The palette icon and border are shown,
            // the erase icon is hidden and selectedColor is cleared. Any other value paints the
            // icon's background and keeps the trimmed hex string.
            int colorInt = General.parseColor(_entry.color);

            if (colorInt != 0) {

                try {
                    int bgColorInt = colorInt;
                    String bgColorHex = _entry.color.trim();
                    eventColorIcon.setBackgroundColor(bgColorInt);
                    eventColorIcon.setImageBitmap(null);
                    eraseIcon.setVisibility(View.VISIBLE);
                    selectedColor = bgColorHex;
                } catch (Exception ex) {
                    eventColorIcon.setImageResource(R.drawable.color);
                    eventColorIcon.setBackground(getResources().getDrawable(R.drawable.imageview_border, null));
                    eventColorIcon.invalidate();
                    eraseIcon.setVisibility(View.GONE);
                    selectedColor = "";
                }
            } else {
                eventColorIcon.setImageResource(R.drawable.color);
                eventColorIcon.setBackground(getResources().getDrawable(R.drawable.imageview_border, null));
                eventColorIcon.invalidate();
                eraseIcon.setVisibility(View.GONE);
                selectedColor = "";
            }

            // An empty notification string resets every notification control to the defaults.
            // Otherwise the parsed settings fill the checkbox, interval, before/after choice, unit
            // and time, and open the panel.
            String _notificationJson = _entry.notification;
            if (_notificationJson.isEmpty() == true) {
                chkNotification.setChecked(false);
                etNotificationInterval.setText("1");
                spNotificationBeforeAfter.setSelectedIndex(0);
                spNotificationIntervalUnit.setSelectedIndex(0);
                tvNotificationTime.setTag(_defVal);
                tvNotificationTime.setText(General.formatTime(_defVal));
                rlNotification.setVisibility(View.GONE);
            } else {
                NotificationSettings data = General.parseNotification(_notificationJson);
                chkNotification.setChecked(true);
                etNotificationInterval.setText((String) data.interval);
                spNotificationBeforeAfter.setSelectedIndex(General.getBeforeAfterIndex((String) data.beforeAfter));
                spNotificationIntervalUnit.setSelectedIndex(General.getIntervalUnitIndex((String) data.unit));
                tvNotificationTime.setTag((String) data.time);
                tvNotificationTime.setText(General.formatTime((String) data.time));
                rlNotification.setVisibility(View.VISIBLE);
            }

            // Shown only after every field is filled, so the user first sees the loaded entry.
            dialog.show();
            //endregion
        }
    }

    /**
     * The picker shows an alpha slider but no shade row. The dialogId comes back unchanged in
     * onColorSelected, because the activity implements ColorPickerDialogListener.
     */
    public static void showColorPicker(CalendarActivity activity, int dialogId, String colorHex) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogType(1);
        builder.setShowAlphaSlider(true);
        builder.setDialogId(dialogId);
        // 1.1.0 gives every preset this colour's alpha: "no colour" (0) starts from opaque black
        builder.setColor(General.parseColor(colorHex) != 0 ? General.parseColor(colorHex) : 0xFF000000);
        builder.setShowColorShades(false);
        builder.setDialogTitle(R.string.fill_color);
        builder.setSelectedButtonText(R.string.ok);
        builder.setCustomButtonText(R.string.custom);
        builder.setPresetsButtonText(R.string.standard);
        ColorPickerDialog colorDialog = builder.create();
        // The tag names the dialog fragment in the activity's fragment manager.
        colorDialog.show(activity.getSupportFragmentManager(), "color-picker-dialog");
    }

    /**
     * Gives the picker a range from one year before to ten years after firstDate, on the same day
     * and time. For firstDate in year Y the range runs from Y-1 to Y+10. Today's date, not
     * firstDate, is then marked as selected when the picker has a cell for it.
     */
    public static void markSelectedDate(DatePickerView dpv, Date firstDate, int _selectionType) {
        Calendar min = Calendar.getInstance(General.timeZone);
        Calendar max = Calendar.getInstance(General.timeZone);
        // Today is captured before min is moved to firstDate.
        Date today = min.getTime();

        min.setTime(firstDate);
        max.setTime(firstDate);
        min.add(Calendar.YEAR, -1);
        max.add(Calendar.YEAR, 10);

        // init sets the range, and the returned object's picker field is the view whose mode and
        // selection are changed below.
        DatePickerView picker = dpv.init(min.getTime(), max.getTime()).picker;
        picker.selectionMode = _selectionType;
        picker.refresh();

        Collection<Date> collection = Collections.singletonList(today);

        for (Date date : collection) {
            if (date == null) {
                throw new IllegalArgumentException("Selected date must be non-null.");
            }
            // A null result means the date has no cell in the picker's range, and nothing is
            // marked. A found cell is added to selectedCells, its Calendar to selectedCals, and it
            // is flagged so the redraw shows it.
            DatePickerView.MonthCellWithIndex cellWithIndex = picker.getMonthCellWithIndex(date);
            if (cellWithIndex != null) {
                Calendar selectedCal = Calendar.getInstance(General.timeZone, picker.locale);
                selectedCal.setTime(date);
                ArrayList selectedCells = picker.selectedCells;
                MonthCell cell = cellWithIndex.cell;
                selectedCells.add(cell);
                picker.selectedCals.add(selectedCal);
                cell.selected = true;
            }
        }
        // Redraws so the marked cell appears selected.
        picker.refresh();
    }

    /**
     * Opens a standalone date-picker dialog at firstDate. The header shows its short month in
     * upper case, its two-digit day and its year. OK hands the picked date, firstDate and entries
     * to DatePickerClickListener, and Cancel only dismisses.
     */
    public static void showDatePicker(CalendarActivity activity, Date firstDate, ArrayList entries) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(General.parseColor(General.statusBarColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            float titleHeight = activity.getResources().getDimension(R.dimen.calendar_title_view_height);
            float dowHeight = activity.getResources().getDimension(R.dimen.calendar_dow_view_height);
            float bufferHeight = activity.getResources().getDimension(R.dimen.calendar_buffer_height);

            // The bar metrics are refreshed before the insets are read, so the size fits the
            // current bars.
            SystemBarMetrics.update(activity);
            int topHeight = General.topInset;
            int bottomHeight = General.bottomInset;

            int screenHeight = General.screenHeight;
            // Height between the system bars. For example, a 2400 px screen with insets of 100 and
            // 50 gives 2250 px, placed at y = 100.
            int internalHeight = screenHeight - topHeight - bottomHeight;
            int offsetY = General.topInset;

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, internalHeight);
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            windowAttributes.y = offsetY;
            windowAttributes.gravity = android.view.Gravity.TOP;
            window.setAttributes(windowAttributes);
        }

        dialog.setContentView(R.layout.dialog_date_picker);

        RelativeLayout relDatePicker = (RelativeLayout) dialog.findViewById(R.id.relDatePicker);
        DatePickerView datepickerView = (DatePickerView) dialog.findViewById(R.id.datepickerView);
        Button btnCancelDatePicker = (Button) dialog.findViewById(R.id.btnCancelDatePicker);
        Button btnOKDatePicker = (Button) dialog.findViewById(R.id.btnOKDatePicker);
        TextView textSelectedMonth = (TextView) dialog.findViewById(R.id.textSelectedMonth);
        TextView textSelectedDay = (TextView) dialog.findViewById(R.id.textSelectedDay);
        TextView textSelectedYear = (TextView) dialog.findViewById(R.id.textSelectedYear);

        // Each header formatter uses the app locale and General.timeZone, so the header agrees
        // with the picker's calendar.
        SimpleDateFormat shortMonthFormat = new SimpleDateFormat("MMM", General.getLocale());
        shortMonthFormat.setTimeZone(General.timeZone);
        textSelectedMonth.setText(shortMonthFormat.format(firstDate).toUpperCase());

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", General.getLocale());
        dayFormat.setTimeZone(General.timeZone);
        textSelectedDay.setText(dayFormat.format(firstDate));

        SimpleDateFormat yearFormat = new SimpleDateFormat("y", General.getLocale());
        yearFormat.setTimeZone(General.timeZone);
        textSelectedYear.setText(DateDisplay.formatWith(firstDate, yearFormat));

        // Range and selection mode are set before the listener and selection, as in
        // showEventDialog.
        markSelectedDate(datepickerView, firstDate, 1);
        datepickerView.setDatePickerListener(new DatePickerListener());
        datepickerView.refresh();
        datepickerView.selectDate(firstDate);
        datepickerView.scrollToDate(firstDate);

        datepickerView.onDateSelectedListener = new DateSelectionListener(textSelectedMonth, textSelectedDay, textSelectedYear, 0);

        btnOKDatePicker.setOnClickListener(new DatePickerClickListener(activity, datepickerView, firstDate, entries, dialog));
        btnCancelDatePicker.setOnClickListener(new DismissClickListener(dialog, 0));

        dialog.show();
    }

    /**
     * Shares matching events as plain text. Events of types S, E, T and B containing the given
     * text are fetched and sorted with comparator mode 3. The message starts with the first item's
     * date in FULL style, followed by every title, each separated by a blank line. For example,
     * items A and B give "dateOfA\n\nA\n\nB".
     */
    public static void shareEvents(CalendarActivity activity, String text) {
        ArrayList items = General.getEvents(activity, text, activity.eventFilter, "SETB", "");

        Collections.sort(items, new EventOrderComparator(3));

        String header = General.shareSubject;
        Intent sendIntent = new Intent();

        StringBuilder message = new StringBuilder();

        for (EventItem _item : (ArrayList<EventItem>) items) {
            EventItem item = _item;
            String _entryTitle = item.title;
            String _entryDate = item.date.trim();

            // A four-character date has no year; prefix the displayed year
            if (_entryDate.length() == 4) {
                _entryDate = activity.calendarFragment.year + _entryDate;
            }

            // Anything after the first eight characters is dropped, so only a yyyyMMdd prefix is
            // parsed.
            if (_entryDate.length() > 8) {
                _entryDate = _entryDate.substring(0, 8).trim();
            }

            SimpleDateFormat readFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            readFormat.setTimeZone(General.timeZone);

            // If parsing fails, the trimmed raw string is used as the header date.
            try {
                Date dateParsed = readFormat.parse(_entryDate);
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, General.getLocale());
                dateFormat.setTimeZone(General.timeZone);
                _entryDate = dateFormat.format(dateParsed);

            } catch (Exception ex) {
            }

            // Only the first item contributes a date. Later items add just their titles.
            if (message.length() == 0) {
                message = new StringBuilder(_entryDate + "\n\n" + _entryTitle);

            } else {
                message.append("\n\n" + _entryTitle);
            }
        }

        // Nothing is sent when no event matched. Otherwise a chooser opens with the share-subject
        // header as EXTRA_SUBJECT.
        if (items.isEmpty() == false) {

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, header);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
            activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.share)));
        }
    }

    /**
     * Fetches entries and sorts them with comparator mode 3. If either bound is null,
     * General.getEvents is called with an empty search string instead of the date range.
     * includePastDates adds the "F" flag, and filter is passed through as the type filter.
     */
    public final ArrayList getEntriesInRange(Date start, Date end, String filter, boolean includePastDates) {
        String eventFilterFlags = (includePastDates) ? "F" : "";

        ArrayList list = (start == null || end == null) ? General.getEvents(this, "", eventFilter, filter, eventFilterFlags)
                : General.getEvents(this, start, end, eventFilter, filter, eventFilterFlags);

        Collections.sort(list, new EventOrderComparator(3));

        return list;
    }

    /**
     * Dismissing the color picker without a choice changes nothing.
     */
    @Override
    public final void onDialogDismissed(int dialogId) {
    }

    /**
     * Stores the picked color as hex, then paints colorTarget and shows the matching check or
     * erase icon when pendingColorTarget is one of the three known names. Any other name only
     * updates selectedColor.
     */
    @Override
    public final void onColorSelected(int dialogId, int i) {
        selectedColor = General.toColorHex(i);

        if (pendingColorTarget.compareToIgnoreCase("ivColor") == 0) {
            ((ImageView) colorTarget).setBackgroundColor(i);
            ((ImageView) colorTarget).setImageBitmap(null);
            ((ImageView) colorTarget).invalidate();
            colorCheckIcon.setVisibility(View.VISIBLE);
        }

        if (pendingColorTarget.compareToIgnoreCase("ivColorAddRange") == 0) {
            ((ImageView) colorTarget).setBackgroundColor(i);
            ((ImageView) colorTarget).setImageBitmap(null);
            ((ImageView) colorTarget).invalidate();
            colorAddRangeIcon.setVisibility(View.VISIBLE);
        }

        if (pendingColorTarget.compareToIgnoreCase("ivEventColor") == 0) {
            ((ImageView) colorTarget).setBackgroundColor(i);
            ((ImageView) colorTarget).setImageBitmap(null);
            ((ImageView) colorTarget).invalidate();
            eraseIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the tree depth-first, children before parents, clearing backgrounds and image
     * drawables. Views that are not ViewGroups or ImageViews throw ClassCastException on the cast,
     * which is caught, so each step applies only where the view's type fits.
     */
    public static void recycleViews(View view) {
        if (view != null) {
            try {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();

                for (int i = 0; i < count; i++) {
                    recycleViews(group.getChildAt(i));
                }
            } catch (Exception ignored) {
            }

            try {
                view.setBackground(null);
            } catch (Exception ignored) {
            }

            try {
                ImageView imageView = (ImageView) view;
                imageView.setImageDrawable(null);
                imageView.setBackground(null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null if the asset cannot be opened or decoded, including on OutOfMemoryError.
     * BitmapFactory.decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(CalendarActivity activity, String fileName) {
        Bitmap bitmap = null;
        InputStream istr = null;

        try {
            istr = activity.getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(istr);
            if (istr != null) {
                istr.close();
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }

        return bitmap;
    }

    /**
     * Keeps items whose type occurs in the flag string and whose year, taken from the first four
     * characters of date, is within startYear to endYear inclusive. When includeFutureDates is
     * set, an item must also carry the "F" flag. A non-empty search adds a case-insensitive match
     * on title or description.
     */
    public static ArrayList filterEvents(ArrayList items, int startYear, int endYear, String searchText, boolean includeSE, boolean includeT, boolean includeB, boolean includeFutureDates) {
        ArrayList result = new ArrayList();
        // The type test is a substring check. With includeSE and includeB the flags are "SEB", so
        // types "S", "E" and "B" all pass, and an empty type passes any flag string.
        String eventFilterFlags = (includeSE ? "SE" : "") + (includeT ? "T" : "") + (includeB ? "B" : "");

        if (searchText == null || searchText.isEmpty()) {
            // Search empty: show all items matching eventFilterFlags
            for (Object obj : items) {
                EventItem item = (EventItem) obj;
                if (eventFilterFlags.contains(item.type)) {
                    if (includeFutureDates == true) {
                        if (item.flags.contains("F")) {
                            int entryYear = 0;

                            try {
                                // An unparsable or short date leaves entryYear at 0. For example,
                                // with startYear 2020 and endYear 2030, such an item is dropped.
                                entryYear = Integer.parseInt(item.date.substring(0, 4));
                            } catch (Exception ignored) {
                            }

                            if (entryYear >= startYear && entryYear <= endYear) {
                                result.add(item);
                            }
                        }
                    } else {
                        int entryYear = 0;

                        try {
                            entryYear = Integer.parseInt(item.date.substring(0, 4));
                        } catch (Exception ignored) {
                        }

                        if (entryYear >= startYear && entryYear <= endYear) {
                            result.add(item);
                        }
                    }
                }
            }
        } else {
            // Search has text as filter
            String filterLower = searchText.toLowerCase().trim();
            for (Object obj : items) {
                EventItem item = (EventItem) obj;
                if ((item.title.toLowerCase().contains(filterLower) || item.description.toLowerCase().contains(filterLower)) &&
                        eventFilterFlags.contains(item.type)) {
                    if (includeFutureDates == true) {
                        if (item.flags.contains("F")) {
                            int entryYear = 0;

                            try {
                                entryYear = Integer.parseInt(item.date.substring(0, 4));
                            } catch (Exception ignored) {
                            }

                            if (entryYear >= startYear && entryYear <= endYear) {
                                result.add(item);
                            }
                        }
                    } else {
                        int entryYear = 0;

                        try {
                            entryYear = Integer.parseInt(item.date.substring(0, 4));
                        } catch (Exception ignored) {
                        }

                        if (entryYear >= startYear && entryYear <= endYear) {
                            result.add(item);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Inflates without a parent, then routes through setContentView(View) so contentRoot is
     * recorded. Without a parent the root's XML layout parameters are not applied, and a root that
     * is not a ViewGroup throws ClassCastException.
     */
    @Override
    public final void setContentView(int layoutId) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(root);
    }

    /**
     * Every content-view path records its root here for onDestroy's recycleViews call.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentRoot = (ViewGroup) view;
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentRoot = (ViewGroup) view;
    }

}
