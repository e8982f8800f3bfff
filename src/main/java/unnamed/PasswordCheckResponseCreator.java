/*
 * Rebuilds a PasswordCheckResponse from a Parcel: a version in field 1 and three strings in fields
 * 2 to 4. readFromParcel reads tagged fields up to the object's end offset, skips unknown ids and
 * rejects an overrun. createFromParcel and newArray wrap it for the Parcelable.Creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PasswordCheckResponse;

public final class PasswordCheckResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PasswordCheckResponse[size];
    }

    public static PasswordCheckResponse readFromParcel(Parcel parcel) {
        // The strings default to null and the version to 0. When a field repeats, the last
        // occurrence wins.
        String score = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        String warning = null;
        String signature = null;
        int passwordCheckResponseVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    passwordCheckResponseVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    score = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    warning = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    signature = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Example: with an end offset of 64, stopping at 64 builds the response, while stopping at
        // 68 throws.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 4.
        return new PasswordCheckResponse(passwordCheckResponseVersionCode, score, warning, signature);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
