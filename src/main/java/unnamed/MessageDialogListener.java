package unnamed;

/** Host of a MessageDialogFragment, told when its positive button is tapped. */
public interface MessageDialogListener {
  void onMessageDialogResult(MessageDialogFragment dialog);
}
