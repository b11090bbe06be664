package com.brarolin.app.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout given by the subclass and shows the up arrow in the action bar.
 */
public abstract class BaseActivityUpEnable extends AppCompatActivity {

    private int layoutId;

    public BaseActivityUpEnable(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
