/*
 * Keeps all app-wide state in static fields: settings, colours, locale and zone, screen sizes,
 * spinner code arrays, and the entry store, which shares one SharedPreferences file with the
 * settings. initialize (or loadSettings, then loadResources, loadColors and refreshSettings) must
 * run before anything else, because nearly every method reads prefs. Entries are added through
 * addSeries and putEntry under numbered day keys, then read back by scanning the store in
 * getEvents. Built-in entries are mixed in from the asset list at read time. Every write commits
 * right away, then callers refresh the grid, the widgets and the reminders.
 */
package com.lanbenia.calendar.india.g01;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import app.calendar.util.DateDisplay;
import androidx.core.content.ContextCompat;
import app.calendar.ui.AnimationEndListener;
import app.calendar.ui.EventItem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;
import notifications.NotificationSettings;
import org.json.JSONObject;

/**
 * The app's shared static state: settings (one SharedPreferences that also holds the entries),
 * colours, locale and zone, screen figures, the code arrays the spinners index, and the entry store.
 * Entry store: the day key yyyyMMdd holds the next free entry number ("1" when empty); entry n of that
 * day is stored under buildEventKey(day, n) = yyyyMMdd_n as buildEventRecord(...) joined by separator.
 * Read-only built-in entries (type "S") come from the asset BUILTIN_FILE, one per line:
 * filter key TAB date (MMdd = every year, or yyyyMMdd) TAB title.
 */
public final class General {
    /**
     * loadResources skips lines that start with # and lines without exactly three tab-separated
     * fields.
     */
    public static final String BUILTIN_FILE = "builtin_events.txt";
    /** Field delimiter of records and of copied entries. */
    public static final String separator = "\u00A6";
    /**
     * Matches only entry keys such as yyyyMMdd_3. Bare yyyyMMdd day counters and SETTINGS_ keys in
     * the same store never match, so each scan skips them.
     */
    private static final Pattern EVENT_KEY = Pattern.compile("\\d{8}_\\d+");

    // Settings store, context, assets
    public static SharedPreferences prefs;
    /**
     * Holds the application context where one exists, so this static reference is not tied to one
     * activity.
     */
    public static Context eventStore;
    public static AssetManager assets;
    /**
     * Every day key and time format uses this zone. loadSettings sets it again from the device
     * default.
     */
    public static TimeZone timeZone = TimeZone.getDefault();
    public static Locale locale;
    public static String configText = "";

    // Defaults
    public static String defaultHemisphere = "N";
    public static boolean defaultShowMoonPhase = true;
    public static int defaultStartDayOfWeek = Calendar.SUNDAY;
    public static final String DEFAULT_NOTIFICATION_TIME = "09:00";

    // Colours (colour strings; parseColor gives 0 for none)
    public static String statusBarColor, navigationBarColor, backgroundColor, buttonIconColor, handleColor,
            gridBackgroundColor, moonLightColor, moonShadowColor;
    /**
     * Pairs of settings key and default colour. applyColors assigns them by position, so the order
     * must stay in line with the eight colour fields.
     */
    static final String[][] COLOR_DEFAULTS = {
            {"SETTINGS_COLOR_STATUS_BAR", "#FF303F9F"}, {"SETTINGS_COLOR_NAVIGATION_BAR", "#FF303F9F"},
            {"SETTINGS_COLOR_BACKGROUND", "#FFFFFFFF"}, {"SETTINGS_COLOR_BUTTON_ICON", "#FFFFFFFF"},
            {"SETTINGS_COLOR_HANDLE", "#FF3F51B5"}, {"SETTINGS_COLOR_GRID_BACKGROUND", "#FFFAFAFA"},
            {"SETTINGS_COLOR_MOON_LIGHT", "#FFFFF59D"}, {"SETTINGS_COLOR_MOON_SHADOW", "#FF37474F"}};

    // Screen
    public static boolean portraitOnly = false;
    /**
     * A cellHeight of 0 means "not set yet". prepareDefaults then fills in 56 dp, and
     * calendarHeight is always six cell rows.
     */
    public static int topInset, bottomInset, screenHeight, calendarHeight, cellHeight;
    public static int displayMode;

