package com.syvetor.main;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher activity: the app's main screen. */
public class MainActivity extends AppCompatActivity {
}
