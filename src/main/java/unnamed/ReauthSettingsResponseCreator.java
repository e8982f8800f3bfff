/*
 * Rebuilds a ReauthSettingsResponse from a Parcel. It reads a version, an int result, and nested
 * PasswordSettings and PinSettings objects by field id up to the object's end offset. Each nested
 * object is decoded by its own class's CREATOR within this parse. Unknown ids are skipped, and an
 * overrun throws.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PasswordSettings;
import com.google.android.gms.auth.firstparty.dataservice.PinSettings;
import com.google.android.gms.auth.firstparty.dataservice.ReauthSettingsResponse;

public final class ReauthSettingsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ReauthSettingsResponse[size];
    }

    public static ReauthSettingsResponse readFromParcel(Parcel parcel) {
        PasswordSettings passwordSettings = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        PinSettings pinSettings = null;
        // reauthResult defaults to 0, so an absent field 2 looks the same as a written 0.
        int reauthResult = 0;
        int reauthSettingsResponseVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    reauthSettingsResponseVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    reauthResult = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    // The nested settings stay null when their fields are missing. Each one is
                    // read with its class's CREATOR, which consumes its own bytes inside this
                    // object's range.
                    passwordSettings = ParcelReader.createParcelable(parcel, fieldHeader, PasswordSettings.CREATOR);
                    break;
                case 4:
                    pinSettings = ParcelReader.createParcelable(parcel, fieldHeader, PinSettings.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Example: with an end offset of 150, a parse ending at 150 builds the response, while one
        // ending at 152 throws.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 4.
        return new ReauthSettingsResponse(reauthSettingsResponseVersionCode, reauthResult, passwordSettings, pinSettings);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