    // Resource and code arrays (code arrays parallel to the display arrays in res/values/general.xml)
    public static String[] iconFiles = {"icon_red.png", "icon_green.png", "icon_blue.png", "icon_orange.png", "icon_purple.png"};
    /** Entry-type codes, parallel to R.array.Entry_Type_Display ("S" = built-in, never offered). */
    public static final String[] entryTypeCodes = {"E", "T", "B"};
    /** Entry-status codes, parallel to R.array.Entry_Status_Display. */
    public static final String[] entryStatusCodes = {"O", "P", "D"};
    /** Reminder interval-unit codes, parallel to R.array.Notification_Interval_Unit_Display. */
    public static final String[] reminderUnitCodes = {"D", "W", "M"};
    /** Reminder before/after codes, parallel to R.array.Notification_Before_After_Display. */
    public static final String[] reminderBeforeAfterCodes = {"B", "A"};
    /** Calendar field of each R.array.event_interval position (0 = single day). */
    static final int[] INTERVAL_FIELDS = {0, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
    /**
     * Placeholders until loadResources replaces them with the resource arrays.
     */
    public static String[] statusLabels = {"", "", ""};
    /**
     * filterEventKeys and filterState run in parallel: readFilterState builds one flag per key.
     */
    public static String[] filterEventKeys = {};
    public static boolean[] filterState = {};
    public static String todayPlaceholder = "", shareSubject = "";
    public static ArrayList searchData = new ArrayList();
    /**
     * Each element holds filter key, date and title, in that order. loadResources swaps in a
     * complete new list rather than editing this one.
     */
    static ArrayList<String[]> builtins = new ArrayList<>();

    // Animation of MainCategory's labels
    public static int animationTechnique, animationRepeatCount;

    // Ads (licence/purchase state: not removed)
    public static boolean adsRemoved = false;
    public static View adView;
    public static boolean adVisible;

    // Reminders ("service" area)
    public static BroadcastListener broadcastListener;
    /**
     * Set once the minute-tick receiver is registered, so handleServiceStart registers it only on
     * the first call.
     */
    public static boolean listenerRegistered;

    /**
     * Static members only; no instance is ever created.
     */
    private General() {}

    //region Settings lifecycle
    /** Sets the built-in defaults of fields that have none yet. */
    public static void prepareDefaults() {
        // A null status bar colour means colours were never applied. Passing null takes the
        // built-in defaults without touching prefs, so this also works before the store is open.
        if (statusBarColor == null) applyColors(null);
        // Uses system resources, so no context is needed: at density 2.0 this gives 112 px.
        if (cellHeight == 0) cellHeight = (int) (56 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /** Opens the store and reads locale, zone and cell height. */
    public static void loadSettings(Context ctx) {
        // Falls back to the given context when it has no application context.
        eventStore = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        prefs = eventStore.getSharedPreferences("calendar_settings", Context.MODE_PRIVATE);
        if (assets == null) assets = ctx.getAssets();
        timeZone = TimeZone.getDefault();
        String lang = prefs.getString("SETTINGS_LANGUAGE", "");
        // An empty language setting means the device locale; otherwise the stored tag is used, for
        // example "hi".
        locale = lang.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(lang);
        // Must run before the next line, so a cell height that was never stored falls back to the
        // 56 dp default instead of 0.
        prepareDefaults();
        cellHeight = prefs.getInt("SETTINGS_CALENDAR_CELL_HEIGHT_PX", cellHeight);
    }

    /** Reads the resource arrays and strings, and the built-in entries. */
    public static void loadResources(Context ctx) {
        statusLabels = ctx.getResources().getStringArray(R.array.Entry_Status_Display);
        filterEventKeys = ctx.getResources().getStringArray(R.array.Filter_Event_Key_Value);
        todayPlaceholder = ctx.getString(R.string.no_entries_today);
        shareSubject = ctx.getString(R.string.app_name);
        ArrayList<String[]> list = new ArrayList<>();
        // Any read error ends the loop silently. The lines parsed so far still become the built-in
        // list.
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(ctx.getAssets().open(BUILTIN_FILE), "UTF-8"));
            String line = r.readLine();
            while (line != null) {
                String[] f = line.split("\t");
                // split drops trailing empty strings, so a line whose title is empty has two
                // fields and is skipped, as are comment lines.
                if (f.length == 3 && !line.startsWith("#")) list.add(f);
                line = r.readLine();
            }
            r.close();
        } catch (Exception ex) {
        }
        builtins = list;
    }

    /** Re-reads the settings other screens may have changed. */
    public static void refreshSettings(Context ctx) {
        portraitOnly = prefs.getBoolean("SETTINGS_PORTRAIT_ONLY", false);
        animationTechnique = prefs.getInt("SETTINGS_ANIMATION_TECHNIQUE", 0);
        animationRepeatCount = prefs.getInt("SETTINGS_ANIMATION_REPEAT", 0);
        filterState = readFilterState();
    }

    /** Sets up all static state without an activity (widget, services); force reloads it. */
    public static void initialize(Context ctx, boolean force) {
        // A non-null prefs means an earlier run already set everything up, unless force asks for a
        // reload. The order matters: prefs must be open first, and filterEventKeys must be loaded
        // before refreshSettings sizes filterState from it.
        if (!force && prefs != null) return;
        loadSettings(ctx);
        loadResources(ctx);
        loadColors(ctx);
        refreshSettings(ctx);
    }

    /** Reset to defaults: removes every SETTINGS_ key (entries stay) and reloads. */
    public static void resetSettings(Context ctx) {
        SharedPreferences.Editor editor = prefs.edit();
        // getAll returns the entries at this moment and the editor applies nothing before commit,
        // so removing keys while looping is fine. Entry keys and day counters do not start with
        // SETTINGS_ and survive.
        for (String key : prefs.getAll().keySet()) if (key.startsWith("SETTINGS_")) editor.remove(key);
        editor.commit();
        // Cleared so prepareDefaults computes the default cell height again instead of keeping the
        // old one.
        cellHeight = 0;
        initialize(ctx, true);
    }

    public static int getDisplayMode() {
        return prefs.getInt("SETTINGS_DISPLAY_MODE", 0);
    }

    public static String getDefaultEventFilter() {
        // Joins every key, so by default every built-in group is selected.
        return String.join(",", filterEventKeys);
    }

    /** Per filterEventKeys entry: whether the stored event filter selects it. */
    public static boolean[] readFilterState() {
        String filter = prefs.getString("SETTINGS_FILTER_EVENT", getDefaultEventFilter());
        boolean[] state = new boolean[filterEventKeys.length];
        // Commas around both sides force whole-token matches: filter "ab,c" gives ",ab,c,", which
        // does not contain ",a,", so key "a" is off.
        for (int i = 0; i < state.length; i++) state[i] = ("," + filter + ",").contains("," + filterEventKeys[i] + ",");
        return state;
    }

    public static String getDefaultNotificationTime() {
        return prefs.getString("SETTINGS_NOTIFICATION_TIME", DEFAULT_NOTIFICATION_TIME);
    }

    public static void setLastDateKey(String dayKey) {
        prefs.edit().putString("SETTINGS_LAST_DATE_KEY", dayKey).commit();
    }
    //endregion

    //region Colours
    public static void loadColors(Context ctx) {
        applyColors(prefs);
    }

    static void applyColors(SharedPreferences p) {
        String[] c = new String[COLOR_DEFAULTS.length];
        // With no store (p == null) every colour takes its default string.
        for (int i = 0; i < c.length; i++) c[i] = p == null ? COLOR_DEFAULTS[i][1] : p.getString(COLOR_DEFAULTS[i][0], COLOR_DEFAULTS[i][1]);
        statusBarColor = c[0];
        navigationBarColor = c[1];
        backgroundColor = c[2];
        buttonIconColor = c[3];
        handleColor = c[4];
        gridBackgroundColor = c[5];
        moonLightColor = c[6];
        moonShadowColor = c[7];
    }

    /** Colour text (#RRGGBB, #AARRGGBB, names) to ARGB; 0 for none or invalid. */
    public static int parseColor(String s) {
        try {
            // Color.parseColor throws on unknown text, which returns 0 here. A valid fully
            // transparent "#00000000" also gives 0, so the two look alike.
            return s == null || s.trim().isEmpty() ? 0 : Color.parseColor(s.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    public static String toColorHex(int color) {
        // An int prints as eight hex digits of its two's complement, so -1 becomes "#FFFFFFFF".
        return String.format("#%08X", color);
    }

    /** White (-1) for a dark colour, black for a light one. */
    public static int getContrastColor(int color) {
        // Weighted luma of the RGB parts, with alpha ignored. Mid grey (128,128,128) gives 128/255
        // ≈ 0.502, which is not below 0.5, so it gets black.
        double lum = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return lum < 0.5 ? Color.WHITE : Color.BLACK;
    }

    public static void setViewColor(View view, int color) {
        view.setBackgroundColor(color);
    }
    //endregion

    //region Locale, text, UI
    public static Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    public static void applyLocale(Context ctx) {
        DateDisplay.applyLanguage(ctx, getLocale());
    }

    /** Display text of a raw "HH:mm" time in the app locale; the raw text when it does not parse. */
    public static String formatTime(String raw) {
        try {
            // Parsing uses US digits, and both formats share one zone, so the clock time is not
            // shifted. In a US English locale "09:00" prints as "9:00 AM".
            SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.US);
            in.setTimeZone(timeZone);
            DateFormat out = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
            out.setTimeZone(timeZone);
            return out.format(in.parse(raw));
        } catch (Exception ex) {
            return raw;
        }
    }

    /** A date label as underlined (tappable-looking) text; the text may carry HTML. */
    public static Spanned toDisplayText(String text) {
        // The text goes into the markup as it is, so any tags it holds are applied, not shown.
        return Html.fromHtml("<u>" + text + "</u>", Html.FROM_HTML_MODE_LEGACY);
    }

    public static List<String> toList(String[] values) {
        // Copies into a new ArrayList so callers can add or remove items, which the fixed-size
        // Arrays.asList view cannot do.
        return new ArrayList<>(Arrays.asList(values));
    }

    /** style 1 = long, anything else short. */
    public static void showToast(Context ctx, String text, int style) {
        Toast.makeText(ctx, text, style == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the activity's start date in the field. */
    public static void applyDate(CalendarActivity activity, EditText field) {
        field.setText(DateDisplay.formatDate(activity, activity.startDate, getLocale()));
    }

    /** Plays technique (an index into Techniques) on view; AnimationEndListener mode 0 replays it once it ends. */
    public static YoYo.YoYoString animateView(View view, int technique, int repeat) {
        // technique must lie between 0 and the number of Techniques values minus one, or the array
        // lookup throws.
        return YoYo.with(Techniques.values()[technique]).repeat(repeat).withListener(new AnimationEndListener(view, 0)).playOn(view);
    }
    //endregion

    //region Screen
    public static void updateScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        topInset = dimen(activity, "status_bar_height");
        bottomInset = dimen(activity, "navigation_bar_height");
        // Six rows hold any month's weeks.
        calendarHeight = cellHeight * 6;
    }

    private static int dimen(Context ctx, String name) {
        // getIdentifier returns 0 when the platform has no such dimension, and the inset is then
        // 0.
        int id = ctx.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Tablets: larger cells when rotation is allowed. */
    public static void updateTabletLayout(Activity activity) {
        // Needs screenHeight from updateScreenSize first. On a 2000 px screen, cells grow to at
        // least 200 px.
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            cellHeight = Math.max(cellHeight, screenHeight / 10);
            calendarHeight = cellHeight * 6;
        }
    }
    //endregion

    //region Entry types, statuses, reminders
    private static int indexOf(String[] codes, String code) {
        // Ignores case and surrounding spaces, so " p " finds index 1. Null, blank or unknown
        // codes give 0, which keeps every spinner position valid.
        for (int i = 0; i < codes.length; i++) if (codes[i].equalsIgnoreCase(code == null ? "" : code.trim())) return i;
        return 0;
    }

    public static int getEntryTypeIndex(String type) {
        return indexOf(entryTypeCodes, type);
    }

    /** Always a valid index, also for "" (non-task entries). */
    public static int getEntryStatusIndex(String status) {
        return indexOf(entryStatusCodes, status);
    }

    public static int getIntervalUnitIndex(String unit) {
        return indexOf(reminderUnitCodes, unit);
    }

    public static int getBeforeAfterIndex(String beforeAfter) {
        return indexOf(reminderBeforeAfterCodes, beforeAfter);
    }

    /** Drawable resource of the status badge. */
    public static int statusBackground(Context ctx, String status) {
        // Runs in parallel with entryStatusCodes (open, in progress, done); the index is always 0
        // to 2.
        int[] ids = {R.drawable.status_open, R.drawable.status_progress, R.drawable.status_done};
        return ids[getEntryStatusIndex(status)];
    }

    public static Drawable getStatusDrawable(Context ctx, String status) {
        return ContextCompat.getDrawable(ctx, statusBackground(ctx, status));
    }

    /** Reminder text: interval x unit before/after the day, at time (raw "HH:mm"). */
    public static String buildReminder(int interval, String unit, String beforeAfter, String time) {
        try {
            // Stored as JSON with the interval as a string. parseNotification reads back the same
            // four names.
            return new JSONObject().put("interval", String.valueOf(interval)).put("unit", unit)
                    .put("beforeAfter", beforeAfter).put("time", time).toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /** Inverse of buildReminder; missing parts take the defaults. */
    public static NotificationSettings parseNotification(String text) {
        NotificationSettings s = new NotificationSettings();
        JSONObject o;
        try {
            // Text that does not parse, such as "", becomes an empty object, so every field below
            // takes its default.
            o = new JSONObject(text);
        } catch (Exception ex) {
            o = new JSONObject();
        }
        // The defaults are interval "1", the first unit and before/after codes, and the time from
        // settings.
        s.interval = o.optString("interval", "1");
        s.unit = o.optString("unit", reminderUnitCodes[0]);
        s.beforeAfter = o.optString("beforeAfter", reminderBeforeAfterCodes[0]);
        s.time = o.optString("time", getDefaultNotificationTime());
        return s;
    }
    //endregion

    //region Entry store
    private static SimpleDateFormat dayFormat() {
        // Built for every call, so it picks up the current timeZone; a SimpleDateFormat instance
        // is also not safe to share across threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        f.setTimeZone(timeZone);
        return f;
    }

    public static String buildEventKey(Date date, int n) {
        return dayFormat().format(date) + "_" + n;
    }

    public static String buildEventRecord(String icon, String title, String color, String timestamp, String type,
                                          String status, String flags, String notification) {
        // Field positions 0 to 7 are what toItem, updateEvent and deleteEvent read. Position 3,
        // the creation timestamp, identifies a series.
        return String.join(separator, icon, title, color, timestamp, type, status, flags, notification);
    }

    private static String[] splitRecord(String record) {
        // Quoted because split takes a regex. Limit -1 keeps trailing empty fields, so a record
        // with an empty notification still has eight parts.
        return record.split(Pattern.quote(separator), -1);
    }

    private static EventItem toItem(String key, String record) {
        String[] f = splitRecord(record);
        EventItem e = new EventItem(key, f[1]);
        e.icon = f[0];
        e.description = f[1];
        e.color = f[2];
        // eventKey receives the series timestamp, not a storage key.
        e.eventKey = f[3];
        e.type = f[4];
        e.status = f[5];
        e.flags = f[6];
        e.notification = f[7];
        return e;
    }

    private static boolean matches(EventItem e, String types, String flagFilter) {
        // types is a string of code letters such as "SETB". An empty type is excluded because ""
        // is contained in any string. An F in flagFilter keeps only entries whose flags hold F.
        return types.toUpperCase(Locale.US).contains(e.type.toUpperCase(Locale.US)) && !e.type.isEmpty()
                && (!flagFilter.contains("F") || e.flags.contains("F"));
    }

    private static boolean builtinSelected(String filterKey, String eventFilter) {
        // Same whole-token comma test as readFilterState.
        return ("," + eventFilter + ",").contains("," + filterKey + ",");
    }

    private static EventItem builtinItem(String date, String title) {
        EventItem e = new EventItem(date, title);
        e.description = title;
        // Built-ins get type "S" and no stored key; their first value is the date text itself.
        e.type = "S";
        return e;
    }

    /** Entries whose day (yyyyMMdd) lies in from..to, whole days, both ends inclusive. */
    public static ArrayList getEvents(Context ctx, Date from, Date to, String eventFilter, String types, String flagFilter) {
        // yyyyMMdd strings sort like the dates they stand for, so plain string comparisons below
        // test the range.
        String first = dayFormat().format(from), last = dayFormat().format(to);
        ArrayList<EventItem> list = new ArrayList<>();
        for (Map.Entry<String, ?> en : prefs.getAll().entrySet()) {
            String key = en.getKey();
            // Scans every key in the store on each call; only entry keys whose day part lies in
            // first..last go on.
            if (!EVENT_KEY.matcher(key).matches() || key.substring(0, 8).compareTo(first) < 0 || key.substring(0, 8).compareTo(last) > 0) continue;
            EventItem e = toItem(key, String.valueOf(en.getValue()));
            if (matches(e, types, flagFilter)) list.add(e);
        }
        // Built-ins carry no flags, so any F flag filter leaves them out.
        if (types.toUpperCase(Locale.US).contains("S") && !flagFilter.contains("F")) {
            int y0 = Integer.parseInt(first.substring(0, 4)), y1 = Integer.parseInt(last.substring(0, 4));
            for (String[] b : builtins) {
                if (!builtinSelected(b[0], eventFilter)) continue;
                for (int y = y0; y <= y1; y++) {
                    // A yearly MMdd line is tried in each year of the range: a range over two
                    // years yields y0+MMdd and y1+MMdd, each kept only if it falls inside. A full
                    // yyyyMMdd line is checked once, and the break below ends its loop.
                    String d = b[1].length() == 4 ? y + b[1] : b[1];
                    if (d.compareTo(first) >= 0 && d.compareTo(last) <= 0) list.add(builtinItem(d, b[2]));
                    if (b[1].length() != 4) break;
                }
            }
        }
        return list;
    }

    /**
     * Entries matching a search text: "" = all entries (yearly built-ins keep their MMdd date), a
     * yyyyMMdd text = that day, other text = title contains it (case ignored).
     */
    public static ArrayList getEvents(Context ctx, String text, String eventFilter, String types, String flagFilter) {
        // Eight digits are tried as one day. If parsing throws, the text falls through to the
        // title search.
        if (text.matches("\\d{8}")) {
            try {
                Date day = dayFormat().parse(text);
                return getEvents(ctx, day, day, eventFilter, types, flagFilter);
            } catch (Exception ex) {
            }
        }
        // An empty needle is contained in every title, so "" lists all entries.
        String needle = text.toLowerCase(getLocale());
        ArrayList<EventItem> list = new ArrayList<>();
        for (Map.Entry<String, ?> en : prefs.getAll().entrySet()) {
            if (!EVENT_KEY.matcher(en.getKey()).matches()) continue;
            EventItem e = toItem(en.getKey(), String.valueOf(en.getValue()));
            if (matches(e, types, flagFilter) && e.title.toLowerCase(getLocale()).contains(needle)) list.add(e);
        }
        if (types.toUpperCase(Locale.US).contains("S") && !flagFilter.contains("F")) {
            for (String[] b : builtins) {
                // The raw date is kept, so yearly built-ins show MMdd here.
                if (builtinSelected(b[0], eventFilter) && b[2].toLowerCase(getLocale()).contains(needle)) list.add(builtinItem(b[1], b[2]));
            }
        }
        return list;
    }

    /** The entries of one day (all types), for the day dialog. */
    public static ArrayList getEvents(Context ctx, String eventFilter, Date day) {
        // "SETB" takes all four types, and "" applies no flag filter.
        ArrayList list = getEvents(ctx, day, day, eventFilter, "SETB", "");
        java.util.Collections.sort(list, new sorting.EventOrderComparator(3));
        return list;
    }

    /** Writes one entry on a day under the next free number; counters holds this batch's numbers. */
    private static void putEntry(SharedPreferences.Editor editor, Map<String, Integer> counters, Date day, String record) {
        // The day key with no suffix holds the next free number.
        String dayKey = dayFormat().format(day);
        // Writes in the editor are not visible through prefs before commit, so counters carries
        // the numbers used in this batch. Without it, two entries on one day would both take the
        // stored number and overwrite each other. For example, a stored "3" writes D_3 and then
        // "4"; the next entry that day in the batch gets D_4.
        Integer n = counters.get(dayKey);
        if (n == null) n = Integer.valueOf(prefs.getString(dayKey, "1"));
        editor.putString(buildEventKey(day, n), record);
        // Counters only rise; deleteEvent leaves them alone, so numbers of deleted entries are not
        // handed out again.
        editor.putString(dayKey, String.valueOf(n + 1));
        counters.put(dayKey, n + 1);
    }

    /** Day of occurrence k: start + k x count x interval; null when a month/year step lands on another day and moveToLast is off. */
    private static Date occurrence(Date start, int k, int intervalIdx, int count, boolean moveToLast) {
        Calendar c = Calendar.getInstance(timeZone);
        c.setTime(start);
        int dom = c.get(Calendar.DAY_OF_MONTH);
        int field = INTERVAL_FIELDS[intervalIdx];
        // Always steps from start by k x count instead of from the previous date, so month steps
        // don't drift. From day 31, k=1 may land on day 30, but k=2 can land on day 31 again.
        if (k > 0) c.add(field, k * count);
        // Calendar clamps month and year steps to the last valid day, so a changed day of month
        // means the target was too short. Day and week steps are never flagged.
        boolean shortMonth = (field == Calendar.MONTH || field == Calendar.YEAR) && c.get(Calendar.DAY_OF_MONTH) != dom;
        return shortMonth && !moveToLast ? null : c.getTime();
    }

    private static void addSeries(Date start, Date end, int times, int intervalIdx, int count, boolean moveToLast, String icon,
                                  String title, String color, String type, String status, String flags, String notification) {
        // One timestamp is shared by the whole series, and deleteEvent uses it to remove every
        // entry of that series.
        String record = buildEventRecord(icon, title, color, String.valueOf(System.currentTimeMillis()), type, status, flags, notification);
        // Stores the start day as yyyyMMdd under SETTINGS_LAST_DATE_KEY.
        setLastDateKey(dayFormat().format(start));
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Integer> counters = new HashMap<>();
        String last = end == null ? null : dayFormat().format(end);
        // An interval index of 0 or out of range, or a count of 0 or less, writes just the start
        // day.
        boolean single = intervalIdx <= 0 || intervalIdx >= INTERVAL_FIELDS.length || count <= 0;
        int written = 0;
        // Ends after one pass when single. In times mode it ends once times entries are written;
        // skipped short-month dates don't count, and times of 0 or less writes nothing. In range
        // mode it ends past end or after 100000 steps.
        for (int k = 0; ; k++) {
            if (single) {
                if (k == 1) {
                    break;
                }
            } else if (end == null) {
                if (written >= times) {
                    break;
                }
            } else if (k >= 100000) {
                break;
            }
            Date d = single ? start : occurrence(start, k, intervalIdx, count, moveToLast);
            // A single day whose start is after end is not written either.
            if (d != null && last != null && dayFormat().format(d).compareTo(last) > 0) break;
            if (d != null) {
                putEntry(editor, counters, d, record);
                written++;
            }
        }
        // One commit, so the whole series shows up at once.
        editor.commit();
    }

    /** A single day (intervalIdx 0), or every intervalCount x interval from start to end (inclusive). */
    public static void addEventRange(Date start, Date end, int intervalIdx, int intervalCount, boolean moveToLast, String icon,
                                     String title, String color, String type, String status, String flags, String notification) {
        addSeries(start, end, 0, intervalIdx, intervalCount, moveToLast, icon, title, color, type, status, flags, notification);
    }

    /** times occurrences, every intervalCount x interval from start. */
    public static void addRepeatingEvent(Date start, int times, int intervalIdx, int intervalCount, boolean moveToLast, String icon,
                                         String title, String color, String type, String status, String flags, String notification) {
        addSeries(start, null, times, intervalIdx, intervalCount, moveToLast, icon, title, color, type, status, flags, notification);
    }

    /** Rewrites the entry stored under key, keeping its timestamp (series id). */
    public static void updateEvent(String key, String icon, String title, String color, String type, String status,
                                   String flags, String notification) {
        // key must hold a stored record; its fourth field, the series timestamp, is kept.
        String timestamp = splitRecord(prefs.getString(key, ""))[3];
        prefs.edit().putString(key, buildEventRecord(icon, title, color, timestamp, type, status, flags, notification)).commit();
    }

    /** Deletes the entry stored under key; a non-empty series (timestamp) also deletes every entry of that series. */
    public static void deleteEvent(String key, String series) {
        // The key itself goes in any case. With a series, every entry record whose timestamp field
        // equals it goes too, and the day counters stay as they are.
        SharedPreferences.Editor editor = prefs.edit().remove(key);
        if (!series.isEmpty()) {
            for (Map.Entry<String, ?> en : prefs.getAll().entrySet()) {
                if (EVENT_KEY.matcher(en.getKey()).matches() && series.equals(splitRecord(String.valueOf(en.getValue()))[3])) editor.remove(en.getKey());
            }
        }
        editor.commit();
    }

    /** Moves the given stored entries to newDate; true when any moved. */
    public static boolean changeDate(Date newDate, ArrayList entries) {
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, Integer> counters = new HashMap<>();
        boolean moved = false;
        for (Object o : entries) {
            // The item's date field is read as the storage key. Built-ins, and keys that don't
            // match or aren't stored, are skipped.
            String key = ((EventItem) o).date;
            String record = prefs.getString(key, null);
            if (record == null || !EVENT_KEY.matcher(key).matches()) continue;
            editor.remove(key);
            // Each moved entry takes the next free number on the new day; counters lets several
            // moves to one day share the batch.
            putEntry(editor, counters, newDate, record);
            moved = true;
        }
        editor.commit();
        return moved;
    }

    /** Every write commits at once, so nothing is pending here. */
    public static void saveChanges(Context ctx) {
    }

    public static ArrayList loadSearchData() {
        // An empty search text returns every entry and every selected built-in.
        return getEvents(eventStore, "", prefs.getString("SETTINGS_FILTER_EVENT", getDefaultEventFilter()), "SETB", "");
    }

    /** Month grid after an entry change. */
    public static void refreshViews(CalendarActivity activity) {
        activity.calendarFragment.refresh(true);
    }

    /** Widgets after an entry change. */
    public static void refreshData(CalendarActivity activity) {
        updateWidgets(activity);
    }
    //endregion

    //region Ads
    public static boolean isAdsFilled(Context ctx) {
        return prefs.getBoolean("SETTINGS_ADS_FILLED", false);
    }

    /** Stores the flag; a no-fill also stamps today (yyyyMMdd) for ConsentHelper.isAdsUpdateDue. */
    public static void setAdsFilled(Context ctx, boolean filled) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean("SETTINGS_ADS_FILLED", filled);
        // The stamp uses the yyyyMMdd format in the app zone.
        if (!filled) editor.putString("SETTINGS_ADS_NO_FILL_LAST_UPDATE_TS", dayFormat().format(new Date()));
        editor.commit();
    }

    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The banner width is given in dp: width in pixels divided by density.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (dm.widthPixels / dm.density));
    }
    //endregion

    //region Reminders and widgets ("service" area)
    public static final int REMINDER_JOB_ID = 1;

    /** (Re)starts the reminder check: the periodic CalendarJobService where the platform wants jobs (O+), else CalendarService. */
    public static void refreshReminders(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Schedules only when no job is pending, so repeated calls don't restart it. It runs
            // at the platform's shortest allowed period.
            if (scheduler.getPendingJob(REMINDER_JOB_ID) == null) {
                scheduler.schedule(new JobInfo.Builder(REMINDER_JOB_ID, new ComponentName(ctx, CalendarJobService.class))
                        .setPeriodic(JobInfo.getMinPeriodMillis()).build());
            }
        } else {
            // Before O, a started service does the checking.
            ctx.startService(new Intent(ctx, CalendarService.class));
        }
    }

    /** Registers the one BroadcastListener (minute ticks) on the service, then runs a reminder check. */
    public static synchronized void handleServiceStart(Context ctx) {
        // synchronized together with the flag, so two starts can't register two receivers. Minute
        // ticks only reach receivers registered in code.
        if (!listenerRegistered) {
            broadcastListener = new BroadcastListener();
            ctx.registerReceiver(broadcastListener, new IntentFilter(Intent.ACTION_TIME_TICK));
            listenerRegistered = true;
        }
        // A null intent runs one check now instead of waiting for the next minute tick.
        broadcastListener.onReceive(ctx, null);
    }

    /** Tells the weekly widgets to reload their rows. */
    public static void updateWidgets(Context ctx) {
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        int[] ids = manager.getAppWidgetIds(new ComponentName(ctx, WeeklyWidgetProvider.class));
        // Marks the lvWidget list data as changed in every weekly widget, so their adapters
        // reload.
        manager.notifyAppWidgetViewDataChanged(ids, R.id.lvWidget);
    }
    //endregion
}
