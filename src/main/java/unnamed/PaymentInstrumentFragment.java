/*
 * Lets the user choose the payment card for the setup flow and saves that choice before moving on.
 * The choice is held in paymentInstrument. onStart seeds it from the settings or from a default
 * pick, refreshInstrumentState may pick a default when the instrument manager reports state 0, and
 * onInstrumentSelected replaces it with the picker's result. While the fragment is resumed, a
 * receiver re-reads the manager's state on each state-change broadcast. updateViews renders one of
 * three looks, and continue either navigates at once or first writes the new instrument id to the
 * settings and waits for the reply.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.instore.common.ui.views.TextViewRoboto;
import com.google.android.apps.instore.consumer.R;

import java.util.List;

public class PaymentInstrumentFragment extends BaseFragment implements InstrumentSelectionListener, View.OnClickListener, ProfileChangeListener {
    private View continueButton;
    private TextView errorView;
    private TextView subtitleView;
    private TextViewRoboto titleView;
    private ProgressBar progressBar;
    private TextView nameView;
    private ImageView instrumentIcon;
    private View selectButton;
    private InstrumentManager instrumentManager;
    private ConsumerManager presenter;
    /**
     * True while the instrument manager reports state 1; it selects the progress look.
     */
    private boolean instrumentBusy;
    /**
     * True from sending a settings update until PaymentUpdateCallback gets the reply. It is
     * package-private so that callback can clear it.
     */
    boolean updating;
    private SettingsState paymentInstrument;
    /**
     * The tinted missing-card drawable is built the first time it is needed and then reused.
     */
    private Drawable placeholderIcon;
    /**
     * Registered only between onResume and onPause.
     */
    private BroadcastReceiver stateReceiver = new PaymentInstrumentStateReceiver(this);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter = ConsumerManager.getInstance(getActivity());
        this.instrumentManager = InstrumentManager.getInstance((Context) getActivity());
        ConsumerHelperFragment.attach(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_payment_instrument, viewGroup, false);
        this.nameView = (TextView) inflate.findViewById(R.id.instrument_name);
        this.titleView = (TextViewRoboto) inflate.findViewById(R.id.payment_title);
        this.subtitleView = (TextView) inflate.findViewById(R.id.payment_subtitle);
        this.selectButton = inflate.findViewById(R.id.select_instrument_button);
        this.continueButton = inflate.findViewById(R.id.payment_continue_button);
        this.errorView = (TextView) inflate.findViewById(R.id.instrument_error);
        this.instrumentIcon = (ImageView) inflate.findViewById(R.id.payment_instrument_icon);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.instrument_progress);
        this.selectButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        ParcelReader.register(this, FragmentNavigator.class);
    }

    @Override
    public void onClick(View view) {
        String str = null;
        if (view == this.selectButton) {
            // The icon is GONE only when no instrument is chosen. That state is tracked as a first
            // choice; any other state counts as choosing another.
            if (this.instrumentIcon.getVisibility() == View.GONE) {
                AnalyticsHelper.trackUiAction(getContext(), "CCChoose");
            } else {
                AnalyticsHelper.trackUiAction(getContext(), "CCChooseAnother");
            }
            // The picker is given the id of the current choice, or null when nothing is chosen
            // yet.
            ChooseCardFragment instance = ChooseCardFragment.findOrAddFragmentFromParent(this, false);
            if (this.paymentInstrument != null) {
                str = this.paymentInstrument.id;
            }
            instance.showInstrumentPicker(str);
        } else if (view == this.continueButton) {
            if (this.paymentInstrument != null) {
                AnalyticsHelper.trackUiAction(getContext(), "CCContinue");
                // selectedId is the id already stored: the instrument's id when an instrument
                // object is set, else a non-empty instrumentId, else null.
                ConsumerSettings consumerSettings = (ConsumerSettings) this.presenter.settings.copy();
                ConsumerSettings currentSettings = this.presenter.settings;
                String selectedId;
                if (currentSettings.instrument != null) {
                    selectedId = currentSettings.instrument.id;
                } else {
                    selectedId = !TextUtils.isEmpty(currentSettings.instrumentId) ? currentSettings.instrumentId : null;
                }
                // For example, if the settings hold "a" and the user picked "b", the copy gets
                // instrumentId "b" with instrument cleared, the update is sent, the progress look
                // shows, and navigation waits for PaymentUpdateCallback. If the ids match, nothing
                // is written and navigation happens at once.
                if (selectedId == null || !selectedId.equals(this.paymentInstrument.id)) {
                    consumerSettings.instrument = null;
                    consumerSettings.instrumentId = this.paymentInstrument.id;
                    ProtoCall updateSettings = this.presenter.updateSettings(consumerSettings);
                    // Setting updating before redrawing switches to the progress look and disables
                    // both buttons until the reply arrives.
                    this.updating = true;
                    updateViews();
                    if (updateSettings == null) {
                        throw new IllegalStateException("cannot update settings");
                    }
                    updateSettings.addListener(new PaymentUpdateCallback(this));
                    return;
                }
                ParcelReader.findListener(this, FragmentNavigator.class).navigateTo(getClass());
                return;
            }
            // updateViews disables continue whenever no instrument is chosen, so reaching this
            // point with none throws.
            throw new IllegalStateException("next should be disabled when paymentInstrument is null");
        } else {
            throw new IllegalStateException("on click called with unknown view");
        }
    }

    @Override
    public final void onStart() {
        SettingsState paymentInstrument;
        super.onStart();
        // A choice is seeded only when none is held, so a pick survives a stop and start. When no
        // instrument is stored but the profile is complete, a default is chosen from the manager's
        // list. Otherwise the stored instrument is used, and it may be null.
        if (this.paymentInstrument == null) {
            ConsumerSettings consumerSettings = (ConsumerSettings) this.presenter.settings.copy();
            if (consumerSettings.instrument == null && consumerSettings.profileComplete) {
                paymentInstrument = selectDefaultInstrument(this.presenter, this.instrumentManager.instruments);
            } else {
                paymentInstrument = consumerSettings.instrument;
            }
            this.paymentInstrument = paymentInstrument;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is registered before the state is read, so a change arriving after the read
        // still triggers a refresh.
        AppSettingsProvider.getInstance(getActivity()).registerReceiver(this.stateReceiver, new IntentFilter("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED"));
        refreshInstrumentState();
        updateViews();
    }

    @Override
    public final void onPause() {
        // Unregistered before super.onPause, which pairs it with the registration in onResume.
        AppSettingsProvider.getInstance(getActivity()).unregisterReceiver(this.stateReceiver);
        super.onPause();
    }

    private final int getErrorColor() {
        return getResources().getColor(R.color.instrument_error);
    }

    /**
     * Checks three looks in order. If updating or instrumentBusy is set, the icon becomes
     * INVISIBLE, both buttons are disabled and the progress bar shows. With an instrument chosen,
     * its label, card icon and any error show. With none, the tinted placeholder and add-card
     * texts show and continue is disabled. Nothing runs while the fragment is not added, since
     * resources and strings are read.
     */
    final void updateViews() {
        if (isAdded()) {
            if (!this.updating) {
                if (!this.instrumentBusy) {
                    this.instrumentIcon.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.selectButton.setEnabled(true);
                    if (this.paymentInstrument != null) {
                        this.nameView.setText(InstrumentUtils.getInstrumentLabel(getContext(), this.paymentInstrument));
                        this.nameView.setContentDescription(getString(R.string.card_content_description, this.paymentInstrument.name));
                        this.nameView.setTextColor(getResources().getColor(R.color.instrument_text));
                        this.titleView.setText(R.string.payment_card_title);
                        this.subtitleView.setText(R.string.payment_card_subtitle);
                        // Removes the placeholder drawable that the no-instrument look puts beside
                        // the name.
                        this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        if (this.paymentInstrument != null) {
                            this.instrumentIcon.setImageResource(InstrumentUtils.getCardIconResId(this.paymentInstrument.cardType));
                        } else {
                            this.instrumentIcon.setImageResource(R.drawable.ic_no_instrument);
                        }
                        // A nonzero message id disables continue and shows that message. Zero
                        // enables continue and hides the error.
                        int instrumentErrorMessageId = InstrumentUtils.getInstrumentErrorMessageId(this.paymentInstrument);
                        if (instrumentErrorMessageId != 0) {
                            this.continueButton.setEnabled(false);
                            this.errorView.setText(instrumentErrorMessageId);
                            this.errorView.setVisibility(View.VISIBLE);
                            return;
                        }
                        this.continueButton.setEnabled(true);
                        this.errorView.setVisibility(View.GONE);
                        return;
                    }
                    this.instrumentIcon.setVisibility(View.GONE);
                    this.nameView.setText(R.string.no_card_selected);
                    this.nameView.setTextColor(getErrorColor());
                    TextView textView = this.nameView;
                    if (this.placeholderIcon == null) {
                        Drawable wrap = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_instrument_missing));
                        DrawableCompat.setTint(wrap, getErrorColor());
                        this.placeholderIcon = wrap;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(this.placeholderIcon, null, null, null);
                    this.titleView.setText(R.string.add_card_title);
                    this.subtitleView.setText(R.string.add_card_subtitle);
                    this.continueButton.setEnabled(false);
                    this.errorView.setVisibility(View.GONE);
                    return;
                }
            }
            this.instrumentIcon.setVisibility(View.INVISIBLE);
            this.selectButton.setEnabled(false);
            this.continueButton.setEnabled(false);
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onInstrumentSelected(SettingsState instrument) {
        this.paymentInstrument = instrument;
        updateViews();
    }

    @Override
    public final void onProfileChanged(String accountName) {
        updateViews();
    }

    /**
     * Scans in list order and returns at once the first instrument whose id equals
     * presenter.statusMessage, or that has no status codes and matches the stored id. Among
     * instruments without status codes, it otherwise keeps the one with the highest sortRank, with
     * ties going to the later sortTime. For example, (rank 2, time 5), (3, 1), (3, 9) keep the
     * last one. If all have status codes, the first is returned; null or empty input gives null.
     */
    private static SettingsState selectDefaultInstrument(ConsumerManager presenter, List<SettingsState> instruments) {
        if (instruments == null) {
            return null;
        }
        if (instruments.size() == 0) {
            return null;
        }
        SettingsState curried = null;
        for (SettingsState instrument : instruments) {
            if (instrument.id.equals(presenter.statusMessage)) {
                return instrument;
            }
            if (instrument.statusCodes == null || instrument.statusCodes.length <= 0) {
                String str = instrument.id;
                ConsumerSettings consumerSettings = presenter.settings;
                if (str.equals(consumerSettings.instrument != null ? consumerSettings.instrument.id : !TextUtils.isEmpty(consumerSettings.instrumentId) ? consumerSettings.instrumentId : null)) {
                    return instrument;
                }
                if (curried == null) {
                    curried = instrument;
                } else if (instrument.sortRank > curried.sortRank) {
                    // Strict comparisons keep the earlier instrument on an exact tie.
                    curried = instrument;
                } else if (instrument.sortRank == curried.sortRank && instrument.sortTime > curried.sortTime) {
                    curried = instrument;
                }
            }
        }
        if (curried != null) {
            return curried;
        }
        return instruments.get(0);
    }

    /**
     * Mirrors the manager's state. State 1 marks it busy. State 0 with no choice yet triggers a
     * default pick. Any other value only clears the busy flag, and the views are redrawn in every
     * case.
     */
    final void refreshInstrumentState() {
        int i = this.instrumentManager.state;
        boolean z = false;
        if (i == 1) {
            z = true;
        }
        this.instrumentBusy = z;
        if (i == 0 && this.paymentInstrument == null) {
            this.paymentInstrument = selectDefaultInstrument(this.presenter, this.instrumentManager.instruments);
        }
        updateViews();
    }
}
