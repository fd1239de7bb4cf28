/*
 * Handles item clicks from popup lists, with kind choosing the branch and target cast to the
 * matching widget. The spinner, dropdown and autocomplete branches move the widget's selection or
 * text to the clicked item, pass the click to any listener the widget holds, and dismiss the
 * popup. Each branch keeps a fixed order: the widget is updated before any listener runs.
 */
package app.calendar.dispatch;

import android.text.TextUtils;
import androidx.appcompat.widget.DropdownPopup;
import androidx.appcompat.widget.ListPopupWindow;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

// Not compiled: parts moved verbatim out of src/main/java (see other-versions/README.md); the class and method wrapper lines are added.
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * The meaning of i and j depends on the branch. The spinner branch may shift i, and the
     * autocomplete branch treats a negative i as a click that came from no row.
     */
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (kind) {
            case 0: {
                MaterialSpinner spinner = (MaterialSpinner)target;
                // When this guard holds, i is raised by one. Every later use in this branch sees
                // the shifted value: the stored index, the item lookup and the index passed to the
                // listener. For example, a click at position 2 with spinner.z at 1 becomes 3.
                if (i >= spinner.z && i < spinner.r.getCount() && spinner.r.a().size() != 1 && TextUtils.isEmpty(spinner.K)) {
                    ++i;
                }

                spinner.z = i;
                spinner.w = false;
                // The item is read at the adjusted index, so that index must stay below the
                // adapter's count. The guard only shifts i when i is already below
                // spinner.r.getCount().
                Object item = spinner.r.j.getItem(i);
                spinner.r.b = i;
                // The text color is reset to spinner.E on every selection, before the new text is
                // set.
                spinner.setTextColor(spinner.E);
                spinner.setText(item.toString());
                if (!spinner.v) {
                    spinner.a(false);
                }

                // The popup is dismissed before the listener runs, so the listener sees a closed
                // popup.
                spinner.s.dismiss();
                IntListener listener = spinner.q;
                if (listener != null) {
                    // The listener receives the adjusted index, not the raw click position.
                    listener.onValue(i);
                }
                return;
            }
            case 1: {
                DropdownPopup dropdown = (DropdownPopup)target;
                // The selection is set whether or not a listener exists.
                dropdown.X.setSelection(i);
                // The click is forwarded only when dropdown.X has a listener. The id passed with
                // it comes from dropdown.U for the same position. Dismissal happens in either
                // case.
                if (dropdown.X.getOnItemClickListener() != null) {
                    dropdown.X.performItemClick(view, i, dropdown.U.getItemId(i));
                }

                dropdown.dismiss();
                return;
            }
            case 2: {
                SearchView searchView = (SearchView)target;
                searchView.getClass();
                throw null;
            }
            case 3: {
                MaterialAutoCompleteTextView textView = (MaterialAutoCompleteTextView)target;
                ListPopupWindow popup = textView.u;
                Object selected;
                // A negative position means the click did not come from a row. The item is then
                // taken from the popup's current selection. If the popup is not showing, it is
                // null.
                if (i < 0) {
                    selected = !popup.P.isShowing() ? null : popup.s.getSelectedItem();
                } else {
                    selected = textView.getAdapter().getItem(i);
                }

                // The chosen item, possibly null, is applied before any listener is told. A
                // listener therefore reads the text as already updated.
                MaterialAutoCompleteTextView.a(textView, selected);
                AdapterView.OnItemClickListener listener = textView.getOnItemClickListener();
                if (listener != null) {
                    // For a real row click, the original view, position and id are forwarded
                    // unchanged. Only the adapter view is replaced with popup.s.
                    if (view != null && i >= 0) {
                        // This path dismisses and returns at once, so the shared dismiss at the
                        // end of the branch is not reached a second time.
                        listener.onItemClick(popup.s, view, i, j);
                        popup.dismiss();
                        return;
                    }

                    // Otherwise view, position and id are taken from the popup's selection. When
                    // the popup is hidden, the fallbacks are null, -1 and Long.MIN_VALUE. These
                    // equal AdapterView.INVALID_POSITION and AdapterView.INVALID_ROW_ID.
                    if (!popup.P.isShowing()) {
                        view = null;
                    } else {
                        view = popup.s.getSelectedView();
                    }

                    if (!popup.P.isShowing()) {
                        i = -1;
                    } else {
                        i = popup.s.getSelectedItemPosition();
                    }

                    if (!popup.P.isShowing()) {
                        j = Long.MIN_VALUE;
                    } else {
                        j = popup.s.getSelectedItemId();
                    }

                    // The forwarded call always reports popup.s as the adapter view, whether or
                    // not the popup was showing.
                    listener.onItemClick(popup.s, view, i, j);
                }

                // The popup is dismissed on every path through this branch, with or without a
                // listener.
                popup.dismiss();
                return;
            }
        }
    }
}
