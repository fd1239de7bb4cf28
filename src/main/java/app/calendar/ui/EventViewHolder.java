/*
 * Holds the views of one search_event_item row. The constructor only passes the row view to
 * RecyclerView.ViewHolder; every field stays null until EventAdapter.onCreateViewHolder fills it.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.colindodd.toggleimagebutton.ToggleImageButton;

/** The views of one search_event_item row, looked up by EventAdapter.onCreateViewHolder. */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView, descriptionView, iconTextView, statusView;
    public SimpleDraweeView iconView;
    public ToggleImageButton favoriteButton;
    public ImageView optionButton, deleteButton, copyButton, shareButton, notificationView;
    public RelativeLayout headerLayout;

    public EventViewHolder(View view) {
        super(view);
    }
}
