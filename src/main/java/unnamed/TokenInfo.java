package unnamed;

import com.google.protos.paymentfraud.mobile.Mi12Mobile;

import java.io.IOException;

/**
 * Message with one optional string field, number 1. Bit 0x01 of bits records whether it was
 * present.
 */
public final class TokenInfo extends dua implements dvu {

  private static final long serialVersionUID = 0L;


  public static final dwe<TokenInfo> PARSER = new TokenInfoParser();

  @Override
  protected final dvq a(dud parent) {
    return new TokenInfoBuilder(parent);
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


  TokenInfo(dub<?> builder) {
    super(builder);
  }
  
  /**
   * An absent token reads as the empty string.
   */
  private TokenInfo() {
    this.tokenValue = "";
  }

  @Override
  public final dxc f() {
    return Q;
  }
  
  TokenInfo(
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
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 = field 1 × 8 + 2, the same field number a(dpa) writes for tokenValue.
            case 10: {
              dot bs = input.c();
              bits |= 0x00000001;
              this.tokenValue = bs;
              break;
            }
            default: {
              // A false return ends the loop the same way tag 0 does.
              if (!a(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (dvb e) {
        // Attaching this lets a caller keep the token if it was read before the failure.
        e.a = this;
        throw e;
      } catch (IOException e) {
        dvb wrapped = new dvb(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure, so a partial message still has Q set.
        Q = unknownFields.b();
        B();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final dwe<TokenInfo> p() {
    return PARSER;
  }
  volatile Object tokenValue;

  static final TokenInfo DEFAULT_INSTANCE = new TokenInfo();

  @Override
  protected final dui p_() {
    return Mi12Mobile.rawAccessorTable
        .a(
            TokenInfo.class,
            TokenInfoBuilder.class);
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean s_() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing ever sets 0, so this always returns true.
    memoizedIsInitialized = 1;
    return true;
  }
  int bits;

  
  @Override
  public final void a(dpa output) throws cce {
    if ((bits & 0x00000001) == 0x00000001) {
      dua.a(output, 1, this.tokenValue);
    }
    Q.a(output);
  }

  @Override
  public final int b() {
    // A value other than -1 in a is returned as is, so the sum is computed once per instance.
    int size = this.a;
    if (size != -1) return size;

    size = 0;
    if ((bits & 0x00000001) == 0x00000001) {
      size += dua.a(1, this.tokenValue);
    }
    size += Q.b();
    this.a = size;
    return size;
  }



  public static TokenInfoBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  
  /**
   * The default instance has nothing to merge, so it gets a plain new builder.
   */
  public final TokenInfoBuilder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new TokenInfoBuilder() : new TokenInfoBuilder().mergeFromTokenInfo(this);
  }

  public static TokenInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }



  @Override
  public final dvp t() {
    return DEFAULT_INSTANCE;
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
