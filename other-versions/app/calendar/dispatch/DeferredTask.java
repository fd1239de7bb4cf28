/*
 * Runs one small deferred action on the object held in target, with the integer kind choosing
 * which action. run() casts target to the type that kind expects, so kind and target must be set
 * as a matched pair. Several kinds repost this same instance with postOnAnimation, so a single
 * object drives a per-frame loop until its stop test passes. Kind 22 does bitmap work on the
 * calling thread and hands the result to the main looper. Kind 13 blocks whatever thread runs it
 * for half a second. Kind 25 goes through cancelPending, and startConsentFlow decides from stored
 * preferences whether a consent form must be loaded.
 */
package app.calendar.dispatch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.g1_2;
import androidx.biometric.f0_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.y0_2;
import androidx.viewpager.widget.ViewPager;
import com.facebook.rebound.Spring;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import consent.ComponentHolder;
import consent.ConsentComponent;
import consent.ConsentFailure;
import consent.ConsentState;
import consent.ConsentStorage;
import consent.DismissListener;
import consent.FormCallback;
import consent.LazyProvider;
import consent.SearchQueryListener;
import consent.ThreadCheck;
import consent.ToggleCheckListener;
import ui.BlurTask;
import ui.SearchResultListener;
import java.util.WeakHashMap;
import views.ViewSupport;
import animation.target.CallbackAdapter;
import callbacks.LoadedCallback;
import holders.ValueHolder;
import support.AppSetIdStore;
import support.MainThreadTask;
import timeouts.TimeoutEntry;
import timeouts.TimeoutGuard;
import timeouts.TimeoutOwner;
import client.ConnectionHandler;
import client.ConnectionManager;
import client.ConnectionOwner;
import api.ApiClient;
import graphics.StateDrawable;

// Not compiled: parts moved verbatim out of src/main/java (see other-versions/README.md); the class and method wrapper lines are added.
public final class DeferredTask implements Runnable {
   /**
    * Ends without any callback in two cases: the publisher is flagged misconfigured, or the stored
    * status is 1 or 3. In every other case it builds the form's provider graph and loads it. The
    * load reports through onLoaded or onFailure, and both are built around the same initializer.
    */
   private void startConsentFlow() {
      ConsentState state = (ConsentState)((LazyProvider)ConsentComponent.get(activity).stateProvider).get();
      ConsentStorage storage = state.storage;
      // Stays 0 when the state has not been initialized, which forces the form path.
      int consentStatus = 0;
      // A true is_pub_misconfigured flag skips the whole method, so neither the form nor the
      // failure callback runs.
      if (!storage.preferences.getBoolean("is_pub_misconfigured", false)) {
         boolean initialized;
         // Reads the initialized flag under state.lock so it is seen consistently with code that
         // sets it under the same lock.
         synchronized(state.lock) {
            initialized = state.initialized;
         }

         // consent_status is trusted only after initialization. For example, a stored 1 with
         // initialized false still leaves consentStatus at 0 and takes the form path.
         if (initialized) {
            consentStatus = storage.preferences.getInt("consent_status", 0);
         }

         // Any status other than 1 or 3 loads the consent form first
         if (consentStatus != 1 && consentStatus != 3) {
            // Reached for statuses such as 0 or 2. Statuses 1 and 3 skip this block, and the
            // method then falls off its end.
            SearchQueryListener formSource = (SearchQueryListener)((LazyProvider)ConsentComponent.get(activity).formSourceProvider).get();
            ThreadCheck.verify();
            LoadedCallback onLoaded = new LoadedCallback(activity, initializer);
            // The failure callback exists before the form lookup so that the null-form branch
            // below can report through it.
            CallbackAdapter onFailure = new CallbackAdapter(21, initializer);
            ThreadCheck.verify();
            DismissListener form = (DismissListener)formSource.current.get();
            // A null form reports failure code 3 and returns without initializing ads.
            if (form == null) {
               onFailure.onFailure(new ConsentFailure(3, "No available form can be built.").toError());
               return;
            }

            ComponentHolder holder = (ComponentHolder)formSource.holderProvider.get();
            ConsentComponent component = holder.component;
            ValueHolder appHolder = (ValueHolder)component.appHolder;
            // The same loaderProvider instance goes to the presenter factory, presenterHolder and
            // formProvider, so all three share one provider.
            LazyProvider loaderProvider = LazyProvider.of(new CloseClickListener(21, appHolder));
            ValueHolder formHolder = new ValueHolder(24, form);
            // formRef is created empty because the presenter factory needs it as an argument
            // before formProvider exists. formProvider is assigned into it further down, which
            // closes that loop.
            CallbackAdapter formRef = new CallbackAdapter(22);
            LazyProvider sharedProvider = (LazyProvider)component.sharedProvider;
            androidx.appcompat.widget.u_2 presenterFactory = new androidx.appcompat.widget.u_2(appHolder, loaderProvider,
                  (LazyProvider)component.settingsProvider, (AppSetIdStore)component.appSetStore, formRef, sharedProvider, 2);
            TaskHolder presenterHolder = new TaskHolder(loaderProvider, 7, presenterFactory);
            LazyProvider formProvider = LazyProvider.of(new androidx.appcompat.widget.u_2(appHolder,
                  (LazyProvider)component.viewProvider, loaderProvider, sharedProvider, formHolder, presenterHolder, 1));
            // formRef.delegate may be assigned only once. A second assignment throws before the
            // form is loaded.
            if ((LazyProvider)formRef.delegate != null) {
               throw new IllegalStateException();
            }

            formRef.delegate = formProvider;
            ((ToggleCheckListener)formRef.get()).load(onLoaded, onFailure);
            return;
         }
      }
   }

