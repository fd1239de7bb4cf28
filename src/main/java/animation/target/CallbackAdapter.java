package animation.target;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lanbenia.calendar.india.g01.CalendarActivity;
import com.lanbenia.calendar.india.g01.General;
import com.lanbenia.calendar.india.g01.R;
import com.google.android.gms.internal.ads.vc;

import app.calendar.ui.ConsentInitializer;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import app.calendar.ui.DayEventHolder;
import app.calendar.ui.EventClickListener;
import app.calendar.ui.EventEditController;
import app.calendar.ui.EventEditHolder;
import app.calendar.ui.EventItem;
import app.calendar.ui.EventRowHolder;
import app.calendar.ui.SearchEventAdapter;
import app.calendar.ui.SwipeDeleteCallback;
import app.calendar.ui.SwipeRemoveListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shared implementation of several callbacks; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class CallbackAdapter implements UserMessagingPlatform.OnConsentFormDismissedListener, EventClickListener, SwipeRemoveListener {

    /**
     * Selects which branch each callback method runs; it is fixed at construction, while target
     * may be replaced later.
     */
    public final int kind;
    public Object target;

    @Override
    public void onConsentFormDismissed(FormError result) {
        ((ConsentInitializer) this.target).initAds();
    }

    @Override
    public void onEventClick(EventPair pair) {
        // Kinds 25, 28 and the default only show the event. Any exception is swallowed, so a
        // failed display leaves the click without effect.
        switch (this.kind) {
            case 25:
                try {
                    ((DayEventHolder) this.target).activity.showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
            case 27: {
                EventEditHolder holder = (EventEditHolder) this.target;
                EventEditController controller = holder.controller;
                // Any exception below is swallowed. It stops filling the form midway, leaving the
                // fields already set, with no error shown.
                try {
                    EventItem event = (EventItem) pair.event;
                    // events of type "S" are not loaded into the editor
                    if (event.type.compareToIgnoreCase("S") == 0) {
                        return;
                    }
                    CalendarActivity activity = controller.activity;
                    // Both positions are set to the row being edited.
                    activity.editPosition = activity.currentPosition = holder.position;
                    activity.editEventId = event.id;
                    holder.titleView.setText(event.title);
                    controller.activity.getResources().getStringArray(R.array.event_interval);
                    holder.reminderSpinner.f(0);
                    holder.reminderUnitSpinner.f(0);
                    holder.typeSpinner.f(General.typeIndex(event.type));
                    holder.optionSpinner.f(General.optionIndex(event.typeOption));

                    String repeatRule = event.repeatRule;
                    // An empty rule means no repetition. A null rule throws and is caught by the
                    // outer handler.
                    if (!repeatRule.isEmpty()) {
                        // Rule fields feed the form as follows: q is the count text, s picks the
                        // unit, r picks the mode, and t is the end date.
                        f3.f rule = General.parseRepeat(repeatRule);
                        holder.repeatCheck.setChecked(true);
                        holder.repeatCountView.setText((String) rule.q);
                        holder.repeatUnitSpinner.f(General.repeatUnitIndex((String) rule.s));
                        holder.repeatModeSpinner.f(General.repeatModeIndex((String) rule.r));
                        // The tag keeps the raw date string; the text shows the formatted one.
                        holder.endDateView.setTag((String) rule.t);
                        holder.endDateView.setText(General.formatDate((String) rule.t));
                        holder.repeatPanel.setVisibility(0);
                    } else {
                        holder.repeatCheck.setChecked(false);
                        holder.repeatCountView.setText("1");
                        holder.repeatUnitSpinner.f(0);
                        holder.repeatModeSpinner.f(0);
                        String defaultEndDate = holder.defaultEndDate;
                        holder.endDateView.setTag(defaultEndDate);
                        holder.endDateView.setText(General.formatDate(defaultEndDate));
                        holder.repeatPanel.setVisibility(8);
                    }

                    // Visibility constants: 0 is VISIBLE, 4 is INVISIBLE and keeps the space, 8 is
                    // GONE.
                    holder.dateRow.setVisibility(8);
                    holder.timeRow.setVisibility(8);
                    holder.allDayRow.setVisibility(8);
                    holder.alarmRow.setVisibility(8);
                    holder.noteRow.setVisibility(8);
                    holder.deleteButton.setVisibility(4);
                    holder.saveButton.setVisibility(0);
                    holder.previousButton.setVisibility(4);
                    holder.nextButton.setVisibility(4);
                    controller.activity.searchButton.setVisibility(8);
                    controller.activity.filterButton.setVisibility(8);
                    controller.activity.todayButton.setVisibility(8);

                    // the option spinner only applies to events of type "T"
                    if (event.type.compareToIgnoreCase("T") == 0) {
                        holder.optionLabel.setVisibility(0);
                        holder.optionSpinner.setVisibility(0);
                    } else {
                        holder.optionLabel.setVisibility(8);
                        holder.optionSpinner.setVisibility(8);
                    }

                    ImageView removeImageButton = holder.removeImageButton;
                    ImageView imagePreview = holder.imagePreview;
                    // The image name is opened from assets. If it cannot be read, the placeholder
                    // is shown instead.
                    if (event.image.length() > 0) {
                        try {
                            imagePreview.setImageBitmap(BitmapFactory.decodeStream(General.assets.open(event.image)));
                            removeImageButton.setVisibility(0);
                            // Matching ignores case. If no entry matches, selectedImage keeps its
                            // previous value even though the preview shows the image.
                            for (int i = 0; i < General.imageNames.length; i++) {
                                if (event.image.compareToIgnoreCase(General.imageNames[i]) == 0) {
                                    controller.activity.selectedImage = General.imageNames[i];
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            clearImage(imagePreview, removeImageButton, controller);
                        }
                    } else {
                        clearImage(imagePreview, removeImageButton, controller);
                    }

                    // A parsed value of 0 is handled as no colour, so the swatch is cleared.
                    int color = General.parseColor(event.color);
                    if (color != 0) {
                        try {
                            String colorCode = event.color.trim();
                            controller.activity.colorPreview.setBackgroundColor(color);
                            controller.activity.colorPreview.setImageBitmap(null);
                            controller.activity.colorClearButton.setVisibility(0);
                            // The stored code is trimmed, unlike event.color itself.
                            controller.activity.selectedColor = colorCode;
                        } catch (Exception e) {
                            clearColor(controller);
                        }
                    } else {
                        clearColor(controller);
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 28:
                try {
                    ((CalendarActivity) ((vc) this.target).h).showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
            default:
                try {
                    ((EventRowHolder) this.target).activity.showEvent((Date) pair.date, (EventItem) pair.event);
                } catch (Exception e) {
                }
                return;
        }
    }

    /** Shows the placeholder image and forgets the selected image. */
    private static void clearImage(ImageView imagePreview, ImageView removeImageButton, EventEditController controller) {
        imagePreview.setImageResource(R.drawable.add);
        imagePreview.invalidate();
        removeImageButton.setVisibility(8);
        controller.activity.selectedImage = "";
    }

    /** Shows the default colour swatch and forgets the selected colour. */
    private static void clearColor(EventEditController controller) {
        controller.activity.colorPreview.setImageResource(R.drawable.color);
        CalendarActivity activity = controller.activity;
        // Passing null as the theme loads the drawable without theme attributes.
        activity.colorPreview.setBackground(activity.getResources().getDrawable(R.drawable.imageview_border, null));
        controller.activity.colorPreview.invalidate();
        controller.activity.colorClearButton.setVisibility(8);
        controller.activity.selectedColor = "";
    }

    @Override
    public void removeEntry(int index) {
        // An index outside the list throws before anything is deleted.
        SearchEventAdapter adapter = ((SwipeDeleteCallback) this.target).adapter;
        ArrayList items = adapter.items;
        // The id is read and deleted before the row is removed from the list; reversing these
        // steps would read the wrong entry.
        General.deleteEvent(((EventItem) items.get(index)).id, "");
        items.remove(index);
        adapter.n();
        try {
            Context context = adapter.context;
            // Buttons are refreshed only when the adapter's context is a CalendarActivity;
            // failures there are ignored.
            if (context instanceof CalendarActivity) {
                ((CalendarActivity) context).updateButtonStates();
            }
        } catch (Exception e) {
        }
    }

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
