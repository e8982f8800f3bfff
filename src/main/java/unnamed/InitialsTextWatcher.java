package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.apps.instore.consumer.R;

final class InitialsTextWatcher implements TextWatcher {
  private EditInfoFragment owner;
  private boolean firstInitial; //true for an initial field, false for the name
  private int maxLength;
  private EditText editText;

  public InitialsTextWatcher(EditInfoFragment owner, EditText edit, boolean firstInitial) {
    this.owner = owner;
    this.firstInitial = firstInitial;
    // Initial fields hold one letter; the name field holds up to 20 characters.
    maxLength = this.firstInitial ? 1 : 20;
    this.editText = edit;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Keep only English letters, plus spaces in the name field.
    String text = editText.getText().toString();
    if (firstInitial) {
      text = text.replaceAll("[^a-zA-Z]", "");
    } else {
      text = text.replaceAll("[^a-zA-Z ]", "");
      // Only a double space at the very end collapses, and only once the text is longer than two
      // characters.
      if (text.length() > 2 && text.charAt(text.length() - 2) == ' ' && text.charAt(text.length() - 1) == ' ') {
        // Collapse a trailing double space.
        text = text.substring(0, text.length() - 1);
      }
    }

    // If the input length is too long, take the right most characters.
    text = text.length() > maxLength ? text.substring(text.length() - maxLength, text.length()) : text;

    //Trim leading spaces
    text = text.replaceAll("^\\s+", "");

    // Initials are upper case.
    if (firstInitial) {
      text = text.toUpperCase();
    }

    // Keeping the rightmost characters means typing B into a field holding A leaves just B.
    if (!editText.getText().toString().equals(text))  {
      // Only set the text when it changed, to avoid an endless loop of callbacks.
      editText.setText(text);
    }
    // The cursor always moves to the end, even when the text was left unchanged.
    editText.setSelection(text.length());

    // Any empty field, including the name, gets the enter-initial error, which hides the save item
    // below.
    if (text.isEmpty()) {
      editText.setError(this.owner.getResources().getString(R.string.enter_initial_error_msg));
    } else {
      editText.setError(null);
    }

    //This manages the save button in the action bar
    if (this.owner.saveItem != null) {
      this.owner.saveItem.setVisible(
          this.owner.firstInitialEdit.getError() == null &&
          this.owner.lastInitialEdit.getError() == null &&
          this.owner.nameEdit.getError() == null);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
