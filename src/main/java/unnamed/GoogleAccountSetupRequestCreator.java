/*
 * Rebuilds a GoogleAccountSetupRequest from a Parcel laid out as header-tagged fields.
 * createFromParcel hands off to readFromParcel, and newArray supplies typed arrays for parcelled
 * lists. readFromParcel gets the object's end offset from the header and reads one tagged field at
 * a time up to that offset. It then passes every value to the constructor in field-id order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.GoogleAccountSetupRequest;
import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.AppDescription;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

/**
 * This is a raw Parcelable.Creator, so createFromParcel returns Object and callers cast the
 * result.
 */
public final class GoogleAccountSetupRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int arrayLength) {
        return new GoogleAccountSetupRequest[arrayLength];
    }

    /**
     * Fields may arrive in any order, and each one only overwrites its own local. An id that never
     * appears keeps the default set below.
     */
    public static GoogleAccountSetupRequest readFromParcel(Parcel in) {
        int marker = ParcelReader.validateObjectHeader(in);
        // Defaults to an empty Bundle rather than null, so a parcel without field 2 still yields a
        // non-null bundle. Strings and nested objects that are never read stay null, booleans stay
        // false and the version stays 0.
        Bundle optionalParameters = new Bundle();
        boolean returnPath = false;
        boolean requestVisitWebSignup = false;
        boolean allowUnknownDomains = false;
        String givenName = null;
        String familyName = null;
        String birthMonth = null;
        String birthDay = null;
        boolean allowEmailByUs = false;
        boolean isFederationEndpoint = false;
        boolean promoteAccount = false;
        String email = null;
        AppDescription appDescription = null;
        AccountCredentials accountCredentials = null;
        CaptchaSolution captchaSolution = null;
        String androidId = null;
        String token = null;
        int accountSetupRequestVersionCode = 0;
        // The loop ends once the position reaches or passes the end offset. A field read that runs
        // past it is caught by the check after the loop.
        while (in.dataPosition() < marker) {
            // The same header is passed to each read call, which uses it to consume that field's
            // value.
            int fieldHeader = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    accountSetupRequestVersionCode = ParcelReader.readInt(in, fieldHeader);
                    break;
                case 2:
                    optionalParameters = ParcelReader.createBundle(in, fieldHeader);
                    break;
                case 3:
                    returnPath = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 4:
                    requestVisitWebSignup = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 5:
                    allowUnknownDomains = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 6:
                    givenName = ParcelReader.createString(in, fieldHeader);
                    break;
                case 7:
                    familyName = ParcelReader.createString(in, fieldHeader);
                    break;
                case 8:
                    birthMonth = ParcelReader.createString(in, fieldHeader);
                    break;
                case 9:
                    birthDay = ParcelReader.createString(in, fieldHeader);
                    break;
                case 10:
                    allowEmailByUs = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 11:
                    isFederationEndpoint = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 12:
                    promoteAccount = ParcelReader.readBoolean(in, fieldHeader);
                    break;
                case 13:
                    email = ParcelReader.createString(in, fieldHeader);
                    break;
                case 14:
                    // Nested objects are decoded by their own class's CREATOR, so their inner
                    // layout is set by those classes and not here.
                    appDescription = ParcelReader.createParcelable(in, fieldHeader, AppDescription.CREATOR);
                    break;
                case 15:
                    accountCredentials = ParcelReader.createParcelable(in, fieldHeader, AccountCredentials.CREATOR);
                    break;
                case 16:
                    captchaSolution = ParcelReader.createParcelable(in, fieldHeader, CaptchaSolution.CREATOR);
                    break;
                case 17:
                    androidId = ParcelReader.createString(in, fieldHeader);
                    break;
                case 18:
                    token = ParcelReader.createString(in, fieldHeader);
                    break;
                // Any id outside 1 to 18 is skipped rather than rejected, so extra fields do not
                // stop the parse.
                default:
                    ParcelReader.skipUnknownField(in, fieldHeader);
                    break;
            }
        }
        // Example: with an end offset of 200, a last field ending at 200 builds the request. One
        // ending at 204 leaves the position past the end, and the method throws.
        if (in.dataPosition() == marker) {
            // Constructor arguments follow field ids 1 to 18 in order, so a new field needs both a
            // switch case and a slot here.
            return new GoogleAccountSetupRequest(accountSetupRequestVersionCode, optionalParameters, returnPath, requestVisitWebSignup, allowUnknownDomains, givenName, familyName, birthMonth, birthDay, allowEmailByUs, isFederationEndpoint, promoteAccount, email, appDescription, accountCredentials, captchaSolution, androidId, token);
        }
        throw new ParcelReadException("Overread allowed size end=" + marker, in);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
