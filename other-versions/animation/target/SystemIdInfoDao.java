/*
 * Keeps four untyped slots, first through fourth, and each constructor fills them for one role;
 * every method casts them to the types its role needs. As a DAO the slots hold a WorkDatabase_Impl
 * and an insertion adapter for reading and writing SystemIdInfo rows. As an action-mode bridge
 * they hold a callback, a Context, a list of ActionModeWrapper objects and a menu cache. As a
 * cancel listener they hold a view, its parent and two more objects, and as a builder they collect
 * key, IV and tag sizes before buildParameters runs. A method called on an instance filled for
 * another role fails with ClassCastException when it casts a non-null slot.
 */
package animation.target;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.i0_2;
import androidx.fragment.app.r0_2;
import androidx.recyclerview.widget.f0_2;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.bh0;
import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.fr;
import com.google.android.gms.internal.ads.hh0;
import com.google.android.gms.internal.ads.ih0;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.kq0;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.oh0;
import com.google.android.gms.internal.ads.oi0;
import com.google.android.gms.internal.ads.qg0;
import com.google.android.gms.internal.ads.tp0;
import com.google.android.gms.internal.ads.uj0;
import com.google.android.gms.internal.ads.vp0;
import com.google.android.gms.internal.ads.xu0;
import com.google.android.gms.internal.ads.yb0;
import com.google.android.gms.internal.ads.ys0;
import com.google.android.gms.internal.ads.yu0;

import actionmode.ActionModeWrapper;
import cancel.CancelListener;
import collection.SimpleMap;
import db.Cursors;
import menu.InternalMenu;
import menu.MenuItemWrapper;
import menu.MenuWrapper;
import menuitem.InternalMenuItem;
import results.ResultSink;
import room.Database;
import room.SqlQuery;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;

public final class SystemIdInfoDao implements CancelListener, ys0, oi0 {

    /**
     * Holds the database, the View, the ActionMode.Callback, the key size or another role-specific
     * object, depending on the constructor or setter that filled it.
     */
    public Object first;

    public Object second;

    public Object third;

    public Object fourth;



    /**
     * Leaves all four slots null and ignores kind.
     */
    public SystemIdInfoDao(int kind) {
    }

    /**
     * Builder start: the three sizes stay null, so buildParameters throws until each one is set,
     * and fourth takes the default xu0.u.
     */
    public SystemIdInfoDao() {
        this.first = null;
        this.second = null;
        this.third = null;
        this.fourth = xu0.u;
    }

    public SystemIdInfoDao(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    /**
     * Scans the list in third for a wrapper whose wrapped object is this exact holder, compared by
     * identity and skipping null entries, and creates and appends one if none matches. The same
     * holder therefore always maps to one wrapper, and the list only grows.
     */
    public ActionModeWrapper getActionMode(f0_2 holder) {
        ArrayList<ActionModeWrapper> arrayList = (ArrayList<ActionModeWrapper>) this.third;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper actionMode = arrayList.get(i);
            if (actionMode != null && actionMode.wrapped == holder) {
                return actionMode;
            }
        }
        ActionModeWrapper actionMode2 = new ActionModeWrapper((Context) this.second, holder);
        arrayList.add(actionMode2);
        return actionMode2;
    }

    public SystemIdInfo getSystemIdInfo(WorkGenerationalId workGenerationalId) {
        SystemIdInfo systemIdInfo;
        // The query has two parameters, bound to work_spec_id and generation at positions 1 and 2.
        SqlQuery query = SqlQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        query.bindString(1, workGenerationalId.workSpecId);
        query.bindLong(2, workGenerationalId.generation);
        Database database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspending();
        Cursor cursor = database.query(query);
        try {
            int workSpecIdColumn = Cursors.columnIndex(cursor, "work_spec_id");
            int generationColumn = Cursors.columnIndex(cursor, "generation");
            int systemIdColumn = Cursors.columnIndex(cursor, "system_id");
            // Only the first row is read; no row gives null. For example, the id ("a", 0) with a
            // matching row yields SystemIdInfo("a", 0, its system_id).
            systemIdInfo = cursor.moveToFirst() ? new SystemIdInfo(cursor.getString(workSpecIdColumn), cursor.getInt(generationColumn), cursor.getInt(systemIdColumn)) : null;
            return systemIdInfo;
        } finally {
            // The finally block closes the cursor and releases the query even when reading a
            // column throws.
            cursor.close();
            query.release();
        }
    }
    @Override
    public void onCancel() {
        View view = (View) this.first;
        // The running animation is cleared first, then endViewTransition on the parent finishes
        // the transition it was keeping alive for this view.
        view.clearAnimation();
        ((ViewGroup) this.second).endViewTransition(view);
        ((androidx.fragment.app.f) this.third).e();
        // The cancellation is logged only when this check on i0_2 passes.
        if (i0_2.I(2)) {
            Log.v("FragmentManager", "Animation from operation " + ((r0_2) this.fourth) + " has been cancelled.");
        }
    }

