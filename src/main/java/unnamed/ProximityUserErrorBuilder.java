/*
 * Mutable builder for ProximityUserError: callers set the public ID fields directly, may attach a
 * recovery action, then call build. retryable starts true and nothing outside can change it, and
 * build requires a context to have been given.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ProximityUserErrorBuilder {
    private Context context;
    public int titleResId;
    public int textResId;
    public int imageResId;
    public RecoveryAction recoveryActions;
    private boolean retryable;

    public ProximityUserErrorBuilder(Context context, ProximityUserError base) {
        // Copies title, text, image and action from base; retryable is not copied and stays true.
        this(context);
        this.titleResId = base.titleResId;
        this.textResId = base.textResId;
        this.imageResId = base.imageResId;
        this.recoveryActions = base.recoveryActions;
    }

    public ProximityUserErrorBuilder(Context context) {
        this.retryable = true;
        this.context = context;
    }

    public final ProximityUserErrorBuilder withRecoveryAction(int labelResId, Intent target) {
        AppEnvironment env = AppEnvironment.getInstance();
        Context ctx = this.context;
        // The action is attached only when the intent is non-null and resolves to at least one
        // activity; otherwise any action already set is kept as it was.
        boolean intentAvailable = target != null && !ctx.getPackageManager().queryIntentActivities(target, 0).isEmpty();
        if (intentAvailable) {
            PendingIntent pending = PendingIntent.getActivity(this.context,
                    env.requestCodeGenerator.incrementAndGet(), target, 0);
            this.recoveryActions = new RecoveryAction(labelResId, pending);
        }
        return this;
    }

    public final ProximityUserError build() {
        Preconditions.checkNotNull(this.context);
        return new ProximityUserError(this.titleResId, this.textResId, this.imageResId,
                this.recoveryActions, this.retryable);
    }
}
