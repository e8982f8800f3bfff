package unnamed;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The service UUIDs and service data of a raw BLE advertisement, for scans whose callback gives
 * only the bytes. The advertisement is a run of [length][type][data] structures; 16- and 32-bit
 * UUIDs are short forms of the Bluetooth base UUID, and all UUIDs are little-endian.
 */
public final class ScanRecordParser {
  private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;
  private static final long BASE_UUID_MSB_LOW = 0x1000L;

  /** Advertised service UUIDs, or null when the record names none. */
  public final List<ParcelUuid> serviceUuids;
  /** Service data by service UUID; empty when the record has none. */
  public final Map<ParcelUuid, byte[]> serviceData;

  private ScanRecordParser(List<ParcelUuid> serviceUuids, Map<ParcelUuid, byte[]> serviceData) {
    this.serviceUuids = serviceUuids;
    this.serviceData = serviceData;
  }

  /** A truncated or malformed record keeps what was read before the fault. */
  public static ScanRecordParser parse(byte[] record) {
    List<ParcelUuid> uuids = new ArrayList<ParcelUuid>();
    Map<ParcelUuid, byte[]> data = new HashMap<ParcelUuid, byte[]>();
    int pos = 0;
    while (record != null && pos < record.length) {
      int length = record[pos] & 0xFF;
      // A zero length ends the significant part; the rest is padding.
      if (length == 0 || pos + length >= record.length) {
        break;
      }
      int type = record[pos + 1] & 0xFF;
      int start = pos + 2;
      int dataLength = length - 1;
      switch (type) {
        case 0x02: case 0x03:
          addUuids(uuids, record, start, dataLength, 2);
          break;
        case 0x04: case 0x05:
          addUuids(uuids, record, start, dataLength, 4);
          break;
        case 0x06: case 0x07:
          addUuids(uuids, record, start, dataLength, 16);
          break;
        case 0x16: case 0x20: case 0x21: {
          int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
          if (dataLength >= uuidLength) {
            data.put(readUuid(record, start, uuidLength),
                Arrays.copyOfRange(record, start + uuidLength, start + dataLength));
          }
          break;
        }
        default:
          break;
      }
      pos += length + 1;
    }
    return new ScanRecordParser(uuids.isEmpty() ? null : uuids, data);
  }

  private static void addUuids(List<ParcelUuid> uuids, byte[] record, int start, int length,
      int uuidLength) {
    for (int i = 0; i + uuidLength <= length; i += uuidLength) {
      uuids.add(readUuid(record, start + i, uuidLength));
    }
  }

  private static ParcelUuid readUuid(byte[] record, int start, int uuidLength) {
    if (uuidLength == 16) {
      long lsb = 0;
      long msb = 0;
      for (int i = 7; i >= 0; i--) {
        lsb = (lsb << 8) | (record[start + i] & 0xFF);
        msb = (msb << 8) | (record[start + 8 + i] & 0xFF);
      }
      return new ParcelUuid(new UUID(msb, lsb));
    }
    long shortUuid = 0;
    for (int i = uuidLength - 1; i >= 0; i--) {
      shortUuid = (shortUuid << 8) | (record[start + i] & 0xFF);
    }
    return new ParcelUuid(new UUID((shortUuid << 32) | BASE_UUID_MSB_LOW, BASE_UUID_LSB));
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ScanRecord{serviceUuids=").append(serviceUuids)
        .append(", serviceData={");
    String separator = "";
    for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
      sb.append(separator).append(entry.getKey()).append('=')
          .append(Arrays.toString(entry.getValue()));
      separator = ", ";
    }
    return sb.append("}}").toString();
  }
}
