/*
 * Decodes a WebSetupConfigRequest from a Parcel holding an int at id 1 and an AppDescription at id
 * 2, skipping any other id. The request is built only when reading ends exactly at the end
 * position; otherwise ParcelReadException is thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.WebSetupConfigRequest;
import com.google.android.gms.auth.firstparty.shared.AppDescription;

public final class WebSetupConfigRequestCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new WebSetupConfigRequest[size];
    }

    /**
     * If field 2 is absent, the request is built with a null AppDescription; if field 1 is absent,
     * its int is 0.
     */
    public static WebSetupConfigRequest readWebSetupConfigRequest(Parcel parcel)
    {
        AppDescription appDescription = null;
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
                    // The nested AppDescription is decoded through its own CREATOR inside this
                    // object's span, so an overrun there also fails the end check below.
                    appDescription = ParcelReader.createParcelable(parcel, header, AppDescription.CREATOR);
            }
        }
        if (parcel.dataPosition() == end) {
            return new WebSetupConfigRequest(intField1, appDescription);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return WebSetupConfigRequestCreator.readWebSetupConfigRequest(parcel);
    }
}
