/*
 * Pipeline step that lets the user pick an existing image through a GET_CONTENT chooser. On
 * success it logs the choice, stores the image's Uri in the host's process state and finishes.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.instore.common.InstoreLogger;

final class GalleryPhotoChooser extends PhotoProcess{
  @Override
  public final void run() {
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.setType("image/*");

      try {
          // Request code 2000 is the only one onActivityResult acts on.
          startActivityForResult(intent, 2000);
      } catch (ActivityNotFoundException e) {
          InstoreLogger.logWarningWithError("ChoosePhotoUtils",
                  "No choose photo activity available", e);
          // No app can handle the request, so the step fails with code 4.
          fail(4);
      }
  }
	
	@Override
	public final void onActivityResult(int i, Intent intent) {
		if (i == 2000) {
			Uri uri = null;
			// A null result Intent is handled like an Intent with no data: both leave uri null and
			// fail the step with code 3.
			if (intent != null) {
				Uri uri1 = intent.getData();
				if (uri1 == null) {
					uri = null;
				} else {
					uri = uri1;
				}
			}
			if (uri == null) {
				InstoreLogger.logWarning("ChoosePhotoUtils", "No photo was returned from the choose photo intent");
				fail(3);
			} else {
				Context context = this.context;
				HelpRequestBuilder helprequestbuilder = new HelpRequestBuilder(this.context);

				// Logs event type 36, with photo source 1, before the Uri is stored.
				helprequestbuilder.logEvent.eventType = 36;
				helprequestbuilder.logEvent.photoSelection = new PhotoSelectionInfo();
				helprequestbuilder.logEvent.photoSelection.source = 1;
				EventLogger.logEventForContext(context, helprequestbuilder.build());

				// Set before finish() so the next step can read existingPhotoUri.
				host.getProcessState().existingPhotoUri = uri;
				finish();
			}
		}
	}
}
