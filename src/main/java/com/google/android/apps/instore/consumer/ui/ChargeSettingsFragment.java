/*
 * Shows the charge instrument row: a label for the current SettingsState, an error hint with a
 * highlighted background when InstrumentUtils returns a hint resource, and an action button that
 * opens the instrument picker. onAttach gets the ConsumerManager, and onCreateView finds the
 * views. onResume paints from the manager's stored status and registers stateReceiver, and onPause
 * unregisters it. onInstrumentSelected stores the picked state for later clicks and repaints;
 * updateFromStatus repaints without storing anything.
 */
package com.google.android.apps.instore.consumer.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

import unnamed.ChooseCardFragment;
import unnamed.InstrumentSelectionListener;
import unnamed.InstrumentUtils;
import unnamed.SettingsChangeReceiver;
import unnamed.ConsumerManager;
import unnamed.BaseFragment;
import unnamed.SettingsState;
import unnamed.InstrumentStatus;

public class ChargeSettingsFragment extends BaseFragment
    implements InstrumentSelectionListener, View.OnClickListener {
  /**
   * Last state passed to onInstrumentSelected. While it is null, onClick asks the picker to select
   * the current instrument instead of opening it.
   */
  public SettingsState chargeState;
  public ConsumerManager optInManager;
  private View rootView;
  private View actionView;
  private TextView titleText;
  private TextView statusText;
  /**
   * True when the shown state has a hint resource id above zero. It is reset in updateFromStatus
   * and recomputed in updateViews.
   */
  private boolean chargeActive = false;

  @Override
  public final View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
    rootView = inf.inflate(R.layout.charge_selection, container, false);

    titleText = (TextView) rootView.findViewById(R.id.primary_charge_selection);
    statusText = (TextView) rootView.findViewById(R.id.charge_selection_status);
    actionView = rootView.findViewById(R.id.action_button);
    actionView.setOnClickListener(this);

    return rootView;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Paints from the stored status first, then registers so later changes repaint through the
    // receiver. This needs onCreateView to have run, because the views must already exist.
    updateFromStatus(optInManager.settings.getStatus());
    optInManager.registerReceiver(stateReceiver);
  }

  @Override
  public final void onPause() {
    super.onPause();
    optInManager.unregisterReceiver(stateReceiver);
  }

  @Override
  public final void onInstrumentSelected(SettingsState chargeState) {
    this.chargeState = chargeState;
    updateViews(chargeState);
  }

  public final void updateFromStatus(InstrumentStatus status) {
    chargeActive = false;
    updateViews(status == null ? null : status.state);
  }

  private final void updateViews(SettingsState status) {
    // An id above zero gives the highlighted background and a visible status line. Zero or below
    // gives the default background.
    int hintRes = InstrumentUtils.getInstrumentErrorMessageId(status);
    chargeActive = hintRes > 0;
    titleText.setText(InstrumentUtils.getInstrumentLabel(getActivity(), status));
    titleText.setContentDescription(
        getString(R.string.content_description_charge_selection_button,
            new Object[] {InstrumentUtils.getInstrumentLabel(getActivity(), status)}));
    if (chargeActive) {
      rootView.setBackgroundColor(
          getResources().getColor(R.color.charge_selection_color_selected));
      statusText.setVisibility(View.VISIBLE);
      statusText.setText(hintRes);
    } else {
      // A caller can override the default background by putting an int color under backgroundColor
      // in the fragment arguments. With no arguments, or no such key, the resource color is used.
      if (getArguments() == null || !getArguments().containsKey("backgroundColor")) {
        rootView.setBackgroundColor(
            getResources().getColor(R.color.charge_selection_color_default));
      } else {
        rootView.setBackgroundColor(getArguments().getInt("backgroundColor"));
      }
      // INVISIBLE rather than GONE keeps the status line's space, so the row height stays the same
      // when the hint appears or clears.
      statusText.setVisibility(View.INVISIBLE);
    }

    // The button is enabled only while the manager reports the consumer as both whitelisted and
    // active.
    if (optInManager.isWhitelisted() && optInManager.isConsumerActive()) {
      actionView.setEnabled(true);
    } else {
      actionView.setEnabled(false);
    }
  }

  /**
   * Created once per fragment instance, so the same object is registered in onResume and
   * unregistered in onPause.
   */
  private BroadcastReceiver stateReceiver = new SettingsChangeReceiver(this);

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Set here because onAttach runs before onCreateView and onResume, and both onResume and
    // updateViews read this field.
    optInManager = ConsumerManager.getInstance(activity);
  }

  @Override
  public void onClick(View view) {
    if (chargeState != null) {
      ChooseCardFragment.findOrAddFragmentFromParentDefault(this)
          .showInstrumentPicker(chargeState.id);
    } else {
      ChooseCardFragment.findOrAddFragmentFromParentDefault(this).selectCurrentInstrument();
    }
  }
}
