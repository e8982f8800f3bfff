/*
 * Rebuilds an OtpResponse from a Parcel, reading the version from field 1 and a string from field
 * 2. The loop runs to the object's end offset and skips other ids. An overrun raises
 * ParcelReadException. createFromParcel and newArray adapt this for the Parcelable.Creator
 * contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.OtpResponse;

public final class OtpResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new OtpResponse[size];
    }

    public static OtpResponse readFromParcel(Parcel parcel) {
        int start = ParcelReader.validateObjectHeader(parcel);
        // If a field is absent, the version stays 0 and accountId stays null.
        int otpResponseVersionCode = 0;
        String accountId = null;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    otpResponseVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    accountId = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Example: with an end offset of 40, a parse ending at 40 succeeds, while one ending at 44
        // throws.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        return new OtpResponse(otpResponseVersionCode, accountId);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
