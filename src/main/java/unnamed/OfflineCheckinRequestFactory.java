/*
 * Builds the parts of an offline check-in. createCheckinRequest obtains a one-time code through
 * the client identity's OTP client and puts it in a ConsumerRequestBody, and
 * createEncryptedRequest fills an EncryptedRequest envelope with the next offline consumer id.
 * encryptRequest then serialises the body, encrypts it with a fresh IV and stores the ciphertext
 * and IV on the envelope as Base64. Both create methods return null when a required value is
 * missing, so callers have to check each result before encrypting.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.gms.auth.firstparty.dataservice.OtpRequest;
import com.google.android.gms.auth.firstparty.dataservice.OtpResponse;

import javax.crypto.spec.IvParameterSpec;

/**
 * Builds terminal request bodies carrying a one-time code, plus the encrypted envelope tagged
 * with an offline consumer id.
 */
public final class OfflineCheckinRequestFactory {
    public final RequestMetaDataFactory requestMetaDataFactory;
    private final ClientAppIdentity clientIdentity;
    private final OfflineCrypter crypter;
    private final OfflineCredentialsManager credentialsManager;
    private final ConsumerManager settings;

    public static OfflineCheckinRequestFactory create(Context context) {
        return new OfflineCheckinRequestFactory(context);
    }

    private OfflineCheckinRequestFactory(Context context) {
        // Each collaborator is resolved from the context here, including a new OfflineCrypter, so
        // every factory holds its own crypter built from the settings as they are at this moment.
        this(RequestMetaDataFactory.getInstance(context), OfflineCredentialsManager.getInstance(context), new ClientAppIdentity(context), OfflineCrypter.create(context), ConsumerManager.getInstance(context));
    }

    private OfflineCheckinRequestFactory(RequestMetaDataFactory requestMetaDataFactory, OfflineCredentialsManager offlineCredentialsManager, ClientAppIdentity clientAppIdentity, OfflineCrypter offlineCrypter, ConsumerManager optInStatus) {
        this.requestMetaDataFactory = requestMetaDataFactory;
        this.clientIdentity = clientAppIdentity;
        this.crypter = offlineCrypter;
        this.credentialsManager = offlineCredentialsManager;
        this.settings = optInStatus;
    }

    public final void encryptRequest(ConsumerRequestBody checkinRequest, EncryptedRequest encryptedRequest) {
        OfflineCrypter offlineCrypter = this.crypter;
        // Sixteen bytes match the AES block size, which the CBC transformation in OfflineCrypter
        // requires for its IV; a new IV is drawn on every call.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(offlineCrypter.random.generateSeed(16));
        // Flag 2 is Base64.NO_WRAP, so the ciphertext is one line with no line breaks.
        String payload = Base64.encodeToString(this.crypter.encrypt(Identifiable.toByteArray(checkinRequest), ivParameterSpec), 2);
        // The IV travels beside the ciphertext so the receiving side can rebuild the same cipher,
        // and it is encoded the same NO_WRAP way.
        String iv = Base64.encodeToString(ivParameterSpec.getIV(), 2);
        encryptedRequest.encryptedPayload = payload;
        encryptedRequest.iv = iv;
    }

    public final ConsumerRequestBody createCheckinRequest() {
        String otp;
        ConsumerRequestBody checkinRequest = new ConsumerRequestBody();
        ClientAppIdentity clientAppIdentity = this.clientIdentity;
        // The code is requested for the stored account name and this app's description; execute
        // runs the call synchronously and returns its response.
        OtpRequest otpRequest = new OtpRequest(clientAppIdentity.settings.getAccountName(), clientAppIdentity.appDescription);
        OtpClient otpClient = clientAppIdentity.credentialsStore;
        OtpResponse otpResponse = otpClient.execute(new OtpCall<>(otpClient, otpRequest));
        if (otpResponse.otp == null) {
            otp = null;
        } else {
            otp = otpResponse.otp;
        }
        // A missing code ends the build with null instead of sending a body with no token.
        if (otp == null) {
            InstoreLogger.logError("OfflineCheckinRequestFactory", "Missing access code");
            return null;
        }
        checkinRequest.token = otp;
        return checkinRequest;
    }

    public final EncryptedRequest createEncryptedRequest() {
        EncryptedRequest encryptedRequest = new EncryptedRequest();
        OfflineCredentialsManager offlineCredentialsManager = this.credentialsManager;
        String accountName = this.settings.getAccountName();
        // The id is fetched before the algorithm and key checks below, so it is requested even on
        // calls that end up returning null.
        String nextOfflineConsumerId = offlineCredentialsManager.settings.nextOfflineConsumerId();
        // refresh the offline identifiers when few are left
        if (offlineCredentialsManager.settings.getOfflineConsumerCount() <= OfflineFlags.offlineIdentifiersRefreshSize.get().longValue()) {
            // With a refresh size of 5 and five ids left, an update for the account is scheduled
            // after the configured delay; this happens whether or not the checks below succeed.
            offlineCredentialsManager.scheduler.schedule(accountName, OfflineFlags.updateOfflineCredentialsAfterUseMillis.get().longValue());
        }
        // Checks run in the order algorithm, key, id, and only the first missing value is logged.
        if (this.settings.getCipherAlgorithm() == null) {
            InstoreLogger.logError("OfflineCheckinRequestFactory", "Missing offline offline encryption algorithm");
            return null;
        } else if (this.settings.offlineEncryptionKey == null) {
            InstoreLogger.logError("OfflineCheckinRequestFactory", "Missing offline offline encryption key");
            return null;
        } else if (nextOfflineConsumerId == null) {
            InstoreLogger.logError("OfflineCheckinRequestFactory", "Missing offline identifier");
            return null;
        } else {
            // The envelope leaves here holding only the consumer id; encryptRequest later adds the
            // payload and IV.
            encryptedRequest.offlineConsumerId = nextOfflineConsumerId;
            return encryptedRequest;
        }
    }
}
