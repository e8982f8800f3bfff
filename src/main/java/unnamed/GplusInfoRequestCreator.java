/*
 * Rebuilds a GplusInfoRequest from a Parcel. readFromParcel walks the header-tagged fields up to
 * the object's end offset and checks that it stopped exactly there. createFromParcel and newArray
 * expose this through the Parcelable.Creator contract.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.GplusInfoRequest;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

public final class GplusInfoRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int arrayLength) {
        return new GplusInfoRequest[arrayLength];
    }

    public static GplusInfoRequest readFromParcel(Parcel in) {
        int marker = ParcelReader.validateObjectHeader(in);
        CaptchaSolution captchaSolution = null;
        String email = null;
        // Absent fields keep these defaults: version 0, and a null email, captcha solution and
        // account.
        int gplusInfoRequestVersionCode = 0;
        Account account = null;
        while (in.dataPosition() < marker) {
            int fieldHeader = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    gplusInfoRequestVersionCode = ParcelReader.readInt(in, fieldHeader);
                    break;
                case 2:
                    email = ParcelReader.createString(in, fieldHeader);
                    break;
                case 3:
                    captchaSolution = ParcelReader.createParcelable(in, fieldHeader, CaptchaSolution.CREATOR);
                    break;
                case 4:
                    // The account is decoded by the platform Account.CREATOR within this object's
                    // bounds.
                    account = ParcelReader.createParcelable(in, fieldHeader, Account.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(in, fieldHeader);
                    break;
            }
        }
        // Only landing exactly on the end offset is accepted. Ending past it means the last
        // field's read went beyond the object, so the method throws.
        if (in.dataPosition() == marker) {
            // The arguments follow field ids 1 to 4 in order.
            return new GplusInfoRequest(gplusInfoRequestVersionCode, email, captchaSolution, account);
        }
        throw new ParcelReadException("Overread allowed size end=" + marker, in);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
