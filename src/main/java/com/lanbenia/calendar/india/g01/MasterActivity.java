package com.lanbenia.calendar.india.g01;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens. */
public class MasterActivity extends AppCompatActivity {
}
