/*
 * Downloads a portrait at the fragment's thumbnail size in the background and saves it under the
 * given key and photo path. It then broadcasts a cached-photo action so listeners can reload it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment;

public final class PhotoCacheTask extends AsyncTask {
	private PortraitFragment fragment;
	private String photoPath;
	private String cacheKey;

	PhotoCacheTask(PortraitFragment portraitFragment, String photoPath1, String key) {
		fragment = portraitFragment;
		photoPath = photoPath1;
		cacheKey = key;
	}

	@Override
	protected final Object doInBackground(Object[] parameters) {

		String url = FifeNetworkImageView.resolveUrl(photoPath, fragment.thumbnailSize);
		Bitmap bitmap = PortraitFragment.downloadBitmap(url);

		// A failed download saves and broadcasts nothing, so the caller keeps showing its local
		// copy.
		if (bitmap != null) {
			fragment.photoUploader.saveBitmap(cacheKey, photoPath, bitmap);
			String action = "com.google.android.apps.instore.consumer.ui.fragment.PortraitFragment.PHOTO_CACHED";
			fragment.broadcastManager.sendBroadcast(new Intent(action));
		}

		return null;
	}

}
