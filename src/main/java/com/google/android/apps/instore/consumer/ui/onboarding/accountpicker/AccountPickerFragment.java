/*
 * Builds the account list's presenter each time the view is created, handing it this fragment, the
 * list view and a new API client for the account API. onDestroyView disconnects that client, so
 * each client lives only as long as the view that made it. ConsumerManager is fetched once, in
 * onCreate.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.accountpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.apps.instore.consumer.R;

import unnamed.AccountOptionsBuilder;
import unnamed.AccountPickerPresenter;
import unnamed.AccountServices;
import unnamed.BaseFragment;
import unnamed.GoogleApiClientBuilder;
import unnamed.ConsumerManager;

/**
 * The account list of AccountPickerActivity. AccountPickerPresenter loads the device's accounts
 * into it and reports a pick to the hosting activity.
 */
public class AccountPickerFragment extends BaseFragment {
  /** Row click listener and row callbacks handed to the account adapter; none are set. */
  public static View.OnClickListener pickerListener;
  public static Object pickerCallbacks;

  /**
   * Null until onCreate runs.
   */
  public ConsumerManager accountHelper;
  /**
   * Set in onViewCreated and read in onDestroyView, so onDestroyView relies on the view having
   * been created first.
   */
  private AccountPickerPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountHelper = ConsumerManager.getInstance(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.account_picker_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ListView listView = (ListView) view.findViewById(R.id.account_list);
    // The client is built on the application context, so it holds no reference to the activity
    // through its context.
    presenter = new AccountPickerPresenter(this, listView,
        new GoogleApiClientBuilder(getActivity().getApplicationContext())
            .addApi(AccountServices.ACCOUNT_API, new AccountOptionsBuilder().setFlags(143).build())
            .build());
  }

  @Override
  public void onDestroyView() {
    // Each view's client is disconnected before the superclass tears the view down.
    presenter.apiClient.disconnect();
    super.onDestroyView();
  }
}