   /**
    * The entry is read and its timeout cancelled while holding guard.lock. Code that replaces the
    * entry under the same lock cannot swap it in between.
    */
   private void cancelPending() {
      // The cast means target must be a TimeoutGuard whenever this helper runs. Kind 25 is the
      // path in run() that calls it.
      TimeoutGuard guard = (TimeoutGuard)this.target;
      synchronized(guard.lock) {
         TimeoutEntry entry = guard.entry;
         // A null entry means nothing is pending, and the call then does nothing.
         if (entry != null) {
            ((TimeoutOwner)entry.owner).cancelTimeout();
         }
      }
   }

   /**
    * Every case casts target to the type it needs. A kind paired with a target of another type
    * fails with ClassCastException at that cast.
    */
   public final void run() {
      switch(this.kind) {
      case 0:
         ((MaterialSpinner)this.target).c();
         return;
      case 1: {
         ComponentActivity activity = (ComponentActivity)this.target;

         // Only these two exact messages are swallowed: state already saved, and host gone. Every
         // other exception, including these types with other messages, is rethrown.
         try {
            ComponentActivity.h(activity);
            return;
         } catch (IllegalStateException e) {
            // TextUtils.equals compares by content. A null message never matches either text, so
            // an exception without a message is rethrown.
            if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               return;
            }

            throw e;
         } catch (NullPointerException e) {
            if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
               return;
            }

            throw e;
         }
      }
      case 2: {
         g1_2 view = (g1_2)this.target;
         view.B = null;
         // drawableStateChanged runs after the field is nulled, so the refresh sees the cleared
         // value.
         view.drawableStateChanged();
         return;
      }
      case 3: {
         SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete)this.target;
         // The keyboard is requested only while the flag is set. Clearing it afterwards makes
         // repeated runs ask once.
         if (searchText.w) {
            ((InputMethodManager)searchText.getContext().getSystemService("input_method")).showSoftInput(searchText, 0);
            searchText.w = false;
         }

