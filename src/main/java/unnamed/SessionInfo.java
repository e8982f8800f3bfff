package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

/**
 * Message with five optional fields, numbered 1 to 5. bits records which were present, one bit per
 * field from 0x01 to 0x10.
 */
public final class SessionInfo extends dua implements dvu {

  public static SessionInfoBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
  }

  SessionInfo(dub<?> builder) {
    super(builder);
  }

  public static SessionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static final long serialVersionUID = 0L;


  /**
   * Absent fields read as empty strings, and both times read as -1, not 0.
   */
  private SessionInfo() {
    this.deviceId = "";
    this.sessionTag = "";
    this.startTime = -1L;
    this.endTime = -1L;
    this.extra = "";
  }


  @Override
  public final dxc f() {
    return Q;
  }

  /**
   * Reads tags until tag 0, or until the default branch says to stop. The fields are filled into
   * this instance in place.
   */
  SessionInfo(
      doz input,
      dtw extensionRegistry){
    this();
    try {
      dxd unknownFields =
          dxc.newBuilder();
      boolean done = false;
      try {
        // lets the checked catch clauses below compile
        if (false) {
          throw (dvb) null;
        }
        while (!done) {
          int tag = input.a();
          // Each tag is the field number times 8 plus a low type value: 10 = 1×8+2, 24 = 3×8+0, 42
          // = 5×8+2. The field numbers match those written in a(dpa).
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              dot bs = input.c();
              // A repeated field overwrites the earlier value, and its bit stays set.
              bits |= 0x00000001;
              this.deviceId = bs;
              break;
            }
            case 18: {
              dot bs = input.c();
              bits |= 0x00000002;
              this.sessionTag = bs;
              break;
            }
            case 24: {
              bits |= 0x00000004;
              this.startTime = input.f();
              break;
            }
            case 32: {
              bits |= 0x00000008;
              this.endTime = input.f();
              break;
            }
            case 42: {
              dot bs = input.c();
              bits |= 0x00000010;
              this.extra = bs;
              break;
            }
            default: {
              if (!a(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (dvb e) {
        // The partly read message rides on the exception so mergeFromStream can keep the fields
        // read before the failure.
        e.a = this;
        throw e;
      } catch (IOException e) {
        // IOException is rewrapped so callers see one exception type carrying the partial message.
        dvb wrapped = new dvb(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure, so even a partial message has Q set.
        Q = unknownFields.b();
        B();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }



  static final dwe<SessionInfo> PARSER = new SessionInfoParser();


  @Override
  public final dwe<SessionInfo> p() {
    return PARSER;
  }

  /**
   * Object so the field can hold either the String default or the dot read from input.
   */
  volatile Object deviceId;
  int bits;
  volatile Object sessionTag;
  long startTime;
  long endTime;
  volatile Object extra;

  @Override
  protected final dui p_() {
    return Mi12Mobile.installedPackageAccessorTable
        .a(
            SessionInfo.class,
            SessionInfoBuilder.class);
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean s_() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing here ever sets 0, so this always returns true.
    memoizedIsInitialized = 1;
    return true;
  }


  @Override
  public final void a(dpa output) throws cce {
    // Fields go out in field-number order, then Q. b() must count the same fields under the same
    // bits.
    if ((bits & 0x00000001) == 0x00000001) {
      dua.a(output, 1, this.deviceId);
    }
    if ((bits & 0x00000002) == 0x00000002) {
      dua.a(output, 2, this.sessionTag);
    }
    if ((bits & 0x00000004) == 0x00000004) {
      output.a(3, this.startTime);
    }
    if ((bits & 0x00000008) == 0x00000008) {
      output.a(4, this.endTime);
    }
    if ((bits & 0x00000010) == 0x00000010) {
      dua.a(output, 5, this.extra);
    }
    Q.a(output);
  }

  @Override
  public final int b() {
    // A value other than -1 in a is returned unchanged, so the sum is computed once per instance.
    int size = this.a;
    if (size != -1) return size;

    size = 0;
    if ((bits & 0x00000001) == 0x00000001) {
      size += dua.a(1, this.deviceId);
    }
    if ((bits & 0x00000002) == 0x00000002) {
      size += dua.a(2, this.sessionTag);
    }
    if ((bits & 0x00000004) == 0x00000004) {
      size += dpa.c(3, this.startTime);
    }
    if ((bits & 0x00000008) == 0x00000008) {
      size += dpa.c(4, this.endTime);
    }
    if ((bits & 0x00000010) == 0x00000010) {
      size += dua.a(5, this.extra);
    }
    size += Q.b();
    this.a = size;
    return size;
  }


  @Override
  public final dvp t() {
    return DEFAULT_INSTANCE;
  }

  
  private SessionInfoBuilder toBuilder() {
    // The default instance has nothing to merge, so it gets a plain new builder.
    return this == DEFAULT_INSTANCE
        ? new SessionInfoBuilder() : new SessionInfoBuilder().mergeFromSessionInfo(this);
  }

  @Override
  protected final dvq a(
      dud parent) {
    SessionInfoBuilder builder = new SessionInfoBuilder(parent);
    return builder;
  }

  @Override
  public final dvq q() {
    return newBuilder();
  }

  @Override
  public final dvs r() {
    return toBuilder();
  }

  @Override
  public final dvs s() {
    return newBuilder();
  }

  /**
   * Declared after PARSER, so static initialization creates it last. newBuilder relies on it being
   * set.
   */
  private static final SessionInfo DEFAULT_INSTANCE = new SessionInfo();

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
