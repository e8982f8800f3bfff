/*
 * Declares the remote contract for account and credential operations as an IInterface-based binder
 * interface, whose calls may run in another process, so every method is declared to throw
 * RemoteException and callers must handle it on each call. Most operations take one request object
 * and return a matching response object. Several of those types are decoded from a Parcel by the
 * creators in this package, among them TokenResponse, UpdateCredentialsRequest,
 * ValidateAccountCredentialsResponse, VerifyPinRequest, VerifyPinResponse, WebSetupConfig and
 * WebSetupConfigRequest. Six methods share TokenResponse as their result type, so one decoder
 * covers all of them.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.firstparty.dataservice.AccountNameCheckRequest;
import com.google.android.gms.auth.firstparty.dataservice.AccountNameCheckResponse;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryData;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryDataRequest;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryGuidance;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryGuidanceRequest;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryUpdateRequest;
import com.google.android.gms.auth.firstparty.dataservice.AccountRecoveryUpdateResult;
import com.google.android.gms.auth.firstparty.dataservice.AccountRemovalRequest;
import com.google.android.gms.auth.firstparty.dataservice.AccountRemovalResponse;
import com.google.android.gms.auth.firstparty.dataservice.AccountSignInRequest;
import com.google.android.gms.auth.firstparty.dataservice.CheckFactoryResetPolicyComplianceRequest;
import com.google.android.gms.auth.firstparty.dataservice.CheckFactoryResetPolicyComplianceResponse;
import com.google.android.gms.auth.firstparty.dataservice.CheckRealNameRequest;
import com.google.android.gms.auth.firstparty.dataservice.CheckRealNameResponse;
import com.google.android.gms.auth.firstparty.dataservice.ClearTokenRequest;
import com.google.android.gms.auth.firstparty.dataservice.ClearTokenResponse;
import com.google.android.gms.auth.firstparty.dataservice.ConfirmCredentialsRequest;
import com.google.android.gms.auth.firstparty.dataservice.GetAndAdvanceOtpCounterResponse;
import com.google.android.gms.auth.firstparty.dataservice.GoogleAccountData;
import com.google.android.gms.auth.firstparty.dataservice.GoogleAccountSetupRequest;
import com.google.android.gms.auth.firstparty.dataservice.GplusInfoRequest;
import com.google.android.gms.auth.firstparty.dataservice.GplusInfoResponse;
import com.google.android.gms.auth.firstparty.dataservice.OtpRequest;
import com.google.android.gms.auth.firstparty.dataservice.OtpResponse;
import com.google.android.gms.auth.firstparty.dataservice.PasswordCheckRequest;
import com.google.android.gms.auth.firstparty.dataservice.PasswordCheckResponse;
import com.google.android.gms.auth.firstparty.dataservice.ReauthSettingsRequest;
import com.google.android.gms.auth.firstparty.dataservice.ReauthSettingsResponse;
import com.google.android.gms.auth.firstparty.dataservice.TokenRequest;
import com.google.android.gms.auth.firstparty.dataservice.TokenResponse;
import com.google.android.gms.auth.firstparty.dataservice.UpdateCredentialsRequest;
import com.google.android.gms.auth.firstparty.dataservice.ValidateAccountCredentialsResponse;
import com.google.android.gms.auth.firstparty.dataservice.VerifyPinRequest;
import com.google.android.gms.auth.firstparty.dataservice.VerifyPinResponse;
import com.google.android.gms.auth.firstparty.dataservice.WebSetupConfig;
import com.google.android.gms.auth.firstparty.dataservice.WebSetupConfigRequest;
import com.google.android.gms.auth.firstparty.shared.AccountCredentials;

/**
 * Implementations must also supply asBinder() from IInterface; this interface only declares
 * operations and places no checks on arguments, so any validation is up to the implementing class.
 */
public interface FirstPartyService extends IInterface {

    /**
     * Only a boolean comes back, so a caller gets no reason or further detail from the result
     * itself.
     */
    public abstract boolean addAccountWithExtras(String name, Bundle extras) throws RemoteException;

    public abstract boolean checkAccountPair(String first, String second) throws RemoteException;

    /**
     * With no arguments and no result, a caller can only learn of a failed call through
     * RemoteException or an unchecked exception.
     */
    public abstract void clearSession() throws RemoteException;

    public abstract AccountChangeEventsResponse getAccountChangeEvents(AccountChangeEventsRequest request) throws RemoteException;

    public abstract String getAccountRemoteId(Account account) throws RemoteException;