         return;
      }
      case 4: {
         ActionMenuView menuView = ((Toolbar)this.target).q;
         // Either link in the chain may be null. In that case nothing is called and the case just
         // returns.
         if (menuView != null) {
            androidx.appcompat.widget.j_2 presenter = menuView.J;
            if (presenter != null) {
               presenter.n();
            }
         }

         return;
      }
      case 5: {
         f0_2 fragment = (f0_2)this.target;
         Context context = fragment.j();
         // Without a context the dialog text cannot be read, so the reset is skipped and only a
         // warning is logged.
         if (context == null) {
            Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
            return;
         }

         fragment.E0.f(1);
         fragment.E0.e(context.getString(R.string.fingerprint_dialog_touch_sensor));
         return;
      }
      case 6: {
         androidx.core.widget.e_2 scroller = (androidx.core.widget.e_2)this.target;
         // The whole case runs only while scroller.E is true. Clearing E is how the loop below
         // stops reposting itself.
         if (scroller.E) {
            boolean needsStart = scroller.C;
            androidx.core.widget.a_2 scrollState = scroller.q;
            if (needsStart) {
               scroller.C = false;
               long now = AnimationUtils.currentAnimationTimeMillis();
               scrollState.e = now;
               // Setting g to -1 keeps the expiry test below from firing until something stores a
               // positive g. Meanwhile e and f both hold the same start time.
               scrollState.g = -1L;
               scrollState.f = now;
               // Start-up resets the timestamps once, on the first run after C was set.
               scrollState.h = 0.5F;
            }

            // The loop stops when g is positive and the clock is past g + i, or when scroller.i()
            // returns false. For example, g = 1000 and i = 500 stop it once the clock passes 1500.
            if (scrollState.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.g + scrollState.i || !scroller.i()) {
               scroller.E = false;
               return;
            }

            View scrollTarget = scroller.s;
            if (scroller.D) {
               scroller.D = false;
               long uptime = SystemClock.uptimeMillis();
               // Action 3 is MotionEvent.ACTION_CANCEL. It makes the target drop the touch gesture
               // in progress before the list is scrolled under it.
               MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
               scrollTarget.onTouchEvent(cancelEvent);
               cancelEvent.recycle();
            }

            // A zero f means the start block above never ran. The delta would then use the whole
            // uptime as elapsed time.
            if (scrollState.f == 0L) {
               throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            long now = AnimationUtils.currentAnimationTimeMillis();
            float value = scrollState.a(now);
            long elapsed = now - scrollState.f;
            // Storing now in f makes the next frame measure only its own interval. For example,
            // frames at 1000 and 1016 give elapsed 16.
            scrollState.f = now;
            // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5. For
            // example, v = 0.25 gives 1 - 0.25 = 0.75 of the full rate.
            int delta = (int)(elapsed * (value * 4.0F + -4.0F * value * value) * scrollState.d);
            // The int cast truncates toward zero, so a short frame or a small factor can give a
            // delta of 0 and scroll nothing that frame.
            scroller.G.scrollListBy(delta);
            WeakHashMap viewMap = ViewSupport.viewMap;
            // Reposts itself each animation frame until E is cleared above.
            scrollTarget.postOnAnimation(this);
            return;
         }
         return;
      }
      case 7: {
         y_2 source = (y_2)this.target;
         Object value;
         // The value is read and replaced in one step under source.a. The call to g() runs outside
         // the lock.
         synchronized(source.a) {
            value = source.f;
            // After the swap source.f holds y_2.k. A second run before any new write therefore
            // passes y_2.k to g().
            source.f = y_2.k;
         }

         source.g(value);
         return;
      }
      case 8: {
         androidx.media.a_2 connection = (androidx.media.a_2)this.target;
         connection.d.r.remove(((Messenger)connection.b.r).getBinder());
         return;
      }
      case 9: {
         androidx.recyclerview.widget.l_2 scrollbar = (androidx.recyclerview.widget.l_2)this.target;
         int state = scrollbar.A;
         ValueAnimator animator = scrollbar.z;
         // State 1 cancels the running animation first. State 2 fades from where it is. Any other
         // state is left alone.
         if (state != 1) {
            if (state != 2) {
               return;
            }
         } else {
            animator.cancel();
         }

         // A is set to 3 before the animator starts. A repeat run during the fade finds state 3
         // and returns at once.
         scrollbar.A = 3;
         // Animates from the current value down to 0 over 500 ms and marks state 3.
         animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
         animator.setDuration(500);
         animator.start();
         return;
      }
      case 10: {
         v_2 helper = (v_2)this.target;
         // Without helper.c the case does nothing and leaves B as it was.
         if (helper.c != null) {
            long now = System.currentTimeMillis();
            long startTime = helper.B;
            long elapsed;
            // Long.MIN_VALUE marks no scrolling in progress, so the first pass counts elapsed time
            // as 0.
            if (startTime != Long.MIN_VALUE) {
               elapsed = now - startTime;
            } else {
               elapsed = 0L;
            }

            androidx.recyclerview.widget.l0_2 layoutManager = helper.r.C;
            if (helper.A == null) {
               // The Rect is allocated once and then reused on every later frame.
               helper.A = new Rect();
            }

            View itemView = helper.c.a;
            layoutManager.d(helper.A, itemView);
            int scrollX;
            // When layoutManager.e() is false the horizontal amount stays 0. f() plays the same
            // role for the vertical amount below.
            if (layoutManager.e()) {
               int left = (int)(helper.j + helper.h_2);
               // For example, left 30, A.left 10 and padding 8 give 12. With a leftward drag that
               // positive value is not kept and falls to 0 below.
               scrollX = left - helper.A.left - helper.r.getPaddingLeft();
               float dx = helper.h_2;
               // A leftward drag keeps a negative scrollX only when the item is past the left
               // edge. A rightward drag scrolls by how far the item passes the right edge,
               // otherwise 0.
               if (!(dx < 0.0F) || scrollX >= 0) {
                  if (dx > 0.0F) {
                     scrollX = helper.c.a.getWidth() + left + helper.A.right - (helper.r.getWidth() - helper.r.getPaddingRight());
                     if (scrollX <= 0) {
                        scrollX = 0;
                     }
                  } else {
                     scrollX = 0;
                  }
               }
            } else {
               scrollX = 0;
            }

            int scrollY = 0;
            if (layoutManager.f()) {
               int top = (int)(helper.k + helper.i_3);
               int topOverflow = top - helper.A.top - helper.r.getPaddingTop();
               float dy = helper.i_3;
               // The vertical pass follows the same rule: negative for overflow above the top
               // padding, positive for overflow below the bottom padding, else 0.
               if (dy < 0.0F && topOverflow < 0) {
                  scrollY = topOverflow;
               } else if (dy > 0.0F) {
                  // For example, height 100, top 500, A.bottom 0 and an inner bottom edge of 560
                  // give 40, so a downward drag scrolls by 40.
                  int bottomOverflow = helper.c.a.getHeight() + top + helper.A.bottom - (helper.r.getHeight() - helper.r.getPaddingBottom());
                  if (bottomOverflow > 0) {
                     scrollY = bottomOverflow;
                  }
               }
            }

            if (scrollX != 0) {
               RecyclerView recyclerView = helper.r;
               int width = helper.c.a.getWidth();
               helper.r.getWidth();
               scrollX = helper.m.d(recyclerView, width, scrollX, elapsed);
            }

            if (scrollY != 0) {
               RecyclerView recyclerView = helper.r;
               int height = helper.c.a.getHeight();
               helper.r.getHeight();
               scrollY = helper.m.d(recyclerView, height, scrollY, elapsed);
            }

            if (scrollX != 0 || scrollY != 0) {
               // B records when continuous scrolling began and is kept across frames. It is reset
               // to MIN_VALUE once no scroll is needed.
               if (helper.B == Long.MIN_VALUE) {
                  helper.B = now;
               }

               helper.r.scrollBy(scrollX, scrollY);
               y0_2 selected = helper.c;
               if (selected != null) {
                  helper.o(selected);
               }

               // Pending posts of helper.s are removed before reposting, so only this runnable
               // drives the next frame.
               helper.r.removeCallbacks(helper.s);
               View recyclerView = helper.r;
               WeakHashMap viewMap = ViewSupport.viewMap;
               // Reposts itself for the next frame while scrolling continues.
               recyclerView.postOnAnimation(this);
               return;
            }

            helper.B = Long.MIN_VALUE;
            return;
         }
         return;
      }
      case 11:
         ((StaggeredGridLayoutManager)this.target).D0();
         return;
      case 12: {
         AppSetIdStore store = (AppSetIdStore)this.target;
         long lastUsed = AppSetIdStore.getPreferences((Context)store.context).getLong("app_set_id_last_used_time", -1L);
         // The value -1 means no last-use time was ever stored, and then nothing expires.
         long expiry;
         if (lastUsed != -1L) {
            // The ID expires 390 days after its last use
            expiry = lastUsed + 33696000000L;
         } else {
            expiry = -1L;
         }

         // With lastUsed at 0, the ID expires once the clock passes 33696000000 ms. An expiry of
         // -1 never passes the check.
         if (expiry != -1L && System.currentTimeMillis() > expiry) {
            Context context = (Context)store.context;
            // Both removals are attempted even if the first fails. Failures are logged only.
            if (!AppSetIdStore.getPreferences(context).edit().remove("app_set_id").commit()) {
               String packageName = String.valueOf(context.getPackageName());
               String message;
               // Both branches build the same message. The first appends the package name, and the
               // second is taken when that name has length 0.
               if (packageName.length() != 0) {
                  message = "Failed to clear app set ID generated for App ".concat(packageName);
               } else {
                  message = new String("Failed to clear app set ID generated for App ");
               }

               Log.e("AppSet", message);
            }

            if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
               String packageName = String.valueOf(context.getPackageName());
               String message;
               if (packageName.length() != 0) {
                  message = "Failed to clear app set ID last used time for App ".concat(packageName);
               } else {
                  message = new String("Failed to clear app set ID last used time for App ");
               }

               Log.e("AppSet", message);
            }
         }

         return;
      }
      case 13:
         // Waits half a second on the running thread first. An interrupt ends the wait early and
         // the end value is still set.
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         ((Spring)this.target).setEndValue(0.4000000059604645);
         return;
      case 14: {
         View endIcon = ((TextInputLayout)this.target).s.v;
         endIcon.performClick();
         // performClick runs the icon's click handling. jumpDrawablesToCurrentState then shows the
         // final drawable state without its transition.
         endIcon.jumpDrawablesToCurrentState();
         return;
      }
      case 15: {
         ConsentFailure failure = new ConsentFailure(4, "Web view timed out.");
         // The callback is taken and cleared together. Whichever path takes it first delivers the
         // result, and a later one finds null and does nothing.
         FormCallback callback = (FormCallback)((ToggleCheckListener)this.target).pendingCallback.getAndSet(null);
         if (callback != null) {
            callback.onFailure(failure.toError());
         }

         return;
      }
      case 17: {
         ViewPager pager = (ViewPager)this.target;
         pager.z(0);
         pager.q();
         return;
      }
      case 22: {
         BlurTask task = (BlurTask)this.target;
         Context context = task.context;
         Bitmap source = task.bitmap;
         float radius = task.radius;
         if (context != null && source != null) {
            // Blurring a 40% copy cuts the pixel count. For example, 1000x600 becomes 400x240, and
            // the result stays at that smaller size.
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * 0.4F), Math.round(source.getHeight() * 0.4F), false);
            // A copy of the scaled bitmap serves as the output allocation's backing, and input and
            // output use separate allocations.
            Bitmap blurred = Bitmap.createBitmap(scaled);
            // A new RenderScript context is created on each run and destroyed below, so nothing
            // carries over between blurs.
            RenderScript script = RenderScript.create(context);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            Allocation input = Allocation.createFromBitmap(script, scaled);
            Allocation output = Allocation.createFromBitmap(script, blurred);
            // ScriptIntrinsicBlur accepts only radii greater than 0 and at most 25, and radius
            // comes from the task unchecked.
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(blurred);
            // All RenderScript objects are released once the pixels are copied back.
            input.destroy();
            output.destroy();
            blur.destroy();
            script.destroy();
            // The blurred bitmap is handed to the main looper.
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, blurred, 10, false));
            return;
         }

         // Reached when context or bitmap is null.
         throw new IllegalArgumentException("have not called setParams() before call execute()");
      }
      case 24: {
         StateDrawable drawable = (StateDrawable)this.target;
         drawable.animate(true);
         // invalidateSelf follows animate(true), so the drawable is redrawn with its new state.
         drawable.invalidateSelf();
         return;
      }
      case 25:
         this.cancelPending();
         return;
      case 26:
         ((ConnectionManager)this.target).refresh();
         return;
      case 27: {
         ApiClient client = ((ConnectionManager)((SearchResultListener)this.target).manager).client;
         StringBuilder message = new StringBuilder();
         message.append(client.getClass().getName());
         message.append(" disconnecting because it was signed out.");
         // The reason names the client's concrete class. For a client of class a.B it reads "a.B
         // disconnecting because it was signed out."
         client.disconnect(message.toString());
         return;
      }
      case 28:
         ((ConnectionHandler)this.target).listener.onConnectionFailed(new ConnectionResult(4));
         return;
      // Any kind without a case, including 29 from the second constructor, throws a
      // NullPointerException here.
      }
   }

   public DeferredTask(ConnectionOwner owner, androidx.appcompat.app.i_2 target) {
      // The owner argument is not stored. Only the target is kept, with kind 29.
      this.kind = 29;
      this.target = target;
   }
}
