/*
 * Lets the user edit two single-letter initials and a display name, then stores them in
 * ConsumerManager's settings. show adds the fragment once under TAG. onCreateView fills the fields
 * from saved state or the current settings and picks a field to focus; onResume focuses it and,
 * after configurable delays, announces it for accessibility and opens the keyboard.
 * InitialsTextWatcher filters each field and toggles the save menu item. Saving through the menu
 * or the name field's Done action calls saveInitials, which writes settings that changed and
 * reports to the EditInfoListener found through ParcelReader.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.apps.instore.consumer.R;

public class EditInfoFragment extends BaseFragment implements View.OnTouchListener {
  private static String TAG = EditInfoFragment.class.getCanonicalName();
  /**
   * Delay before the focused field is announced to accessibility services, read from a config
   * flag, default 500 ms.
   */
  private static ConfigFlag<Long> focusDelayMillis =
      ConfigFlag.of("instore.consumer.ui.fragment.edit_info_fragment.focus_accessibility_delay_millis", 500L);
  /**
   * Delay before the soft keyboard opens, default 800 ms; with both defaults it comes 300 ms after
   * the announcement.
   */
  private static ConfigFlag<Long> keyboardDelayMillis =
      ConfigFlag.of("instore.consumer.ui.fragment.edit_info_fragment.keyboard_delay_millis", 800L);

  MenuItem saveItem;
  EditText firstInitialEdit;
  EditText lastInitialEdit;
  EditText nameEdit;
  /**
   * The field to focus on resume. It is set from the saved or requested selection and changes on
   * each touch, and it stays null when the selection is not 1, 2 or 3.
   */
  View focusedView;

  /**
   * A fragment already added under TAG is returned as it is and keeps the selection it was created
   * with; only a new fragment receives selected as ARG_SELECTION.
   */
  public static <T extends HostActivity & EditInfoListener> EditInfoFragment show(T t, int selected) {
    EditInfoFragment fragment = (EditInfoFragment) t.getSupportFragmentManager().findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new EditInfoFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("ARG_SELECTION", selected);
      fragment.setArguments(bundle);

      FragmentTransactionWrapper wrapper = t.getSupportFragmentManager().beginTransaction();
      wrapper.replace(R.id.root_container, fragment, TAG);
      wrapper.commit();
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Enable the options menu.
    if (!hasOptionsMenu) {
      setHasOptionsMenu(true);
      // If the fragment is already showing, the menu is rebuilt now so the save item appears.
      if (isAdded() && !isHidden()) {
        getActivity().invalidateOptionsMenu();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_edit_info, container, false);

    // Set up the first initial field.
    firstInitialEdit = (EditText) root.findViewById(R.id.firstinitial_edittext);
    firstInitialEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    firstInitialEdit.addTextChangedListener(new InitialsTextWatcher(this, firstInitialEdit, true));
    firstInitialEdit.setOnTouchListener(this);

    // Set up the last initial field.
    lastInitialEdit = (EditText) root.findViewById(R.id.lastinitial_edittext);
    lastInitialEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    lastInitialEdit.addTextChangedListener(new InitialsTextWatcher(this, lastInitialEdit, true));
    lastInitialEdit.setOnTouchListener(this);

    // Set up the name field.
    nameEdit = (EditText) root.findViewById(R.id.name_edittext);
    nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    nameEdit.setOnTouchListener(this);
    nameEdit.addTextChangedListener(new InitialsTextWatcher(this, nameEdit, false));
    nameEdit.setOnEditorActionListener(new DoneActionListener(this));

    // Restore the previous state.
    int selection;
    if (savedInstanceState != null) {
      // Restore the entered text.
      firstInitialEdit.setText(savedInstanceState.getString("leftInitial"));
      // This key must match the one written in onSaveInstanceState, or the last initial is lost on
      // recreation.
      lastInitialEdit.setText(savedInstanceState.getString("righInitial"));
      nameEdit.setText(savedInstanceState.getString("displayName"));

      // Load which field had focus.
      selection = savedInstanceState.getInt("STATE_EDIT_SELECTION", 1);
    } else {
      ConsumerManager manager = ConsumerManager.getInstance(getActivity());
      String id = manager.settings.initials;
      // The saved initials: "AB" fills A and B; a single initial leaves the last field empty.
      if (!id.isEmpty()) {
        firstInitialEdit.setText(id.substring(0, 1));
        if (id.length() > 1) {
          // Only the second character is read here, so "ABC" fills A and B and drops C.
          lastInitialEdit.setText(id.substring(1, 2));
        }
      }
      nameEdit.setText(manager.settings.displayName);

      // Select which field to focus on.
      selection = getArguments() != null ? getArguments().getInt("ARG_SELECTION", 1) : 1;
    }

    // 1 focuses the first initial, 2 the last initial, 3 the name field.
    if (selection == 1) {
      focusedView = firstInitialEdit;
    } else if (selection == 2) {
      focusedView = lastInitialEdit;
    } else if (selection == 3) {
      focusedView = nameEdit;
    }
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Nothing is scheduled unless the focus request succeeds; both runnables check isResumed, so
    // they do nothing if the fragment has paused by the time they run.
    if (focusedView != null && focusedView.requestFocus()) {
      FocusAccessibilityRunnable focusRunnable = new FocusAccessibilityRunnable(this);
      ShowKeyboardRunnable showKeyboardRunnable = new ShowKeyboardRunnable(this);

      AppEnvironment env = AppEnvironment.getInstance();
      env.mainHandler.postDelayed(focusRunnable, focusDelayMillis.get());
      env.mainHandler.postDelayed(showKeyboardRunnable, keyboardDelayMillis.get());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Save the entered text.
    outState.putString("leftInitial", firstInitialEdit.getText().toString());
    outState.putString("righInitial", lastInitialEdit.getText().toString());
    outState.putString("displayName", nameEdit.getText().toString());

    // Retain which field has focus.
    final int selection = focusedView == firstInitialEdit ? 1
        : (focusedView == lastInitialEdit ? 2
        : (focusedView == nameEdit ? 3 : 1));
    // A null focusedView is saved as 1, so after recreation the first initial gets focus.
    outState.putInt("STATE_EDIT_SELECTION", selection);

    // Call the super method.
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.fragment_edit_info, menu);

    // Item 0 is taken as the save item; it starts hidden if any field already shows an error, and
    // InitialsTextWatcher updates it as the text changes.
    saveItem = menu.getItem(0);
    saveItem.setVisible(firstInitialEdit.getError() == null &&
        lastInitialEdit.getError() == null && nameEdit.getError() == null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    if (item.getItemId() == R.id.edit_info_save) {
      saveInitials();
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Called for every MotionEvent on a field, not once per tap, so a single touch can log its
    // action several times.
    if (view == firstInitialEdit) {
      focusedView = firstInitialEdit;
      AnalyticsHelper.trackUiAction(getContext(), "FirstInitial");
    } else if (view == lastInitialEdit) {
      focusedView = lastInitialEdit;
      AnalyticsHelper.trackUiAction(getContext(), "LastInitial");
    } else if (view == nameEdit) {
      focusedView = nameEdit;
      AnalyticsHelper.trackUiAction(getContext(), "FirstName");
    }
    // Returning false lets the EditText still handle the touch itself, placing the cursor and
    // taking focus.
    return false;
  }

  final void saveInitials() {
    // Check if the initials actually changed or not
    ConsumerManager mConsumerManager = ConsumerManager.getInstance(getActivity());
    String oldInitials = mConsumerManager.settings.initials;
    String oldDisplayName = mConsumerManager.settings.copy().displayName;
    String newintial1 = String.valueOf(firstInitialEdit.getText().toString());
    String newintial2 = String.valueOf(lastInitialEdit.getText().toString());
    // Joins the two fields: "A" and "B" give "AB", while "A" and an empty field give "A".
    String newInitials = newintial2.length() != 0 ? newintial1.concat(newintial2) : new String(newintial1);

    // Settings are written only when the initials or the name text differ from the stored ones.
    if (!TextUtils.equals(oldInitials, newInitials) || !TextUtils.equals(oldDisplayName, nameEdit.getText())) {
      ConsumerSettings updatedSettings = mConsumerManager.settings.copy();
      updatedSettings.initials = newInitials;
      // The stored name is trimmed, so "Ann " is saved as "Ann".
      updatedSettings.displayName = nameEdit.getText().toString().trim();
      mConsumerManager.updateSettings(updatedSettings);
    }

    AnalyticsHelper.trackUiAction(getContext(), "InitialsSave");

    // The listener is told on every save, whether or not anything changed, and gets the untrimmed
    // name text.
    EditInfoListener listener = ParcelReader.findListener(this, EditInfoListener.class);
    listener.onInfoSaved(nameEdit.getText().toString(), newInitials);
  }
}
