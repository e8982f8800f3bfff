/*
 * A headless fragment that lets the user pick, add or update a payment instrument, either through
 * an in-app InstrumentSelectionFragment dialog or through wallet intents, and saves the chosen id
 * into consumer settings. Wallet flows use request code 1 to add, 2 to pick and 3 to update.
 * onActivityResult routes their results, updating settings, the InstrumentManager list and any
 * InstrumentSelectionListener found for this fragment. The KEY_UPDATE_SETTINGS argument, set when
 * the fragment is added, decides whether a new selection is written to settings, and callers find
 * or add one instance per fragment manager.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;
import com.google.android.gms.wallet.shared.BrokerAndRelationships;

public class ChooseCardFragment extends BaseFragment implements InstrumentPickerListener {
    /**
     * The canonical class name serves as the fragment tag, so findOrAddFragment keeps at most one
     * instance per fragment manager.
     */
    private static final String CLASS_NAME = ChooseCardFragment.class.getCanonicalName();
    private InstrumentManager instrumentManager;
    private ConsumerManager userSettings;

    /**
     * -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED; any other code is logged as
     * unexpected and treated as not OK.
     */
    private static boolean isResultOk(int i) {
        switch (i) {
            case -1:
                return true;
            case 0:
                return false;
            default:
                InstoreLogger.logWarning("ChooseCardHelper", new StringBuilder(43).append("Wallet API returned result code ").append(i).toString());
                return false;
        }
    }

    public static ChooseCardFragment findOrAddFragmentFromActivity(HostActivity hostActivity) {
        return findOrAddFragment(hostActivity.getSupportFragmentManager(), true);
    }

    public static ChooseCardFragment findOrAddFragmentFromParent(BaseFragment baseFragment, boolean z) {
        return findOrAddFragment(baseFragment.getSupportChildFragmentManager(), z);
    }

    public static ChooseCardFragment findOrAddFragmentFromParentDefault(BaseFragment baseFragment) {
        return findOrAddFragment(baseFragment.getSupportChildFragmentManager(), true);
    }

    /**
     * A new fragment is created only when none carries the tag; z is saved as KEY_UPDATE_SETTINGS,
     * which updateSelectedInstrument reads later.
     */
    private static ChooseCardFragment findOrAddFragment(FragmentManagerWrapper fragmentManagerWrapper, boolean z) {
        ChooseCardFragment chooseCardFragment = (ChooseCardFragment) fragmentManagerWrapper.findFragmentByTag(CLASS_NAME);
        if (chooseCardFragment == null) {
            chooseCardFragment = new ChooseCardFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_UPDATE_SETTINGS", z);
            chooseCardFragment.setArguments(bundle);
            fragmentManagerWrapper.beginTransaction().add(chooseCardFragment, CLASS_NAME).commit();
            fragmentManagerWrapper.executePendingTransactions();
        }
        return chooseCardFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both fields stay null until onCreate runs, and every method below reads at least one of
        // them.
        this.userSettings = ConsumerManager.getInstance(getActivity());
        this.instrumentManager = InstrumentManager.getInstance((Context) getActivity());
    }

    /**
     * str is the instrument id to preselect and may be null. With useInstrumentPicker set, the
     * in-app dialog is shown; otherwise a wallet select-instrument intent is started with request
     * code 2. Both paths first check that an account name is present.
     */
    public final void showInstrumentPicker(String str) {
        ConsumerSettings settings = this.userSettings.settings.copy();
        boolean z = settings.useInstrumentPicker;
        if (z) {
            Preconditions.checkNotNull((Object) this.userSettings.getAccountName());
            InstrumentSelectionFragment instrumentSelectionFragment = new InstrumentSelectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SELECTED_INSTRUMENT", str);
            instrumentSelectionFragment.setArguments(bundle);
            instrumentSelectionFragment.show(getChildFragmentManager(), InstrumentSelectionFragment.TAG);
            return;
        }
        Preconditions.checkNotNull((Object) this.userSettings.getAccountName());
        SelectInstrumentIntentBuilder selectInstrumentIntentBuilder = new SelectInstrumentIntentBuilder(getActivity());
        selectInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.requiresInstrument", true);
        selectInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.phoneNumberRequired", false);
        selectInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.requiresCreditCardFullAddress", false);
        selectInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.defaultCountryCode", "US");
        BrokerAndRelationships[] brokerAndRelationshipsArr = new BrokerAndRelationships[1];
        BrokerAndRelationshipsBuilder newBuilder = BrokerAndRelationships.newBuilder();
        // The broker package name comes from the environment's backend override and the single
        // relationship id from a flag; together they form the one broker entry sent with the
        // request.
        String str2 = Preconditions.getEnvironment(getActivity()).backendOverride.get();
        newBuilder.brokerAndRelationships.packageName = str2;
        String[] strArr = new String[1];
        strArr[0] = ConsumerPlacesFlags.senderRelationshipId.get();
        newBuilder.brokerAndRelationships.relationships = strArr;
        brokerAndRelationshipsArr[0] = newBuilder.brokerAndRelationships;
        selectInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.brokerAndRelationships", brokerAndRelationshipsArr);
        configureWalletRequest(selectInstrumentIntentBuilder);
        ParcelReader.startActivityForResult(this, selectInstrumentIntentBuilder.build(), 2);
    }

    /**
     * Preselects the saved instrument: the full instrument's id if present, otherwise a non-empty
     * instrumentId, otherwise none.
     */
    public final void selectCurrentInstrument() {
        String instrumentId;
        ConsumerSettings settings = this.userSettings.settings;
        if (settings.instrument != null) {
            SettingsState settingsState = settings.instrument;
            instrumentId = settingsState.id;
        } else if (!TextUtils.isEmpty(settings.instrumentId)) {
            instrumentId = settings.instrumentId;
        } else {
            instrumentId = null;
        }
        showInstrumentPicker(instrumentId);
    }

    @Override
    public final void startActivityForResult(Intent intent, int i) {
        ParcelReader.startActivityForResult(this, intent, i);
    }

    /**
     * i is the request code and i2 the result code.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        InstrumentSelectionListener instrumentSelectionListener = ParcelReader.findListener(this, InstrumentSelectionListener.class);
        switch (i) {
            case 1:
            case 3:
                // For add (1) and update (3), a null intent is only logged; processing still goes
                // on to read the instrument.
                if (isResultOk(i2)) {
                    if (intent == null) {
                        InstoreLogger.logError("ChooseCardHelper", "Pick instrument returned RESULT_OK, but no data");
                    }
                    SettingsState settingsState = ParcelReader.getParcelable(intent, "com.google.android.gms.wallet.instrument", SettingsState.class);
                    if (settingsState != null) {
                        // The returned instrument becomes the selection before the manager's
                        // cached list is updated.
                        updateSelectedInstrument(settingsState.id);
                        InstrumentManager instrumentManager2 = this.instrumentManager;
                        if (instrumentManager2.instruments != null) {
                            // Replaces an entry with the same id in place, keeping its position,
                            // or appends the instrument when no id matches, then broadcasts
                            // STATE_CHANGED; e.g. list [a, b] with returned b' gives [a, b'], and
                            // returned c gives [a, b, c].
                            int i3 = 0;
                            while (true) {
                                if (i3 >= instrumentManager2.instruments.size()) {
                                    instrumentManager2.instruments.add(settingsState);
                                    instrumentManager2.broadcastManager.sendBroadcast(new Intent("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED"));
                                    break;
                                }
                                if (instrumentManager2.instruments.get(i3).id.equals(settingsState.id)) {
                                    instrumentManager2.instruments.remove(i3);
                                    instrumentManager2.instruments.add(i3, settingsState);
                                    AppSettingsProvider.getInstance(instrumentManager2.context)
                                            .sendBroadcast(new Intent("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED"));
                                    break;
                                }
                                i3++;
                            }
                        } else {
                            InstoreLogger.logError("InstrumentManager", "have no payment instrument list but tried to add one");
                        }
                        // The listener is told about the instrument even when the manager had no
                        // list to update.
                        if (instrumentSelectionListener != null) {
                            instrumentSelectionListener.onInstrumentSelected(settingsState);
                        }
                    }
                }
                break;
            case 2:
                // After a successful pick through the wallet intent, settings are fetched again
                // and the instrument list is reloaded instead of reading the result intent.
                if (isResultOk(i2)) {
                    ConsumerManager consumerManager = this.userSettings;
                    consumerManager.fetchSettings("ChooseCardHelper:Created Wallet Profile");
                    this.instrumentManager.loadInstruments(getActivity());
                    break;
                }
                break;
            default:
                // Any request code other than 1, 2 or 3 reaching this fragment throws.
                throw new IllegalArgumentException(new StringBuilder(32).append("Unknown requestCode: ").append(i).toString());
        }
    }

    /**
     * Fills the wallet request params with the consumer account, the account index and environment
     * value 1; on API 22 and later it also attaches a custom theme.
     */
    private void configureWalletRequest(WalletRequest<?> walletRequest) {
        Account account = this.userSettings.getAccount();
        walletRequest.request.params.account = account;
        int accountIndex = ParcelReader.getAccountIndex(getActivity());
        walletRequest.request.params.accountIndex = accountIndex;
        walletRequest.request.params.environment = 1;
        if (Build.VERSION.SDK_INT > 21) {
            WalletCustomTheme walletCustomTheme = new WalletCustomTheme();
            walletCustomTheme.colorTheme = R.style.WalletTheme;
            Context context = getActivity();
            if (walletCustomTheme.colorTheme > 0) {
                int[] iArr = R.styleable.WalletTheme;
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(walletCustomTheme.colorTheme, iArr);
                int i3 = R.styleable.WalletTheme_windowTransitionsStyle;
                // A windowTransitionsStyle already in properties wins; otherwise the theme's value
                // is copied when it is defined.
                if (!walletCustomTheme.properties.containsKey("windowTransitionsStyle")) {
                    TypedValue peekValue = obtainStyledAttributes.peekValue(i3);
                    if (peekValue != null) {
                        walletCustomTheme.properties.putInt("windowTransitionsStyle", peekValue.data);
                    }
                }
                // The TypedArray is recycled after use, as the platform requires.
                obtainStyledAttributes.recycle();
            }
            walletRequest.request.params.theme = walletCustomTheme;
        }
    }

    /**
     * No status codes means the instrument can be used as is: select it, notify the listener and
     * track "SelectExistingCC". Exactly one status code equal to 2 starts the wallet update flow
     * with request code 3; any other set of codes does nothing.
     */
    @Override
    public final void onInstrumentSelected(SettingsState settingsState) {
        if (settingsState.statusCodes == null || settingsState.statusCodes.length == 0) {
            updateSelectedInstrument(settingsState.id);
            InstrumentSelectionListener instrumentSelectionListener = ParcelReader.findListener(this, InstrumentSelectionListener.class);
            if (instrumentSelectionListener != null) {
                instrumentSelectionListener.onInstrumentSelected(settingsState);
            }
            AnalyticsHelper.trackUiAction(getContext(), "SelectExistingCC");
            return;
        }
        if (settingsState.statusCodes.length == 1 && settingsState.statusCodes[0] == 2) {
            AnalyticsHelper.trackUiAction(getContext(), "UpdateExistingCC");
            UpdateInstrumentIntentBuilder updateInstrumentIntentBuilder = new UpdateInstrumentIntentBuilder(getActivity());
            // The instrument is passed to the update flow as serialized bytes.
            byte[] bytes = Identifiable.toByteArray(settingsState);
            updateInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.instrument", bytes);
            updateInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.phoneNumberRequired", false);
            configureWalletRequest(updateInstrumentIntentBuilder);
            ParcelReader.startActivityForResult(this, updateInstrumentIntentBuilder.build(), 3);
        }
    }

    @Override
    public final void onInstrumentCleared() {
        // Clearing the choice starts the wallet add flow with request code 1, with the country
        // defaulting to US.
        AnalyticsHelper.trackUiAction(getContext(), "AddNewCC");
        AddInstrumentIntentBuilder addInstrumentIntentBuilder = new AddInstrumentIntentBuilder(getActivity());
        addInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.defaultCountryCode", "US");
        addInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.phoneNumberRequired", false);
        addInstrumentIntentBuilder.intent.putExtra("com.google.android.gms.wallet.requiresCreditCardFullAddress", false);
        configureWalletRequest(addInstrumentIntentBuilder);
        ParcelReader.startActivityForResult(this, addInstrumentIntentBuilder.build(), 1);
    }

    /**
     * If the saved instrument already has this id, settings are only refetched. Otherwise, when
     * KEY_UPDATE_SETTINGS is true (the default when the key is absent), the id is saved and the
     * full instrument object is cleared, so instrumentId becomes the source that
     * selectCurrentInstrument falls back to.
     */
    private void updateSelectedInstrument(String str) {
        ConsumerSettings settings = this.userSettings.settings.copy();
        if (settings.instrument != null) {
            SettingsState settingsState = settings.instrument;
            if (settingsState.id != null && settingsState.id.equals(str)) {
                ConsumerManager consumerManager = this.userSettings;
                consumerManager.fetchSettings("ChooseCardHelper:payment instrument update");
                return;
            }
        }
        if (getArguments().getBoolean("KEY_UPDATE_SETTINGS", true)) {
            settings.instrument = null;
            settings.instrumentId = str;
            ConsumerManager consumerManager2 = this.userSettings;
            consumerManager2.updateSettings(settings);
        }
    }
}
