/*
 * Waits off the main thread for an AccountManagerFuture and returns its "intent" result to a
 * DeviceCredentialCheckProcess on the main thread. The process either launches that intent or
 * fails.
 */
package unnamed;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

final class AccountIntentTask extends AsyncTask {
	private AccountManagerFuture future;
	private DeviceCredentialCheckProcess host;

	AccountIntentTask(DeviceCredentialCheckProcess process, AccountManagerFuture accountfuture) {
		this.host = process;
		this.future = accountfuture;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return getResultIntent();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Intent intent = (Intent) obj;
		
		// A null intent here can come from a canceled request, an IOException or
		// AuthenticatorException, or a result Bundle with no "intent" entry, and each of these
		// ends in fail(2). Otherwise the intent is started with request code 1.
		if (intent == null){
			host.fail(2);
		} else {
			host.startActivityForResult(intent, 1);
		}
	}
	
	private Intent getResultIntent(){
		Intent intent;
		
		intent = null;
		
		try {
			// getResult() blocks until the account manager answers, which is why it is called from
			// doInBackground.
			intent = (Intent) ((Bundle) future.getResult()).getParcelable("intent");
		} catch(OperationCanceledException e) {
		} catch(IOException | AuthenticatorException e){
			e.printStackTrace();
			intent = null;
		}
		
		
		return intent;
	}
}