    /**
     * Unlike getOtp, which takes an OtpRequest, this is keyed by a bare account name string and
     * has its own response type.
     */
    public abstract GetAndAdvanceOtpCounterResponse getAndAdvanceOtpCounter(String accountName) throws RemoteException;

    /**
     * getSessionBundle and getSessionKey both take a name string; the first returns a Bundle and
     * the second a String.
     */
    public abstract Bundle getSessionBundle(String name) throws RemoteException;

    public abstract String getSessionKey(String name) throws RemoteException;

    /**
     * This and getGoogleAccountDataForName return the same GoogleAccountData type, one keyed by an
     * android.accounts.Account and the other by a name string, so a caller holding either form can
     * make the lookup.
     */
    public abstract GoogleAccountData getGoogleAccountData(Account account) throws RemoteException;

    public abstract GoogleAccountData getGoogleAccountDataForName(String accountName) throws RemoteException;

    public abstract GplusInfoResponse getGplusInfo(GplusInfoRequest request) throws RemoteException;

    public abstract boolean isReady() throws RemoteException;

    public abstract OtpResponse getOtp(OtpRequest request) throws RemoteException;

    /**
     * Both the request and the result type here have creators in this package,
     * WebSetupConfigRequestCreator and WebSetupConfigCreator.
     */
    public abstract WebSetupConfig getWebSetupConfig(WebSetupConfigRequest request) throws RemoteException;

    public abstract TokenResponse confirmCredentials(ConfirmCredentialsRequest request) throws RemoteException;

    public abstract PasswordCheckResponse checkPassword(PasswordCheckRequest request) throws RemoteException;

    /**
     * finishGoogleAccountSetup and setupGoogleAccount accept the same GoogleAccountSetupRequest
     * type and both yield TokenResponse, so one request object fits either call.
     */
    public abstract TokenResponse finishGoogleAccountSetup(GoogleAccountSetupRequest request) throws RemoteException;

    public abstract TokenResponse setupGoogleAccount(GoogleAccountSetupRequest request) throws RemoteException;

    /**
     * TokenResponse is the type TokenResponseCreator rebuilds from a Parcel, filling any field the
     * sender left out with a default.
     */
    public abstract TokenResponse getToken(TokenRequest request) throws RemoteException;

    public abstract ClearTokenResponse clearToken(ClearTokenRequest request) throws RemoteException;

    /**
     * Takes AccountCredentials directly rather than a request wrapper; its result type is decoded
     * by ValidateAccountCredentialsResponseCreator.
     */
    public abstract ValidateAccountCredentialsResponse validateAccountCredentials(AccountCredentials credentials) throws RemoteException;

    public abstract CheckRealNameResponse checkRealName(CheckRealNameRequest request) throws RemoteException;

    public abstract AccountRemovalResponse removeAccount(AccountRemovalRequest request) throws RemoteException;

    public abstract AccountNameCheckResponse checkAccountName(AccountNameCheckRequest request) throws RemoteException;

    /**
     * Takes no request, while fetchAccountRecoveryData returns the same AccountRecoveryData type
     * for a given AccountRecoveryDataRequest.
     */
    public abstract AccountRecoveryData getAccountRecoveryData() throws RemoteException;

    public abstract AccountRecoveryData fetchAccountRecoveryData(AccountRecoveryDataRequest request) throws RemoteException;

    public abstract AccountRecoveryGuidance fetchAccountRecoveryGuidance(AccountRecoveryGuidanceRequest request) throws RemoteException;

    public abstract AccountRecoveryUpdateResult updateAccountRecovery(AccountRecoveryUpdateRequest request) throws RemoteException;

    public abstract CheckFactoryResetPolicyComplianceResponse checkFactoryResetPolicyCompliance(CheckFactoryResetPolicyComplianceRequest request) throws RemoteException;

    /**
     * UpdateCredentialsRequest is decoded by UpdateCredentialsRequestCreator as an int, an
     * AccountCredentials and a CaptchaSolution.
     */
    public abstract TokenResponse updateCredentials(UpdateCredentialsRequest request) throws RemoteException;

    /**
     * Both VerifyPinRequest and VerifyPinResponse have creators in this package.
     */
    public abstract VerifyPinResponse verifyPin(VerifyPinRequest request) throws RemoteException;

    public abstract TokenResponse signInAccount(AccountSignInRequest request) throws RemoteException;

    public abstract ReauthSettingsResponse getReauthSettings(ReauthSettingsRequest request) throws RemoteException;
}
