/*
 * Pipeline step that checks the cropped profile photo by sending it to a portrait-validation RPC.
 * run() starts a FaceCheckTask, which calls checkFace() on a worker thread and acts on the
 * returned code on the main thread. If state is restored after the step had started, the check
 * runs again once the step is reattached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;

public final class FaceCheckProcess extends PhotoProcess {
	/**
	 * Maps the response status to a result code. For example, status 3 gives 10 and status 9 gives
	 * 16, while statuses 0 and 2 both give 9. A status with no entry, such as 1, yields null,
	 * which FaceCheckTask treats as success.
	 */
	private static final ArrayMap<Integer, Integer> codeMap;
	/**
	 * Set by restoreState when the step was already running, then cleared and acted on by
	 * onAttached.
	 */
	private boolean retryPending = false;

	static {
		ArrayMap<Integer, Integer> typefacecache = new ArrayMap<Integer, Integer>(
				6);
		codeMap = typefacecache;
		typefacecache.put(3, 10);
		codeMap.put(6, 13);
		codeMap.put(8, 14);
		codeMap.put(5, 12);
		codeMap.put(4, 11);
		codeMap.put(7, 15);
		codeMap.put(2, 9);
		codeMap.put(0, 9);
		codeMap.put(9, 16);
	}

	@Override
	public final void run() {
		new FaceCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	final Integer checkFace() {
		try {
			RpcServices service = RpcServices.getInstance(context);
			
			// Reads the cropped photo Uri from the shared process state, so an earlier step must
			// have set it.
			Bitmap bm = BitmapUtils.loadOrientedBitmap(context, host.getProcessState().croppedPhotoUri);
			bm = BitmapUtils.downscaleTo512(bm, 512);
			
			byte[] avatarImageBytes = BitmapUtils.toLowQualityBytes(bm);

			ValidatePortraitRequest validateConsumerPortraitRequestBody = new ValidatePortraitRequest();
			validateConsumerPortraitRequestBody.image = avatarImageBytes;

			RpcRequestBuilder rpcRequestBuilder = new RpcRequestBuilder();
			rpcRequestBuilder.requestType = "VALIDATE_CONSUMER_PORTRAIT";
			rpcRequestBuilder.body = validateConsumerPortraitRequestBody;
			rpcRequestBuilder.responseType = "VALIDATE_CONSUMER_PORTRAIT";
			rpcRequestBuilder.responseTemplate = new ValidatePortraitResponse();
			rpcRequestBuilder.path = "consumers/validateportrait";
			rpcRequestBuilder.method = "POST";
			rpcRequestBuilder.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
			rpcRequestBuilder.query = "performSimilarityCheck=yes";
			
			RpcRequest rpcRequest = rpcRequestBuilder.build();
			
			// sendSync blocks, so checkFace must be called off the main thread.
			RpcResponse drfmResult = service.rpcService.sendSync(rpcRequest);
			ValidatePortraitResponse response = (ValidatePortraitResponse) drfmResult.protoResponse;
			
			// A missing response body maps to 9, the same code that an IOException produces.
			return response == null ? Integer.valueOf(9) : codeMap.get(Integer.valueOf(response.status));
		} catch (IOException ioe) {
			InstoreLogger.logErrorWithError("FaceCheckProcess", ioe.getMessage(), ioe);
			return Integer.valueOf(9);
		}
	}

	@Override
	protected final void onAttached() {
		super.onAttached();
		// The check starts again from the beginning; no earlier result carries over across a
		// restore.
		if (retryPending) {
			retryPending = false;
			run();
			return;
		} else {
			return;
		}
	}

	@Override
	public final void restoreState(Bundle bundle) {
		super.restoreState(bundle);
		// started comes from the restored base state; a step that never ran stays idle after a
		// restore.
		if (started) {
			retryPending = true;
		}
	}
}
