/*
 * Binds a list of EventItem records to rows of the search_event_item layout in a RecyclerView, and
 * opens a full-screen date picker dialog for one item. onCreateViewHolder inflates a row and keeps
 * its child views in an EventViewHolder. onBindViewHolder reads the item at a position, turns its
 * stored date into a Date in General.timeZone, and sets text, icon, color, visibilities and click
 * listeners. The showActions flag fixed at construction switches rows between a layout with a date
 * header and share button and a compact layout with an option button. Every click listener except
 * the row's own receives this adapter, and showDatePicker uses the adapter's context.
 */
package app.calendar.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.util.DateDisplay;

import com.lanbenia.calendar.india.g01.DatePickerView;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.colindodd.toggleimagebutton.ToggleImageButton;

public final class EventAdapter extends RecyclerView.Adapter {
    public final Locale locale;
    public final Context context;
    /**
     * Elements are cast to EventItem on every bind, so any other element type throws
     * ClassCastException. The constructor keeps this reference rather than copying the list.
     */
    public final ArrayList items;
    /**
     * True gives rows a date header and share button. False hides the header, shows the option
     * button and narrows the color strip.
     */
    public final boolean showActions;
    public final MonthPickListener listener;

    /**
     * When empty, dates are formatted by DateDisplay.formatListDate. Otherwise this is a
     * SimpleDateFormat pattern, applied in this.locale and General.timeZone.
     */
    public final String dateFormatPattern;
    public final ClipboardManager clipboardManager;
    /**
     * Built on the first compact-mode bind and then reused, so the same LayoutParams instance is
     * set on the color strip of every row.
     */
    public LinearLayout.LayoutParams iconLayoutParams;
    public ClipData clipData;

    public EventAdapter(Context context, ArrayList items, boolean showActions, MonthPickListener listener) {
        // An empty pattern makes onBindViewHolder build the date text through DateDisplay.formatListDate instead of a
        // SimpleDateFormat pattern.
        this(context, items, showActions, "", listener);
    }

