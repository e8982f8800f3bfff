/*
 * Handles the confirm click of a dialog. It dismisses the dialog and asks AccountManager to
 * confirm the credentials of the account that ConsumerManager reports. It then starts an
 * AccountIntentTask to wait for the result.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

final class CredentialsConfirmListener implements DialogInterface.OnClickListener {
	private DeviceCredentialCheckProcess host;

	CredentialsConfirmListener(DeviceCredentialCheckProcess process) {
		this.host = process;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DeviceCredentialCheckProcess host = this.host;
		Context context = this.host.context;
		
    AccountManager am = (AccountManager) context.getSystemService("account");
    Account account = ConsumerManager.getInstance(context).getAccount();
    // With no activity passed, AccountManager returns the confirmation screen as an Intent in the
    // result Bundle rather than launching it, and AccountIntentTask then starts that Intent.
    AccountManagerFuture<Bundle> future = am.confirmCredentials(account, null, null, null, null);
    
    AccountIntentTask task = new AccountIntentTask(host, future);
    // The task posts its result back through onPostExecute, so it is started only from the main
    // thread.
    Preconditions.checkMainThread("AccountIntentTask must be started on the main thread");
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
}
