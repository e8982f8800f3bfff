// Stand-in for Google Play services' SafeParcel creator of CheckFactoryResetPolicyComplianceResponse: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.*;


public final class CheckFactoryResetPolicyComplianceResponseCreator implements Parcelable.Creator<CheckFactoryResetPolicyComplianceResponse> {
  @Override
  public CheckFactoryResetPolicyComplianceResponse createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    boolean compliant = false;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          compliant = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CheckFactoryResetPolicyComplianceResponse(versionCode, compliant);
  }

  @Override
  public CheckFactoryResetPolicyComplianceResponse[] newArray(int size) {
    return new CheckFactoryResetPolicyComplianceResponse[size];
  }
}
