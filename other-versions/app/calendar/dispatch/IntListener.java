/*
 * Callback interface that receives a single int value through onValue.
 */
package app.calendar.dispatch;

public interface IntListener {
   void onValue(int value);
}
