/*
 * Decodes a VerifyPinRequest from a Parcel: an int at id 1, strings at ids 2, 3 and 5, and an
 * android.accounts.Account at id 4 rebuilt through Account.CREATOR. Unknown ids are skipped, and
 * the request is built only when reading ends exactly at the end position.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.VerifyPinRequest;

public final class VerifyPinRequestCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new VerifyPinRequest[size];
    }

    /**
     * Missing fields stay 0 or null; for example, a parcel with ids 1 and 4 only gives the
     * constructor that int and account, with all three strings null. Constructor arguments follow
     * id order 1 to 5, whatever order the fields arrived in.
     */
    public static VerifyPinRequest readVerifyPinRequest(Parcel parcel)
    {
        Account account = null;
        String stringField5 = null;
        String stringField3 = null;
        String stringField2 = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    intField1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringField2 = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // The account is decoded in place inside this object's span, so its bytes
                    // count toward the end check below.
                    account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 5:
                    stringField5 = ParcelReader.createString(parcel, header);
            }
        }
        // Reading must stop exactly on end; a position past it means a field overran and the
        // parcel is rejected.
        if (parcel.dataPosition() == end) {
            return new VerifyPinRequest(intField1, stringField2, stringField3, account, stringField5);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return VerifyPinRequestCreator.readVerifyPinRequest(parcel);
    }
}