    public void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        Database database = (WorkDatabase_Impl) this.first;
        database.assertNotSuspending();
        database.beginTransaction();
        try {
            ((InsertionAdapter) this.second).insert(systemIdInfo);
            // The success mark is set only after insert returns; if insert throws, endTransaction
            // runs without it and the write is not committed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public boolean dispatchActionItemClicked(f0_2 holder, MenuItem menuItem) {
        ActionModeWrapper actionMode = getActionMode(holder);
        // A new MenuItemWrapper is made on every click, unlike menus, which are cached.
        MenuItemWrapper item = new MenuItemWrapper((Context) this.second, (InternalMenuItem) menuItem);
        return ((ActionMode.Callback) this.first).onActionItemClicked(actionMode, item);
    }
    public boolean dispatchCreateActionMode(f0_2 holder, InternalMenu internalMenu) {
        ActionModeWrapper actionMode = getActionMode(holder);
        SimpleMap wrappers = (SimpleMap) this.fourth;
        // Menus are cached in the map in fourth, keyed by the internal menu, so repeated creation
        // for the same menu passes the same Menu instance to the callback.
        Menu menu = (Menu) wrappers.get(internalMenu);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.second, internalMenu);
            wrappers.put(internalMenu, menu);
        }
        return ((ActionMode.Callback) this.first).onCreateActionMode(actionMode, menu);
    }

        public SystemIdInfoDao(kq0 input, qg0 second, hh0 third, hh0 fourth) {
        vp0 value;
        // A null input falls back to kq0.u; otherwise the value comes from vp0.o(input).
        if (input != null) {
            value = vp0.o(input);
        } else {
            tp0 instance = vp0.r;
            value = kq0.u;
        }
        this.first = (Object) value;
        this.second = (Object) second;
        this.third = (Object) third;
        this.fourth = (Object) fourth;
    }

    public void setIvSizeInBytes(int i) throws GeneralSecurityException {
        // Only 12 or 16 is accepted; for example, 8 throws with a message naming 8.
        if (i != 12 && i != 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", new Object[]{Integer.valueOf(i)}));
        }
        this.second = (Object) Integer.valueOf(i);
    }

    public void setKeySizeInBytes(int i) throws InvalidAlgorithmParameterException {
        // Only 16, 24 or 32 is accepted; any other size throws before first changes.
        if (i == 16 || i == 24 || i == 32) {
            this.first = (Object) Integer.valueOf(i);
            return;
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", new Object[]{Integer.valueOf(i)}));
    }

    public void setDefaultTagSize() {
        this.third = (Object) 16;
    }

    /**
     * The checks run in the order key, IV, tag, so with nothing set the error names the key size.
     * The tag size only has to be present; yu0 is built from the key size, the IV size and the
     * value in fourth.
     */
    public yu0 buildParameters() throws GeneralSecurityException {
        Integer num = (Integer) this.first;
        if (num == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if (((Integer) this.second) == null) {
            throw new GeneralSecurityException("IV size is not set");
        } else if (((Integer) this.third) != null) {
            return new yu0(num.intValue(), ((Integer) this.second).intValue(), (xu0) this.fourth);
        } else {
            throw new GeneralSecurityException("Tag size is not set");
        }
    }
    /**
     * Wraps first, the received string and third into a cw with 0 as its last argument, and passes
     * it to a() on the e field of the dw held in fourth.
     */
    @Override
    public void o(Object obj) {
        ((dw) this.fourth).e.a(new cw((uj0) this.first, (String) obj, (ResultSink) this.third, 0));
    }

    @Override
    public Object k(Object obj) throws oh0, yb0 {
        // Takes the loader from the e field of the jc0 in first and calls it with the other three
        // slots.
        oa0 loader = (oa0) ((jc0) this.first).e;
        return loader.a((ih0) this.second, (bh0) this.third, (ka0) this.fourth);
    }

    @Override
    public void s(Throwable error) {
        fr fr = ((dw) this.fourth).e;
        // Passes this object, the error and the first three slots to a() on the same e field that
        // o uses.
        fr.a(new androidx.media.g_2(this, error, (uj0) this.first, (String) this.second, (ResultSink) this.third));
    }
}
