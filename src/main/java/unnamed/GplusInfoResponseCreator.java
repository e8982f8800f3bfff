/*
 * Rebuilds a GplusInfoResponse from a Parcel of header-tagged fields. readFromParcel reads ids 1
 * to 10 in whatever order they arrive, skips any others and stops at the object's end offset. It
 * rejects a parse that overran that offset and otherwise builds the response. createFromParcel and
 * newArray wrap it for the Parcelable.Creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.GplusInfoResponse;

public final class GplusInfoResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new GplusInfoResponse[size];
    }

    /**
     * The locals are declared in a mixed order, but the switch and the constructor both follow
     * field ids 1 to 10.
     */
    public static GplusInfoResponse readFromParcel(Parcel parcel) {
        boolean sharePhoneNumber = false;
        String pictureUrl = null;
        // start holds the end offset taken from the object header. Both the loop bound and the
        // final check compare the position against it.
        int start = ParcelReader.validateObjectHeader(parcel);
        String pictureExportUrl = null;
        String displayName = null;
        boolean isPlusUser = false;
        String profileId = null;
        String obfuscatedGaiaid = null;
        String location = null;
        // Booleans default to false, strings to null and the version to 0 when their field is
        // absent. A repeated id keeps its last value.
        boolean usePreview = false;
        int gplusInfoResponseVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    gplusInfoResponseVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    usePreview = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 3:
                    location = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    obfuscatedGaiaid = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    profileId = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 6:
                    isPlusUser = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 7:
                    sharePhoneNumber = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 8:
                    displayName = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 9:
                    pictureUrl = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 10:
                    pictureExportUrl = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Example: if the object ends at offset 96 and the final field leaves the position at 100,
        // this throws rather than returning values read from beyond the object.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments are in field-id order: 1 version, 2 usePreview, 3 location, and so on
        // through 10 pictureExportUrl.
        return new GplusInfoResponse(gplusInfoResponseVersionCode, usePreview, location, obfuscatedGaiaid, profileId, isPlusUser, sharePhoneNumber, displayName, pictureUrl, pictureExportUrl);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
