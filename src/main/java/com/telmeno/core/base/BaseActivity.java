package com.telmeno.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The SDK's screens' base: it keeps the application at hand for the SDK's helpers. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHolder.init(getApplicationContext());
    }
}
