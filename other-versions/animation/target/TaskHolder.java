/*
 * Carries a kind and two untyped slots, primary and secondary, whose meaning each constructor
 * sets. The uses are a work database with its insertion adapter for preference reads and writes, a
 * name=value list for toString, converted animation bounds, a text field with its watcher, a token
 * registry with its own lock, a fragment manager with a listener list walked parent first, and
 * arrays read from a DataReader. Methods cast the slots to what their constructor stored, so
 * calling a method on a holder built for another purpose throws ClassCastException or
 * NullPointerException. Only setCallback reassigns a slot after construction, and it does so under
 * the primary lock.
 */
package animation.target;

import android.animation.Animator;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsAnimation;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.s_2;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.internal.ads.l7_2;
import com.google.android.gms.internal.ads.n7;
import com.google.android.material.internal.g0_2;
import com.google.android.material.internal.h0_2;
import callbacks.FontCallback;
import cancel.CancelListener;
import dispatch.TaskRunnable;
import emoji.EditTextWatcher;
import emoji.SpannableFactory;
import fonts.FontResult;
import futures.ResultFuture;
import graphics.InsetValues;
import insets.InsetsListener;
import insets.WindowInsetsWrapper;
import logging.Logs;
import observer.TablesCallback;
import provider.Backend;
import provider.Checks;
import provider.Client;
import provider.ComponentProvider;
import provider.Config;
import provider.Handlers;
import provider.InstanceProvider;
import room.Database;
import room.SqlQuery;
import state.StateCallback;
import stream.DataReader;
import tasks.CompletionListener;
import tasks.TaskResult;
import tasks.TaskSource;
import work.StartToken;
import work.TokenRegistry;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Not compiled: parts moved verbatim out of src/main/java (see other-versions/README.md); the class and method wrapper lines are added.
public final class TaskHolder implements CancelListener, InsetsListener, InstanceProvider, IndexListener, DateListener,
        CompletionListener, l7_2 {
    /**
     * primary must be a Messenger. arg1 is always set to 1, and the reply goes to replyTo.
     */
    public void sendMessage(int what, Bundle bundle, Messenger replyTo) throws RemoteException {
        // Message.obtain reuses a pooled instance when one is free. send throws RemoteException,
        // for example when the receiving process has died, and that exception reaches the caller.
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(bundle);
        message.replyTo = replyTo;
        ((Messenger) primary).send(message);
    }

    /**
     * Kind 0 holds the work database in primary and an insertion adapter built on the same
     * database in secondary.
     */
    public TaskHolder(WorkDatabase_Impl database) {
        kind = 0;
        primary = database;
        secondary = new InsertionAdapter(database, 1);
    }

    /**
     * Every call runs a fresh query and nothing is cached, so repeated reads see the latest stored
     * value.
     */
    public Long getLongPreference(String key) {
        // The query is acquired for exactly one bound argument, matching the single placeholder.
        // Binding indexes start at 1.
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        Database database = (WorkDatabase_Impl) primary;
        database.assertNotSuspending();
        Cursor cursor = database.query(query);
        // Column 0 is long_value, the only column selected. moveToFirst returns false for an empty
        // result, which yields null.
        try {
            // The result is null both when no row matches and when long_value is stored as NULL,
            // so callers cannot tell those two cases apart.
            Long value = cursor.moveToFirst() ? cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)) : null;
            return value;
        } finally {
            // The cursor is closed before the query is released, and both happen even when reading
            // throws.
            cursor.close();
            query.release();
        }
    }

    public void insertPreference(Preference preference) {
        Database database = (WorkDatabase_Impl) primary;
        database.assertNotSuspending();
        // setTransactionSuccessful is reached only if the insert returns normally. If the insert
        // throws, endTransaction closes the transaction without marking it successful.
        database.beginTransaction();
        // The row goes through the adapter in secondary, which the kind-0 constructor builds on
        // this same database, so the insert is covered by the transaction opened here.
        try {
            ((InsertionAdapter) secondary).insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Kind 21 converts both animation bounds up front, and toString prints them as lower and
     * upper.
     */
    public TaskHolder(WindowInsetsAnimation.Bounds bounds) {
        kind = 21;
        primary = InsetValues.from(bounds.getLowerBound());
        secondary = InsetValues.from(bounds.getUpperBound());
    }

    /**
     * Kind 17 describes the object in secondary. primary collects "name=value" entries in the
     * order they are appended.
     */
    public TaskHolder(Object obj) {
        kind = 17;
        this.secondary = obj;
        this.primary = new ArrayList();
    }

    /**
     * The value comes first and the name second. For example, appendPair(3, "count") adds
     * "count=3".
     */
    public void appendPair(Object obj, String name) {
        ((ArrayList) this.primary).add(name + "=" + obj);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 17:
                // For an object of class Foo with entries a=1 and b=2, this gives "Foo{a=1, b=2}".
                // With no entries it gives "Foo{}". The separator goes only between entries.
                StringBuilder builder = new StringBuilder(100);
                // For kind 17, secondary must be non-null or getClass throws NullPointerException.
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                // Entries print in the order they were appended, because the list is walked from
                // index 0.
                ArrayList<String> arrayList = (ArrayList) this.primary;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    builder.append(arrayList.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            case 21:
                // For kind 21 both converted bounds print through their own toString, separated by
                // a space with no comma. For example, lower L and upper U print as Bounds{lower=L
                // upper=U}.
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            default:
                // Any other kind uses Object.toString, which gives the class name, then @, then
                // the identity hash in hex.
                return super.toString();
        }
    }


    /**
     * Kind 1 attaches a text watcher to the field and installs the shared editable factory on it.
     */
    public TaskHolder(EditText editText) {
        this.kind = 1;
        this.primary = editText;
        // The watcher is stored in secondary, so the same instance stays reachable from this
        // holder after it is added to the field.
        EditTextWatcher watcher = new EditTextWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // The instance is checked both outside and inside the lock, so concurrent constructors
        // create and publish only one factory. Once it exists, the outer check skips locking.
        if (SpannableFactory.instance == null) {
            synchronized (SpannableFactory.lock) {
                if (SpannableFactory.instance == null) {
                    SpannableFactory factory = new SpannableFactory();
                    try {
                        // With initialize set to false, the class is loaded without running its
                        // static initializers. A failure here is swallowed, and the factory is
                        // still published.
                        SpannableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                SpannableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                        // The watcher class is optional; it stays unset when unavailable.
                    }
                    SpannableFactory.instance = factory;
                }
            }
        }
        // Every field set up this way shares the same factory instance.
        editText.setEditableFactory(SpannableFactory.instance);
    }

    /**
     * The task source is removed from the pending map once it completes, whatever the result.
     */
    @Override
    public final void onComplete(TaskResult result) {
        ((Map) ((PendingTasks) this.secondary).tasks).remove((TaskSource) this.primary);
    }

    /**
     * Kind 14 puts a fresh Object in primary, which setCallback locks on.
     */
    public TaskHolder() {
        this.kind = 14;
        this.primary = new Object();
    }

    /**
     * Only kind is set; primary and secondary stay null.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Logs the URL held in primary together with the error, then completes the future with null
     * rather than an exception. Callers see the failure only as a null result.
     */
    @Override
    public final void g(n7 error) {
        String description = error.toString();
        Logs.error("Failed to load URL: " + ((String) this.primary) + "\n" + description);
        ((ResultFuture) this.secondary).set(null);
    }

    /**
     * Status 0 delivers the typeface; any other status delivers the status code. Both run on the
     * executor in secondary, not on the calling thread.
     */
    public void executeCallback(FontResult result) {
        // Only status 0 counts as success. For example, status 3 posts a new androidx.biometric.f
        // built from 3, 12 and the callback, and the typeface is never read.
        int status = result.status;
        androidx.biometric.o_2 executor = (androidx.biometric.o_2) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        if (status != 0) {
            executor.execute(new androidx.biometric.f(status, 12, callback));
        } else {
            executor.execute(new TaskRunnable(callback, 24, result.typeface));
        }
    }

    /**
     * Kind 13 guards every registry access with the separate lock object in secondary, not with
     * the registry itself.
     */
    public boolean hasWorkGenerationalId(WorkGenerationalId workGenerationalId) {
        boolean containsKey;
        synchronized (this.secondary) {
            // containsKey only reads, yet it still takes the lock, so it cannot overlap a removal
            // made through this holder.
            containsKey = ((TokenRegistry) this.primary).tokens.containsKey(workGenerationalId);
        }
        return containsKey;
    }

    /**
     * Takes every token for the spec id out of the registry under the lock and returns them.
     */
    public List getSystemIdInfosByWorkSpecId(String workSpecId) {
        List list;
        synchronized (this.secondary) {
            // The list from removeAll leaves the lock with this method, so the caller works with
            // it without the lock held.
            list = ((TokenRegistry) this.primary).removeAll(workSpecId);
        }
        return list;
    }

    /**
     * Takes the token for this id out of the registry under the lock.
     */
    public StartToken getSystemIdInfo(WorkGenerationalId workGenerationalId) {
        StartToken token;
        synchronized (this.secondary) {
            token = ((TokenRegistry) this.primary).remove(workGenerationalId);
        }
        return token;
    }

    /**
     * Looks up the token through tokenFor under the same lock.
     */
    public StartToken removeSystemIdInfo(WorkGenerationalId workGenerationalId) {
        StartToken token;
        synchronized (this.secondary) {
            token = ((TokenRegistry) this.primary).tokenFor(workGenerationalId);
        }
        return token;
    }

    /**
     * primary must be non-null, as the kind-14 constructor provides, because synchronizing on null
     * throws NullPointerException.
     */
    public void setCallback(StateCallback callback) {
        synchronized (this.primary) {
            // The previous callback is replaced without being notified, and a null argument clears
            // the slot.
            this.secondary = callback;
        }
    }

    public TaskHolder(TokenRegistry registry) {
        // Each kind-13 holder creates its own lock object, so two holders built over one registry
        // do not exclude each other.
        this.kind = 13;
        this.primary = registry;
        this.secondary = new Object();
    }

    /**
     * The four fields are copied into a new h0_2 before the call to w. Whatever w does to the copy
     * leaves the one stored in secondary unchanged.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets) {
        h0_2 padding = new h0_2();
        h0_2 initialPadding = (h0_2) this.secondary;
        padding.a = initialPadding.a;
        padding.b = initialPadding.b;
        padding.c = initialPadding.c;
        padding.d = initialPadding.d;
        // primary must implement g0_2, as CallbackAdapter does, and the result of its w becomes
        // the result of this dispatch.
        return ((g0_2) this.primary).w(view, windowInsets, padding);
    }

    /**
     * Animator.end jumps to the final values and notifies the animator's listeners; the message is
     * logged after that.
     */
    @Override
    public void onCancel() {
        ((Animator) this.primary).end();
        // The message string is built only when I(2) returns true, so no concatenation happens
        // otherwise.
        if (i0_2.I(2)) {
            Log.v("FragmentManager", "Animator from operation " + ((r0_2) this.secondary) + " has been canceled.");
        }
    }

    /**
     * Kind 20 holds the table names in primary and the callback in secondary.
     */
    public TaskHolder(String[] tables, TablesCallback callback) {
        kind = 20;
        secondary = callback;
        kind = 20;
        primary = tables;
    }

    /**
     * Kind 5 keeps a CopyOnWriteArrayList in primary. Iteration works on a snapshot, so adding
     * entries during a dispatch does not throw ConcurrentModificationException.
     */
    public TaskHolder(i0_2 fragmentManager) {
        kind = 5;
        primary = new CopyOnWriteArrayList<>();
        secondary = fragmentManager;
    }

    /**
     * Kind 23 reads the layout: a count, then that many ints, then that many shorts. All ints come
     * before all shorts, not interleaved. For a count of 2, it reads int, int, short, short.
     */
    public TaskHolder(DataReader reader) throws IOException {
        kind = 23;
        // A negative count fails with NegativeArraySizeException before any values are read.
        int count = reader.readInt();
        primary = new int[count];
        secondary = new short[count];
        int j = 0;
        // Example: a count of 2 followed by ints 7 and 9 and shorts 1 and 2 gives primary {7, 9}
        // and secondary {1, 2}. If a read throws midway, the exception leaves the constructor and
        // no holder is produced.
        for (int i = 0; i < count; i++) {
            ((int[]) primary)[i] = reader.readInt();
        }
        for (; j < count; j++) {
            ((short[]) secondary)[j] = reader.readShort();
        }
    }

    /**
     * The parent manager's holder is dispatched first, with nested set to true, so outer managers
     * run before this one. The same parent-first order holds in every dispatchPhase method.
     */
    public void dispatchPhase1(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        // The walk climbs one manager per call and stops at a manager whose v is null. With two
        // ancestors, the outermost holder is dispatched first, then the middle one, then this one.
        if (parent != null) {
            parent.l().l.dispatchPhase1(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase2(boolean nested) {
        i0_2 manager = (i0_2) this.secondary;
        // manager.t.w is read before the parent call, so a null t throws NullPointerException even
        // when there is no parent to dispatch to.
        FragmentActivity activity = manager.t.w;
        s_2 parent = manager.v;
        if (parent != null) {
            parent.l().l.dispatchPhase2(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase3(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase3(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase4(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase4(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase5(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase5(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase6(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase6(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase7(boolean nested) {
        i0_2 manager = (i0_2) this.secondary;
        // As in dispatchPhase2, t is dereferenced first, so phase 7 needs t set, where most phases
        // touch only v.
        FragmentActivity activity = manager.t.w;
        s_2 parent = manager.v;
        if (parent != null) {
            parent.l().l.dispatchPhase7(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase8(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase8(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase9(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase9(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase10(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase10(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase11(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase11(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase12(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase12(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase13(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase13(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    public void dispatchPhase14(boolean nested) {
        s_2 parent = ((i0_2) this.secondary).v;
        if (parent != null) {
            parent.l().l.dispatchPhase14(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            } else if (nested) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    /**
     * A new Client is built on every call; nothing is cached. The shared handler goes through
     * Checks.notNull before the config is fetched.
     */
    @Override
    public Object get() {
        // The provider in primary is asked on every call, and its result is cast to Backend, so a
        // provider of another type fails here.
        Backend backend = (Backend) ((ComponentProvider) this.primary).get();
        Handler handler = Handlers.handler;
        // If Checks.notNull throws, the config is never fetched and no Client is built.
        Checks.notNull(handler);
        Config config = ((androidx.appcompat.widget.u_2) this.secondary).h();
        // The Client receives the backend, the shared handler and the config, in that order.
        return new Client(backend, handler, config);
    }
}
