/*
 * Picks the portrait bitmap off the main thread and hands it to the fragment on the main thread.
 * Without a portrait path the result is null. While the photo state is uploading, the local copy
 * is used. Otherwise the static email-keyed bitmap is tried first, then the disk cache. A miss on
 * both starts a PhotoCacheTask download while the local copy is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;

public final class PortraitImageLoader extends AsyncTask {
	private PortraitFragment fragment;
	private Context context;

	public PortraitImageLoader(PortraitFragment fragment1, Context context) {
		fragment = fragment1;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] parameters) {
		// The two Integer parameters are passed straight to loadPhoto as its last two arguments.
		Integer[] integers = (Integer[])parameters;
		PortraitFragment fragment1 = fragment;
		Context context1 = context;
		int i = integers[0];
		int j = integers[1];

		String photoPath = fragment1.sessionManager.settings.portrait;
		Bitmap bitmap;
		if (photoPath == null) {
			bitmap = null;
		} else {
			int resolvedPhotoType = fragment1.photoResolver.getState(fragment1.sessionManager.getAccountName());

			// While uploading (state 1) the local copy is loaded through loadPhoto, never the email-keyed
			// cache.
			if (resolvedPhotoType == 1) {
				bitmap = fragment1.loadPhoto(context1, fragment1.sessionManager.getAccountName(), i, j);
			} else  {
				String customerEmail = fragment1.sessionManager.getConsumerEmail();

				// The static cache holds a single email and bitmap pair, so switching accounts
				// misses it and falls through to the disk cache.
				if (PortraitFragment.photoCache != null && PortraitFragment.photoCache.first.equals(customerEmail)) {
					bitmap = PortraitFragment.photoCache.second;
				} else {

					Bitmap fromCache = fragment1.photoUploader.loadCachedBitmap(customerEmail, photoPath);
					bitmap = fromCache;

					String string = String.valueOf(fromCache);
					InstoreLogger.logInfo("PortraitFragment", (new StringBuilder(9 + String.valueOf(string).length())).append("fromCache").append(string).toString());

					if (fromCache != null) {
						PortraitFragment.photoCache = BitmapHolder.create(customerEmail, fromCache);
						// A disk hit becomes the static cache entry and clears lastPhoto.
						PortraitFragment.lastPhoto = null;
					} else {
						// Not cached yet: fetch it in the background and load the local copy meanwhile
						new PhotoCacheTask(fragment1, photoPath, customerEmail).executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
						bitmap = fragment1.loadPhoto(context1, fragment1.sessionManager.getAccountName(), i, j);
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object object) {
		Bitmap bitmap = (Bitmap)object;
		fragment.setPhoto(context.getResources(), bitmap);
	}

}
