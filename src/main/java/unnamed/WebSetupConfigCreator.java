/*
 * Decodes a WebSetupConfig from a Parcel holding an int at id 1 and a string at id 2, skipping any
 * other id and throwing ParcelReadException unless reading ends exactly at the end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.WebSetupConfig;

public final class WebSetupConfigCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new WebSetupConfig[size];
    }

    /**
     * A parcel holding only field 2 yields a config with int 0 and that string; one holding only
     * field 1 leaves the string null.
     */
    public static WebSetupConfig readWebSetupConfig(Parcel parcel)
    {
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
            }
        }
        // Building happens only when the last field ended exactly on the boundary.
        if (parcel.dataPosition() == end) {
            return new WebSetupConfig(intField1, stringField2);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return WebSetupConfigCreator.readWebSetupConfig(parcel);
    }
}
