/*
 * Immutable, parcelable snapshot of a transaction for the home card: amount, time, type, status
 * and an optional charge. Instances come from TransactionStateBuilder through create.
 * writeToParcel must write fields in the same order the Parcel constructor reads them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TransactionState implements Parcelable {

    /**
     * The argument becomes the state's type. Status, amount, time and charge keep their defaults
     * unless set on the builder.
     */
    public static TransactionStateBuilder create(int status) {
        return new TransactionStateBuilder(status);
    }

    public static final Creator<TransactionState> CREATOR = new TransactionStateCreator();
    public final Money amount;
    public final long time;
    public final int type;
    public final int status;
    public final ConfirmChargeDetails charge;
    TransactionState(Money amount, long time, int type, int status, ConfirmChargeDetails charge) {
        this.amount = amount;
        this.time = time;
        this.type = type;
        this.status = status;
        this.charge = charge;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing either order breaks
     * restoring HomeFragment's saved state.
     */
    public TransactionState(Parcel parcel) {
        amount = ParcelReader.readParcelable(parcel, Money.class);
        time = parcel.readLong();
        type = parcel.readInt();
        status = parcel.readInt();
        charge = ParcelReader.readParcelable(parcel, ConfirmChargeDetails.class);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelReader.writeParcelable(out, amount);
        out.writeLong(time);
        out.writeInt(type);
        out.writeInt(status);
        ParcelReader.writeParcelable(out, charge);
    }

    /**
     * Returns an empty string when no amount is set, otherwise the amount formatted as currency.
     */
    public final CharSequence describe() {
        if (amount == null) {
            return "";
        }
        return CurrencyFormatter.formatAmount(amount);
    }
}
