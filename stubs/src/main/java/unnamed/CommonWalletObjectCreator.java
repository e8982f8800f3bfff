// Stand-in for Google Play services' SafeParcel creator of CommonWalletObject: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.wobs.*;

import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Objects;

public final class CommonWalletObjectCreator implements Parcelable.Creator<CommonWalletObject> {
  @Override
  public CommonWalletObject createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    String classId = null;
    String issuerName = null;
    String accountName = null;
    String accountId = null;
    String title = null;
    String header = null;
    String barcodeAlternateText = null;
    String barcodeValue = null;
    int state = 0;
    ArrayList<WalletObjectMessage> walletObjectMessages = null;
    TimeInterval validTimeInterval = null;
    ArrayList<LatLng> locations = null;
    String hexBackgroundColor = null;
    String logoText = null;
    ArrayList<LabelValueRow> labelValueRows = null;
    boolean notifyOnUpdate = false;
    ArrayList<UriData> imageUris = null;
    ArrayList<TextModuleData> textModulesData = null;
    ArrayList<UriData> linkUris = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          classId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          issuerName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          accountName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 5:
          accountId = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 6:
          title = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 7:
          header = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 8:
          barcodeAlternateText = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 9:
          barcodeValue = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 10:
          state = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 11:
          walletObjectMessages = ParcelReader.createTypedList(parcel, fieldHeader, WalletObjectMessage.CREATOR);
          break;
        case 12:
          validTimeInterval = ParcelReader.createParcelable(parcel, fieldHeader, TimeInterval.CREATOR);
          break;
        case 13:
          locations = ParcelReader.createTypedList(parcel, fieldHeader, LatLng.CREATOR);
          break;
        case 14:
          hexBackgroundColor = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 15:
          logoText = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 16:
          labelValueRows = ParcelReader.createTypedList(parcel, fieldHeader, LabelValueRow.CREATOR);
          break;
        case 17:
          notifyOnUpdate = ParcelReader.readBoolean(parcel, fieldHeader);
          break;
        case 18:
          imageUris = ParcelReader.createTypedList(parcel, fieldHeader, UriData.CREATOR);
          break;
        case 19:
          textModulesData = ParcelReader.createTypedList(parcel, fieldHeader, TextModuleData.CREATOR);
          break;
        case 20:
          linkUris = ParcelReader.createTypedList(parcel, fieldHeader, UriData.CREATOR);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new CommonWalletObject(versionCode, classId, issuerName, accountName, accountId, title, header, barcodeAlternateText, barcodeValue, state, walletObjectMessages, validTimeInterval, locations, hexBackgroundColor, logoText, labelValueRows, notifyOnUpdate, imageUris, textModulesData, linkUris);
  }

  @Override
  public CommonWalletObject[] newArray(int size) {
    return new CommonWalletObject[size];
  }
}
