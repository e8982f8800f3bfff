/*
 * Copies the image at a given Uri into owner.destinationUri on a worker thread, running the bytes
 * through owner.imageProcessor on the way. It then reports back on the main thread. On success it
 * stores destinationUri in the host's process state, if there is a host, and calls finish(); any
 * failure calls fail(3).
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CopyImageTask extends AsyncTask {

	private final ImageCopyProcess copyProcess;
	private ImageCopyProcess owner;
	
	@Override
	public final Object doInBackground(Object[] params) {
		return copyImage((Uri[]) params);
	}
	
	@Override
	public final void onPostExecute(Object obj) {
		boolean ret = ((Boolean)obj).booleanValue();
		if(!ret){
			owner.fail(3);
		} else {
			ImageCopyProcess process = owner;
			// Only record the destination when a host is attached
			if(process.host != null){
				process.host.getProcessState().existingPhotoLocalCopyUri = process.destinationUri;
			}
			copyProcess.finish();
		}
	}
	
	public CopyImageTask(ImageCopyProcess owner, ImageCopyProcess copyProcess) {
		this.owner = owner;
		this.copyProcess = copyProcess;
	}

	/**
	 * Only params[0] is read. The destination is opened in "rw" mode through the same
	 * ContentResolver as the source.
	 */
	private Boolean copyImage(Uri... params) {
		FileOutputStream fos = null;
		InputStream is = null;
		boolean ret = false;
		boolean copied = false;
		
		try {
			ContentResolver cr = owner.context.getContentResolver();
			is = cr.openInputStream(params[0]);
			AssetFileDescriptor afd = cr.openAssetFileDescriptor(owner.destinationUri, "rw");
			fos = afd.createOutputStream();
			// The whole source is read into memory first, so transformImage always works on the
			// complete file.
			byte[] contentBytes = ParcelReader.readFully(is);
			byte[] outBytes = owner.imageProcessor.transformImage(owner.context,
					contentBytes);
			

			fos.write(outBytes);
			// copied becomes true only after the write returns. An IOException from any earlier
			// step, including opening either stream, leaves it false.
			copied = true;
			
		} catch (IOException ioe) {
			InstoreLogger.logWarningWithError("CopyImageForCroppingProcess",
					"IOException while copying uncropped profile photo", ioe);
		} finally {
      // Both streams are always closed, even if the first close fails
      if(!ParcelReader.closeQuietly(is) | !ParcelReader.closeQuietly(fos)){
          InstoreLogger.logWarning("CopyImageForCroppingProcess", "Error while copying uncropped profile photo");
      } else {
      	// A successful copy still yields false if either stream fails to close.
      	ret = copied;
      }
		}

		return Boolean.valueOf(ret);
	}

}
