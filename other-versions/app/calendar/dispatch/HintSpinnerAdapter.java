/*
 * Wraps an ArrayAdapter for a spinner dropdown so that the item at hintPosition can be hidden
 * unless hintShown is set. getCount and getItem map visible positions onto the wrapped adapter,
 * skipping the hint slot. getView inflates a styled TextView row and fills it with
 * getItem(position).toString(). Colour, padding and background are applied only when a row is
 * first inflated, so set them before rows are built.
 */
package app.calendar.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaredrummler.materialspinner.R;

import java.util.ArrayList;

public final class HintSpinnerAdapter extends BaseAdapter {
   public final ArrayAdapter adapter;
   public final Context context;
   public boolean hintShown;
   public int textColor;
   public int paddingRight;
   public int paddingBottom;
   public int hintPosition;
   public int paddingTop;
   public int paddingLeft;
   public int backgroundRes;

   public HintSpinnerAdapter(Context context, ArrayAdapter adapter) {
      this.context = context;
      this.adapter = adapter;
   }

   /**
    * Returns every wrapped item in adapter order, hint included, ignoring hintShown.
    */
   public final ArrayList getItems() {
      ArrayList items = new ArrayList();

      for(int index = 0; index < this.adapter.getCount(); ++index) {
         items.add(this.adapter.getItem(index));
      }

      return items;
   }

   // The hint item is left out unless it is the only one
   public final int getCount() {
      int count = this.adapter.getCount();
      // With 4 items and the hint hidden this yields 3; with a single item it stays 1 even if that
      // item is the hint.
      return count != 1 && !this.hintShown ? count - 1 : count;
   }

   public final Object getItem(int position) {
      boolean showAll = this.hintShown;
      ArrayAdapter source = this.adapter;
      if (showAll) {
         return source.getItem(position);
      } else {
         // Positions at or after the hint shift up by one: with hintPosition 1, visible positions
         // 0, 1 and 2 map to wrapped items 0, 2 and 3.
         return position >= this.hintPosition && source.getCount() != 1 ? source.getItem(position + 1) : source.getItem(position);
      }
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView textView;
      if (convertView == null) {
         Context context = this.context;
         convertView = LayoutInflater.from(context).inflate(R.layout.ms__list_item, parent, false);
         textView = (TextView)convertView.findViewById(R.id.tv_tinted_spinner);
         textView.setTextColor(this.textColor);
         textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
         int background = this.backgroundRes;
         // A value of 0 means no resource was chosen, so the default background is kept.
         if (background != 0) {
            textView.setBackgroundResource(background);
         }

         // Layout direction 1 is right-to-left, and text direction 4 makes the row text
         // right-to-left as well.
         if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            textView.setTextDirection(4);
         }

         SpinnerViewHolder holder = new SpinnerViewHolder();
         holder.textView = textView;
         // The holder is kept in the view tag so recycled rows skip findViewById and keep their
         // first styling.
         convertView.setTag(holder);
      } else {
         textView = ((SpinnerViewHolder)convertView.getTag()).textView;
      }

      textView.setText(this.getItem(position).toString());
      return convertView;
   }
}
