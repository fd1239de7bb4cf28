/*
 * Sets up the home screen. General is initialized and its settings are refreshed, the layout is
 * inflated, and the animation settings are copied into fields. Every view the reset action works
 * on goes to a single ActionClickListener attached to the reset text. The calendar button is wired
 * to onClick, which opens CalendarActivity. Last, the consent information is obtained and stored
 * in ConsentHelper, and the ads consent flow starts only when ConsentHelper reports that an update
 * is due.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.ump.UserMessagingPlatform;

import app.calendar.ui.ActionClickListener;
import app.calendar.ui.ConsentHelper;

/**
 * Home screen: the header views, nine category buttons, reset to default (ActionClickListener kind 1), the
 * consent check, and the way to the calendar.
 */
public class MainCategory extends MasterActivity implements View.OnClickListener {
    /** The label animation that CategoryShowListener restarts when one of this screen's dialogs shows. */
    public YoYo.YoYoString animation;
    /**
     * animationStyle and animationRepeat hold General's animation technique and repeat count as
     * they stood when this screen was created, after refreshSettings ran.
     */
    public int animationStyle;
    public int animationRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        General.initialize(this, false);
        // These run before the reads of General.animationTechnique and
        // General.animationRepeatCount below, so those reads see the refreshed values.
        General.refreshSettings(this);
        setContentView(R.layout.main_category);
        animationStyle = General.animationTechnique;
        animationRepeat = General.animationRepeatCount;

        TextView resetText = findViewById(R.id.tvTag);
        // resetText is both the clicked view and one of the listener's arguments. Each cast must
        // match the layout's view type, or creation fails with a ClassCastException.
        resetText.setOnClickListener(new ActionClickListener(this, (RelativeLayout) findViewById(R.id.relTop),
                (LinearLayout) findViewById(R.id.llList), resetText, (TextView) findViewById(R.id.tvLabel),
                (RelativeLayout) findViewById(R.id.relDetail), (RelativeLayout) findViewById(R.id.relOptions),
                (TextView) findViewById(R.id.tvTitle), (TextView) findViewById(R.id.tvSubtitle),
                (LinearLayout) findViewById(R.id.llRow), (LinearLayout) findViewById(R.id.llExtraRow),
                (ImageView) findViewById(R.id.ivIcon), (ImageView) findViewById(R.id.ivRemove),
                (ImageView) findViewById(R.id.ivExtra), (MoonDayView) findViewById(R.id.moonDayView),
                (ImageView) findViewById(R.id.ivLeft), (ImageView) findViewById(R.id.ivMiddle),
                (ImageView) findViewById(R.id.ivRight), (ExpButton) findViewById(R.id.btnCategory1),
                (ExpButton) findViewById(R.id.btnCategory2), (ExpButton) findViewById(R.id.btnCategory3),
                (ExpButton) findViewById(R.id.btnCategory4), (ExpButton) findViewById(R.id.btnCategory5),
                (ExpButton) findViewById(R.id.btnCategory6), (ExpButton) findViewById(R.id.btnCategory7),
                (ExpButton) findViewById(R.id.btnCategory8), (ExpButton) findViewById(R.id.btnCategory9),
                (CheckBox) findViewById(R.id.cbOption)));
        findViewById(R.id.btnCalendar).setOnClickListener(this);

        // Stored in the shared ConsentHelper field on every create, before isAdsUpdateDue and
        // initAdsConsent run.
        ConsentHelper.consentManager = UserMessagingPlatform.getConsentInformation(this);
        if (ConsentHelper.isAdsUpdateDue(this)) {
            ConsentHelper.initAdsConsent(this);
        }
    }

    /** The calendar button. */
    @Override
    public void onClick(View view) {
        // Only btnCalendar gets this listener, so the view argument is not checked.
        startActivity(new Intent(this, CalendarActivity.class));
    }
}
