/*
 * Rebuilds a PasswordCheckRequest from a Parcel of header-tagged fields. readFromParcel reads four
 * strings and an AppDescription by field id until the object's end offset, skipping unknown ids.
 * It then verifies it stopped exactly on that offset before calling the constructor.
 * createFromParcel delegates here, and newArray makes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PasswordCheckRequest;
import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class PasswordCheckRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PasswordCheckRequest[size];
    }

    public static PasswordCheckRequest readFromParcel(Parcel parcel) {
        // Every string and the AppDescription default to null, and the version defaults to 0. A
        // missing field is therefore passed to the constructor as null.
        AppDescription appDescription = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        int passwordCheckRequestVersionCode = 0;
        String accountId = null;
        String encryptedPassword = null;
        String signature = null;
        String keyId = null;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    passwordCheckRequestVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    accountId = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    encryptedPassword = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    signature = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    keyId = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 6:
                    // The nested AppDescription is decoded by its own CREATOR.
                    appDescription = ParcelReader.createParcelable(parcel, fieldHeader, AppDescription.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws if the reads ran past the end offset, so values from outside this object never
        // reach the constructor.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 6 in order.
        return new PasswordCheckRequest(passwordCheckRequestVersionCode, accountId, encryptedPassword, signature, keyId, appDescription);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
