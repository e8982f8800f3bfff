/*
 * Shows an alert for a photo rejection reason that is passed as an int in the fragment arguments.
 * newInstance stores the reason under "arg_reason". onCreateDialog reads it three times, to pick a
 * title, a message and a button label, and the dialog's single negative button only dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.R;

public final class ErrorDialogFragment extends BaseDialogFragment implements
		android.content.DialogInterface.OnClickListener {
	public static ErrorDialogFragment newInstance(int reason) {
		ErrorDialogFragment dialog = new ErrorDialogFragment();
		Bundle args = new Bundle();
		args.putInt("arg_reason", reason);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		int buttonId;
		int titleId;
		AlertDialog.Builder builder;
		int messageId;
		builder = new AlertDialog.Builder(getContext(), R.style.Theme_Instore_Dialog_Alert);
		// Valid reasons are 1 to 6. Any other value, such as 7, throws IllegalArgumentException
		// with "Bad reason: 7", so a bad argument fails when the dialog is built, not when the
		// fragment is created.
		switch (getArguments().getInt("arg_reason")) {
		default:
			throw new IllegalArgumentException((new StringBuilder(23))
					.append("Bad reason: ")
					.append(getArguments().getInt("arg_reason")).toString());
		case 2:
			titleId = R.string.photo_error_many_faces_title;
			break;

		case 1:
			titleId = R.string.photo_error_no_face_title;
			break;

		case 3:
			titleId = R.string.photo_error_face_small_title;
			break;

		case 5:
			titleId = R.string.photo_error_dark_title;
			break;

		case 4:
			titleId = R.string.photo_error_blurry_title;
			break;

		case 6:
			titleId = R.string.photo_error_rejected_title;
			break;
		}
		// Uses the same reason codes as the title switch, so adding a reason means adding a case
		// to both switches, or the second one throws.
		switch (getArguments().getInt("arg_reason")) {
		default:
			throw new IllegalArgumentException((new StringBuilder(23))
					.append("Bad reason: ")
					.append(getArguments().getInt("arg_reason")).toString());
		case 2:
			messageId = R.string.photo_error_many_faces_message;
			break;

		case 1:
			messageId = R.string.photo_error_no_face_message;
			break;

		case 3:
			messageId = R.string.photo_error_face_small_message;
			break;

		case 5:
			messageId = R.string.photo_error_dark_message;
			break;

		case 4:
			messageId = R.string.photo_error_blurry_message;
			break;

		case 6:
			messageId = R.string.photo_error_rejected_message;
			break;
		}
		// Only reasons 1 and 2 get their own button text; reasons 3 to 6 fall back to the platform
		// OK label. Although the button is negative, clicking it only dismisses the dialog through
		// onClick.
		switch (getArguments().getInt("arg_reason")) {
		default:
			buttonId = android.R.string.ok;
			break;

		case 1:
			buttonId = R.string.photo_error_retake;
			break;

		case 2:
			buttonId = R.string.photo_error_choose_another;
			break;
		}
		return builder.setTitle(titleId).setMessage(messageId)
				.setNegativeButton(buttonId, this).create();
	}
}
