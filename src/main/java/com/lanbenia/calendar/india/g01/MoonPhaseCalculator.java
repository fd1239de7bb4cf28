/*
 * For each day of a month, takes the time from noon in General.timeZone back to a reference new
 * moon, and reduces it modulo the mean synodic month to get the moon's age. The age becomes a
 * phase angle and one of eight phase indexes. The two 31-slot arrays are reused on every call, so
 * slots past the month's last day keep values from an earlier call.
 */
package com.lanbenia.calendar.india.g01;

import java.util.Calendar;

/** Moon phase of each day of a month (at noon in General.timeZone), from the mean synodic month. */
public class MoonPhaseCalculator {
    static final double SYNODIC_DAYS = 29.530588853;
    /** A new moon: 6 Jan 2000 18:14 UTC, in ms since the epoch. */
    static final long NEW_MOON_MS = 947182440000L;

    /** Per day (index day - 1): phase angle in degrees, 0 = new, 180 = full. */
    public double[] phaseAngles = new double[31];
    /** Per day: phase index 0..7 (new, waxing crescent, first quarter, waxing gibbous, full, ...). */
    public int[] phaseIndexes = new int[31];

    public void calculate(int year, int month) {
        Calendar cal = Calendar.getInstance(General.timeZone);
        cal.clear();
        // clear() drops the current time's milliseconds, so each sample is exactly noon; month is
        // 1-based here and converted to Calendar's 0-based month.
        cal.set(year, month - 1, 1, 12, 0, 0);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 0; d < days; d++) {
            // Java's % on doubles keeps the dividend's sign, so days before the reference give a
            // negative age, which the next line shifts into 0..SYNODIC_DAYS.
            double age = ((cal.getTimeInMillis() - NEW_MOON_MS) / 86400000.0) % SYNODIC_DAYS;
            if (age < 0) age += SYNODIC_DAYS;
            phaseAngles[d] = age / SYNODIC_DAYS * 360.0;
            // Rounds to the nearest eighth and folds 8 back to 0. Age 29 gives 7.86 + 0.5, floor
            // 8, which folds to 0 (new). Age 7.4 gives 2.0 + 0.5, floor 2 (first quarter).
            phaseIndexes[d] = (int) Math.floor(age / SYNODIC_DAYS * 8 + 0.5) % 8;
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
