package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a title and message for a failure reason from 1 to 6; any other reason throws when the
 * dialog is built.
 */
public final class ErrorDialogFragment extends BaseDialogFragment implements
		android.content.DialogInterface.OnClickListener {
	public static ErrorDialogFragment newInstance(int reason) {
		ErrorDialogFragment dialog = new ErrorDialogFragment();
		Bundle args = new Bundle();
		// The reason travels in the arguments so it survives fragment recreation.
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
		builder = new AlertDialog.Builder(getContext(), 2131886273);
		switch (getArguments().getInt("arg_reason")) {
		default:
			// Capacity 23 fits "Bad reason: " (12 chars) plus the longest int, "-2147483648" (11
			// chars).
			throw new IllegalArgumentException((new StringBuilder(23))
					.append("Bad reason: ")
					.append(getArguments().getInt("arg_reason")).toString());
		case 2:
			titleId = 2131820972;
			break;

		case 1:
			titleId = 2131820975;
			break;

		case 3:
			titleId = 2131820977;
			break;

		case 5:
			titleId = 2131820979;
			break;

		case 4:
			titleId = 2131820982;
			break;

		case 6:
			titleId = 2131820984;
			break;
		}
		switch (getArguments().getInt("arg_reason")) {
		default:
			throw new IllegalArgumentException((new StringBuilder(23))
					.append("Bad reason: ")
					.append(getArguments().getInt("arg_reason")).toString());
		case 2:
			messageId = 2131820970;
			break;

		case 1:
			messageId = 2131820973;
			break;

		case 3:
			messageId = 2131820976;
			break;

		case 5:
			messageId = 2131820978;
			break;

		case 4:
			messageId = 2131820981;
			break;

		case 6:
			messageId = 2131820983;
			break;
		}
		// Only reasons 1 and 2 get their own button label; the rest use the system OK.
		switch (getArguments().getInt("arg_reason")) {
		default:
			buttonId = android.R.string.ok;
			break;

		case 1:
			buttonId = 2131820974;
			break;

		case 2:
			buttonId = 2131820971;
			break;
		}
		// The single button is negative and just dismisses; it reports nothing back.
		return builder.setTitle(titleId).setMessage(messageId)
				.setNegativeButton(buttonId, this).create();
	}
}
