/*
 * Transforms image bytes before they are copied, fixing their orientation through
 * BitmapUtils.fixExifOrientation with the application context.
 */
package unnamed;

import android.content.Context;

class PhotoTransformer {
	public byte[] transformImage(Context context, byte[] imageBytes) {
		return BitmapUtils.fixExifOrientation(context.getApplicationContext(), imageBytes);
	}
}
