/*
 * Rebuilds an OtpRequest from a Parcel of header-tagged fields. readFromParcel loops until the
 * object's end offset, fills a local per known id and skips unknown ids. It throws if the reads
 * ended beyond that offset, and otherwise calls the constructor. createFromParcel delegates to it,
 * and newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.OtpRequest;
import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class OtpRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new OtpRequest[size];
    }

    public static OtpRequest readFromParcel(Parcel parcel) {
        boolean promoteAccount = false;
        // The field-4 byte array stays null, not empty, when the field is missing. promoteAccount
        // defaults to false.
        byte[] iv = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        AppDescription appDescription = null;
        String email = null;
        int otpRequestVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    otpRequestVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    email = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    // AppDescription is decoded through its own CREATOR inside this object's
                    // bounds.
                    appDescription = ParcelReader.createParcelable(parcel, fieldHeader, AppDescription.CREATOR);
                    break;
                case 4:
                    iv = ParcelReader.createByteArray(parcel, fieldHeader);
                    break;
                case 5:
                    promoteAccount = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws when the last read overran the end offset. A parse that stops exactly on it falls
        // through to the constructor.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 5 in order.
        return new OtpRequest(otpRequestVersionCode, email, appDescription, iv, promoteAccount);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
