/*
 * Main settings screen. It adds two helper fragments and sets up the toolbar and a progress bar
 * driven by onLoadingStateChanged. The first time it is created, it puts a SettingsFragment in the
 * content area and passes on whether the launch asked to change the card. Overflow menu selections
 * go to the shared toolbar helper first.
 */
package com.google.android.apps.instore.consumer.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.google.android.apps.instore.consumer.R;

import unnamed.AnalyticsHelper;
import unnamed.CommonBaseActivity;
import unnamed.FragmentTransactionWrapper;
import unnamed.InstrumentManagerFragment;
import unnamed.LoadingStateListener;
import unnamed.MultiTaskProgressController;
import unnamed.PhotoUploadRetryFragment;
import unnamed.SettingsFragment;
import unnamed.ToolbarHelper;

public class SettingsActivity extends CommonBaseActivity implements LoadingStateListener {
    private MultiTaskProgressController progressController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper fragments are added before setContentView, so they are attached before the
        // settings fragment is placed.
        PhotoUploadRetryFragment.addToActivity(this);
        InstrumentManagerFragment.addToActivity(this);
        setContentView(R.layout.settings_activity);
        ToolbarHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.remote_controller);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        progressController = new MultiTaskProgressController(progressBar);
        // The change-card extra defaults to false and is passed on to SettingsFragment as its
        // CHANGE_CARD_KEY argument.
        boolean changeCard = getIntent().getBooleanExtra("ACTION_CHANGE_CARD", false);
        // A new fragment is added only when the container is empty; after recreation the restored
        // fragment is kept, so no second copy is stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.contents) == null) {
            FragmentTransactionWrapper transaction = getSupportFragmentManager().beginTransaction();
            SettingsFragment settingsFragment = new SettingsFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("CHANGE_CARD_KEY", changeCard);
            settingsFragment.setArguments(arguments);
            settingsFragment.resetState();
            transaction.replace(R.id.contents, settingsFragment).commit();
        }
    }

    @Override
    public final void onLoadingStateChanged(int key, boolean value) {
        progressController.onLoadingStateChanged(key, value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.overflow_base_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The overflow action is tracked each time the menu is prepared, before the default
        // handling.
        AnalyticsHelper.trackOverflowAction(this, "SettingsOverflow");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar helper handles an item first; if it handles it, the item is not passed on to
        // the default handling.
        if (ToolbarHelper.onOptionsItemSelected(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
