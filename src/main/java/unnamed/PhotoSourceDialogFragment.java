/*
 * Dialog that offers the camera or the gallery as the source of a profile photo. It reports the
 * choice, and any cancellation, to the enclosing ProfilePhotoFragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.instore.consumer.R;

public final class PhotoSourceDialogFragment extends BaseDialogFragment {
	@Override
	public final void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling without making a choice ends the process with code 2.
		getViewModel().endProcess(2);
	}

	final ProfilePhotoFragment getViewModel() {
		// The fragment is looked up again on each call, not cached.
		return ParcelReader.findListener(this, ProfilePhotoFragment.class);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The item order sets the indexes that PhotoSourceClickListener reads: camera is 0 and
		// gallery is 1.
		OptionItem items[] = {
				new OptionItem(this, R.drawable.ic_photo_camera, getActivity().getApplicationContext().getString(
						R.string.photo_source_camera)),
				new OptionItem(this, R.drawable.ic_photo_gallery, getActivity().getApplicationContext()
						.getString(R.string.photo_source_gallery)) };
		OptionsAdapter adapter = new OptionsAdapter(this, getActivity(), R.layout.option_row, items);
		AlertBuilder builder = new AlertBuilder(getActivity(), R.style.Theme_Instore_Dialog_Alert)
				.setAdapter(adapter, new PhotoSourceClickListener(this));
		return builder.create();
	}
}
