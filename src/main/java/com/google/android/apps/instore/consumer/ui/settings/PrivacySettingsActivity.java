/*
 * Screen that holds the privacy settings, with a toolbar and a progress bar that loading tasks
 * drive through onLoadingStateChanged. When it is opened with the enable-incognito action, it asks
 * for sign-out confirmation first.
 */
package com.google.android.apps.instore.consumer.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import com.google.android.apps.instore.consumer.R;

import unnamed.CommonBaseActivity;
import unnamed.LoadingStateListener;
import unnamed.MultiTaskProgressController;
import unnamed.SignOutConfirmDialog;
import unnamed.ToolbarHelper;

public class PrivacySettingsActivity extends CommonBaseActivity implements LoadingStateListener {
    private MultiTaskProgressController progressController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_settings_activity);
        ToolbarHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar));
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        progressController = new MultiTaskProgressController(progressBar);
        // The action is cleared after the dialog is shown, so recreating the activity with the
        // same intent does not show it again.
        if ("action_enable_incognito".equals(getIntent().getAction())) {
            new SignOutConfirmDialog().show(getSupportFragmentManager(), null);
            getIntent().setAction(null);
        }
    }

    @Override
    public final void onLoadingStateChanged(int key, boolean value) {
        // Forwards each task's loading flag, keyed by task, to the controller that shows or hides
        // the shared progress bar.
        progressController.onLoadingStateChanged(key, value);
    }
}