    /**
     * Takes the locale from General once, at construction, and later pattern formatting uses that
     * saved value. The same locale is passed to DateDisplay.applyLanguage here.
     */
    public EventAdapter(Context context, ArrayList items, boolean showActions, String dateFormatPattern, MonthPickListener listener) {
        this.context = context;
        this.listener = listener;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.dateFormatPattern = dateFormatPattern;
        this.showActions = showActions;
        this.locale = General.getLocale();

        DateDisplay.applyLanguage(context, locale);

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Description, icon, color and altDescription are trimmed, so none of them may be null.
        // Flags must also be non-null for the favorite check further down.
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        String dateText;
        String pattern = dateFormatPattern;
        String date = ((EventItem) items.get(i)).date;
        String eventKey = ((EventItem) items.get(i)).eventKey;
        String type = ((EventItem) items.get(i)).type;
        String description = ((EventItem) items.get(i)).description.trim();
        String icon = ((EventItem) items.get(i)).icon.trim();
        String color = ((EventItem) items.get(i)).color.trim();
        String status = ((EventItem) items.get(i)).status;
        String altDescription = ((EventItem) items.get(i)).altDescription.trim();
        String flags = ((EventItem) items.get(i)).flags;
        // a non-empty alternative description replaces the plain one
        if (altDescription.length() > 0) {
            description = altDescription;
        }
        // Type S, in any case, marks an item with no favorite, delete or copy controls.
        if (type.compareToIgnoreCase("S") == 0) {
            eventViewHolder.favoriteButton.setVisibility(View.GONE);
        } else {
            eventViewHolder.favoriteButton.setVisibility(View.VISIBLE);
        }
        // Only type T shows the status label with its status drawable.
        boolean showStatus = ((EventItem) items.get(i)).type.compareToIgnoreCase("T") == 0;
        String separator = General.separator;
        // Joins icon, the chosen description, color, type and status with General.separator, in
        // that fixed order. An empty icon still leaves its separator, so field positions never
        // shift.
        String copyText = new StringBuilder(icon).append(separator).append(description).append(separator)
                .append(color).append(separator).append(type).append(separator).append(status).toString();
        // One yyyyMMdd formatter in US locale and General.timeZone is used both to take the
        // current year and to parse the item date. The US locale keeps its digits ASCII whatever
        // the user's locale is.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        simpleDateFormat.setTimeZone(General.timeZone);
        Calendar calendar = Calendar.getInstance(General.timeZone);
        // The first four characters of today's yyyyMMdd string are the year. It fills in dates
        // stored without one.
        String currentYear = simpleDateFormat.format(calendar.getTime()).substring(0, 4);
        // These listeners are attached before parsing, so they are set even when the date fails to
        // parse.
        eventViewHolder.deleteButton.setOnClickListener(new EventItemClickListener(this, eventViewHolder, date, i, eventKey));
        eventViewHolder.copyButton.setOnClickListener(new TextClickListener(this, 3, copyText));
        eventViewHolder.shareButton.setOnClickListener(new EntryShareClickListener(this, date, currentYear, altDescription));
        eventViewHolder.optionButton.setOnClickListener(new EventActionListener(this, type, date, currentYear, i, altDescription, 1));
        // Anything past eight characters is dropped, so a 12-character stamp keeps only its
        // 8-character yyyyMMdd prefix. A 4-character value is taken as MMdd and gets the current
        // year in front.
        String shortDate = date.trim();
        if (shortDate.length() > 8) {
            shortDate = shortDate.substring(0, 8).trim();
        }
        String fullDate = shortDate.length() == 4 ? currentYear + shortDate : shortDate;
        try {
            // On a parse failure control jumps to the catch, and the rest of the row (text, icon,
            // color, visibilities, favorite state) is not updated on this bind.
            Date parse = simpleDateFormat.parse(fullDate);
            calendar.setTime(parse);
            // A click on the whole row goes to the MonthPickListener, carrying the parsed date and
            // this item.
            eventViewHolder.itemView.setOnClickListener(new TextClickListener(this.listener, new animation.target.TaskHolder(parse, (EventItem) items.get(i), 12, false), 4, false));
            if (pattern.length() == 0) {
                dateText = DateDisplay.formatListDate(this.context, parse, General.getLocale());
            } else {
                SimpleDateFormat patternFormat = new SimpleDateFormat(pattern, this.locale);
                patternFormat.setTimeZone(General.timeZone);
                dateText = patternFormat.format(parse);
            }
            if (icon.length() == 0) {
                eventViewHolder.iconView.setVisibility(View.GONE);
            } else {
                eventViewHolder.iconView.setVisibility(View.VISIBLE);
                eventViewHolder.iconView.setImageURI(Uri.parse("asset:///" + icon));
            }
            // An empty color and a color that General.parseColor turns into 0 both pass 0 to
            // setViewColor. Any other value passes the parsed color.
            if (color.length() > 0) {
                int parsedColor = General.parseColor(color);
                if (parsedColor == 0) {
                    General.setViewColor(eventViewHolder.iconTextView, 0);
                } else {
                    General.setViewColor(eventViewHolder.iconTextView, parsedColor);
                }
            } else {
                General.setViewColor(eventViewHolder.iconTextView, 0);
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the notification icon shows only when the
            // item's notification string is non-empty.
            int visibility = 8;
            if (showStatus) {
                eventViewHolder.statusView.setVisibility(View.VISIBLE);
                eventViewHolder.statusView.setBackground(General.getStatusDrawable(this.context, status));
            } else {
                eventViewHolder.statusView.setVisibility(View.GONE);
            }
            if (type.compareToIgnoreCase("S") != 0) {
                eventViewHolder.deleteButton.setVisibility(View.VISIBLE);
                eventViewHolder.copyButton.setVisibility(View.VISIBLE);
            } else {
                eventViewHolder.deleteButton.setVisibility(View.GONE);
                eventViewHolder.copyButton.setVisibility(View.GONE);
            }
            ImageView imageView;
            // Exactly one of the share and option buttons is visible, chosen by showActions.
            if (showActions) {
                eventViewHolder.shareButton.setVisibility(View.VISIBLE);
                eventViewHolder.optionButton.setVisibility(View.GONE);
            } else {
                eventViewHolder.shareButton.setVisibility(View.GONE);
                eventViewHolder.optionButton.setVisibility(View.VISIBLE);
            }
            if (((EventItem) items.get(i)).notification.isEmpty()) {
                imageView = eventViewHolder.notificationView;
            } else {
                imageView = eventViewHolder.notificationView;
                visibility = 0;
            }
            imageView.setVisibility(visibility);
            eventViewHolder.descriptionView.setText(description);
            if (showActions) {
                eventViewHolder.headerLayout.setVisibility(View.VISIBLE);
                // the date header is hidden when the previous item falls on the same day
                if (i > 0) {
                    String previousDate = ((EventItem) items.get(i - 1)).date.trim();
                    if (previousDate.length() > 8) {
                        previousDate = previousDate.substring(0, 8).trim();
                    } else if (previousDate.length() == 4) {
                        previousDate = currentYear + previousDate;
                    }
                    if (fullDate.compareToIgnoreCase(previousDate) == 0) {
                        eventViewHolder.dateView.setVisibility(View.GONE);
                    } else {
                        eventViewHolder.dateView.setVisibility(View.VISIBLE);
                    }
                } else {
                    eventViewHolder.dateView.setVisibility(View.VISIBLE);
                }
                // The tag holds this row's parsed Date alongside the formatted text.
                eventViewHolder.dateView.setTag(parse);
                eventViewHolder.dateView.setText(dateText);
            } else {
                eventViewHolder.headerLayout.setVisibility(View.GONE);
                // The strip becomes 4dp wide and full height with 8dp margins. At density 2.0 that
                // is 8px wide with 16px margins. Any exception here is ignored and leaves the
                // strip's layout as it was.
                try {
                    if (iconLayoutParams == null) {
                        float density = eventViewHolder.iconTextView.getResources().getDisplayMetrics().density;
                        int margin = (int) (8.0f * density);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (4.0f * density), ViewGroup.LayoutParams.MATCH_PARENT);
                        iconLayoutParams = layoutParams;
                        layoutParams.setMargins(margin, margin, margin, margin);
                    }
                    if (iconLayoutParams != null) {
                        eventViewHolder.iconTextView.setLayoutParams(iconLayoutParams);
                    }
                } catch (Exception e) {
                }
            }
            // getEntryStatusIndex must return an index inside statusLabels.
            eventViewHolder.statusView.setText(General.statusLabels[General.getEntryStatusIndex(status)]);
            // The toggle is checked when flags contains an upper-case F.
            eventViewHolder.favoriteButton.setChecked(flags.contains("F"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Set outside the try, so the favorite toggle gets its listener even when the date does
        // not parse.
        eventViewHolder.favoriteButton.setOnClickListener(new EventItemClickListener(this, flags, eventViewHolder, date, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's own root params are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_event_item, viewGroup, false);
        EventViewHolder eventViewHolder = new EventViewHolder(view);
        eventViewHolder.dateView = (TextView) view.findViewById(R.id.tvDate);
        eventViewHolder.descriptionView = (TextView) view.findViewById(R.id.tvDesc);
        eventViewHolder.iconView = (SimpleDraweeView) view.findViewById(R.id.ivIcon);
        eventViewHolder.iconTextView = (TextView) view.findViewById(R.id.tvIcon);
        eventViewHolder.statusView = (TextView) view.findViewById(R.id.tvStatus);
        eventViewHolder.favoriteButton = (ToggleImageButton) view.findViewById(R.id.tgbFavorite);
        eventViewHolder.optionButton = (ImageView) view.findViewById(R.id.ivOption);
        eventViewHolder.deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
        eventViewHolder.copyButton = (ImageView) view.findViewById(R.id.ivCopy);
        eventViewHolder.shareButton = (ImageView) view.findViewById(R.id.ivShare);
        eventViewHolder.headerLayout = (RelativeLayout) view.findViewById(R.id.relHeader);
        eventViewHolder.notificationView = (ImageView) view.findViewById(R.id.ivNotification);

        // Each holder gets its own wrapped on and off drawables, both tinted with
        // favorite_tint_color, so checked and unchecked differ only by image.
        Drawable favoriteOn = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.favorite_on));
        favoriteOn.setTint(ContextCompat.getColor(context, R.color.favorite_tint_color));

        Drawable favoriteOff = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.favorite_off));
        favoriteOff.setTint(ContextCompat.getColor(context, R.color.favorite_tint_color));

        eventViewHolder.favoriteButton.setDrawableOn(favoriteOn);
        eventViewHolder.favoriteButton.setDrawableOff(favoriteOff);

        return eventViewHolder;
    }

    /**
     * Opens a full-screen dialog to choose a new date for item i of items, starting at date. OK
     * hands the picker, original date, list, index and dialog to EventActionListener, and Cancel
     * dismisses through DismissClickListener.
     */
    public static void showDatePicker(EventAdapter eventAdapter, Date date, ArrayList items, int i) {
        Dialog dialog = new Dialog(eventAdapter.context, android.R.style.Theme_DeviceDefault_NoActionBar);
        Window window = dialog.getWindow();
        // Without it, setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(General.parseColor(General.statusBarColor));

        dialog.setContentView(R.layout.dialog_date_picker);
        DatePickerView pickerView = (DatePickerView) dialog.findViewById(R.id.datepickerView);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancelDatePicker);
        Button okButton = (Button) dialog.findViewById(R.id.btnOKDatePicker);
        TextView monthLabel = (TextView) dialog.findViewById(R.id.textSelectedMonth);
        TextView dayLabel = (TextView) dialog.findViewById(R.id.textSelectedDay);
        TextView yearLabel = (TextView) dialog.findViewById(R.id.textSelectedYear);

        // The labels hold the uppercase short month name, the two-digit day and the year via DateDisplay.formatWith.
        // All use General.timeZone to agree with the picker.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", General.getLocale());
        sdf.setTimeZone(General.timeZone);
        monthLabel.setText(sdf.format(date).toUpperCase());
        sdf = new SimpleDateFormat("dd", General.getLocale());
        sdf.setTimeZone(General.timeZone);
        dayLabel.setText(sdf.format(date));
        sdf = new SimpleDateFormat("y", General.getLocale());
        sdf.setTimeZone(General.timeZone);
        yearLabel.setText(DateDisplay.formatWith(date, sdf));

        // the picker covers six months either side of the given date
        Calendar minCal = Calendar.getInstance(General.timeZone);
        Calendar maxCal = Calendar.getInstance(General.timeZone);
        minCal.setTime(date);
        maxCal.setTime(date);
        // Calendar.add clamps the day, so day 31 moved into a 30-day month lands on day 30.
        minCal.add(Calendar.MONTH, -6);
        maxCal.add(Calendar.MONTH, +6);

        DatePickerView picker = pickerView.init(minCal.getTime(), maxCal.getTime()).picker;
        picker.selectionMode = 1;
        picker.refresh();
        datepicker.DatePickerListener datePickerListener = new datepicker.DatePickerListener();
        pickerView.setDatePickerListener(datePickerListener);
        // refresh comes before selecting and scrolling, so the given date is the one shown selected.
        pickerView.refresh();
        pickerView.selectDate(date);
        pickerView.scrollToDate(date);
        // Attached after selectDate, so the initial selection above is made before this listener
        // is in place. It receives all three labels.
        pickerView.onDateSelectedListener = new DateSelectionListener(monthLabel, dayLabel, yearLabel, 3);
        okButton.setOnClickListener(new EventActionListener(eventAdapter, pickerView, date, items, i, dialog, 0));
        cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
        dialog.show();
    }
}
