/*
 * Rebuilds a TokenRequest from a Parcel of header-tagged fields numbered 1 to 15. readFromParcel
 * gets the end offset from the object header and fills one local per id in whatever order the
 * fields arrive. It then checks that reading stopped exactly at that offset and passes every value
 * to the constructor. createFromParcel delegates to readFromParcel, and newArray gives typed
 * arrays for parcelled lists.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.TokenRequest;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;
import com.google.android.gms.auth.firstparty.shared.FACLConfig;
import com.google.android.gms.auth.firstparty.shared.PACLConfig;

public final class TokenRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TokenRequest[size];
    }

    /**
     * Reads a TokenRequest. Unlike the other strings, fields 9 and 15 default to the non-null
     * values below when absent. extraFields defaults to an empty Bundle, and the other objects
     * default to null. Unknown ids are skipped, and the last repeated id wins.
     */
    public static TokenRequest readFromParcel(Parcel parcel) {
        // start is the end offset of this object, used as the loop bound and in the final check.
        int start = ParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        String scope = null;
        Bundle extraFields = new Bundle();
        FACLConfig faclConfig = null;
        PACLConfig paclConfig = null;
        boolean context = false;
        boolean includeEmail = false;
        // The unknown-consent value is used when field 9 is missing.
        String softRevokeAccountName = "UNKNOWN";
        AppDescription appDescription = null;
        CaptchaSolution captchaSolution = null;
        boolean skipPasswordCheck = false;
        boolean diagnosticMode = false;
        boolean isCanaryApk = false;
        // Field 15's default literal is passed through to the constructor unchanged when the field
        // is absent.
        String signature = "com.google";
        int tokenRequestVersionCode = 0;
        // Each pass consumes one whole field, so the position advances until it reaches or passes
        // the end offset.
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    tokenRequestVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    accountName = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    scope = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    extraFields = ParcelReader.createBundle(parcel, fieldHeader);
                    break;
                case 5:
                    // FACLConfig and PACLConfig are each decoded by their own CREATOR within this
                    // object's bounds.
                    faclConfig = ParcelReader.createParcelable(parcel, fieldHeader, FACLConfig.CREATOR);
                    break;
                case 6:
                    paclConfig = ParcelReader.createParcelable(parcel, fieldHeader, PACLConfig.CREATOR);
                    break;
                case 7:
                    context = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 8:
                    includeEmail = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 9:
                    softRevokeAccountName = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 10:
                    appDescription = ParcelReader.createParcelable(parcel, fieldHeader, AppDescription.CREATOR);
                    break;
                case 11:
                    captchaSolution = ParcelReader.createParcelable(parcel, fieldHeader, CaptchaSolution.CREATOR);
                    break;
                case 12:
                    skipPasswordCheck = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 13:
                    diagnosticMode = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 14:
                    isCanaryApk = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 15:
                    signature = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    // Ids outside 1 to 15 are skipped, so extra fields do not stop the parse.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Example: with an end offset of 300, a last field ending at 300 builds the request, while
        // one ending at 308 throws.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 15 in order, so fields 9 and 15 reach the
        // constructor as their defaults when absent.
        return new TokenRequest(tokenRequestVersionCode, accountName, scope, extraFields, faclConfig, paclConfig, context, includeEmail, softRevokeAccountName, appDescription, captchaSolution, skipPasswordCheck, diagnosticMode, isCanaryApk, signature);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
