/*
 * Value type pairing a label string resource ID with the PendingIntent to launch for recovery.
 * equals and hashCode combine both fields, so ProximityUserError's own equality depends on them.
 * It is not parcelable itself; ProximityUserError writes and reads its two fields.
 */
package unnamed;

import android.app.PendingIntent;

public final class RecoveryAction {
    public final int labelResId;
    public final PendingIntent intent;

    public RecoveryAction(int labelResId, PendingIntent intent) {
        this.labelResId = labelResId;
        this.intent = intent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RecoveryAction recoveryAction = (RecoveryAction) obj;
        return ParcelReader.equal(Integer.valueOf(this.labelResId), Integer.valueOf(recoveryAction.labelResId)) && ParcelReader.equal(this.intent, recoveryAction.intent);
    }

    @Override
    public final int hashCode() {
        return ParcelReader.hashCodeOf(Integer.valueOf(this.labelResId), this.intent);
    }
}
