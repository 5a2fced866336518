/*
 * Declares the Retrofit endpoints of the SDK's API, resolved against the base URL that ApiClient
 * sets. Service objects come from ApiClient.getApiInteface, so each call passes through its
 * domain-fallback and unescape interceptors. Template and key endpoints return raw ResponseBody
 * text, which VpnConfig fills into configurations; Gson decodes the others into model classes.
 * Several paths are declared more than once, authenticated either by an Authorization header or by
 * email and password fields.
 */
package com.renlalin.vpnsdk.rest;

import com.renlalin.vpnsdk.rest.model.AccountDetailsResponse;
import com.renlalin.vpnsdk.rest.model.AdblockResponse;
import com.renlalin.vpnsdk.rest.model.AddClientResponse;
import com.renlalin.vpnsdk.rest.model.AddKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddNPKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddWgKeyResponse;
import com.renlalin.vpnsdk.rest.model.AddXRKeyResponse;
import com.renlalin.vpnsdk.rest.model.AuthResponse;
import com.renlalin.vpnsdk.rest.model.CommonResponse;
import com.renlalin.vpnsdk.rest.model.GetProductsResponse;
import com.renlalin.vpnsdk.rest.model.RefreshTokenResponse;
import com.renlalin.vpnsdk.rest.model.ServerInfo;
import com.renlalin.vpnsdk.rest.model.ServerListStatus;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ApiInterface {
    @GET("config/openvpn-android-sdk.tpl")
    @Streaming
    Call<ResponseBody> getTempConfiguration();

    /**
     * VpnConfig calls this for port 443 on non-tls2 protocols and appends the body to the config.
     */
    @GET("api/public/tlscrypt/{SERVER_IP}")
    @Streaming
    Call<ResponseBody> getTLSCert(@Path("SERVER_IP") String serverIp);

    /**
     * One key shared by tcp_tls2 and udp_tls2, fetched with no parameters.
     */
    @GET("api/public/tlscryptv2")
    @Streaming
    Call<ResponseBody> getTLS2Cert();

    @GET("config/xray.tpl")
    @Streaming
    Call<ResponseBody> getXrayTempConfiguration();

    @FormUrlEncoded
    @POST("api/public/addkey/xray")
    Call<AddXRKeyResponse> getXRKey(@Header("Authorization") String accessToken, @Field("deviceid") String deviceId);

    /**
     * Both overloads post the same path and send the ipv6 flag as a string; this one uses the
     * header, the next one email and password.
     */
    @FormUrlEncoded
    @POST("api/public/addWGkey")
    Call<AddWgKeyResponse> getWgKey(@Header("Authorization") String accessToken, @Field("deviceid") String deviceId, @Field("ipv6") String isIpv6);

    @FormUrlEncoded
    @POST("api/public/addWGkey")
    Call<AddWgKeyResponse> getWgKey(@Field("email") String username, @Field("password") String password, @Field("deviceid") String deviceId, @Field("ipv6") String isIpv6);

    @FormUrlEncoded
    @POST("api/public/addSS2key")
    Call<AddKeyResponse> getSS2Key(@Header("Authorization") String accessToken, @Field("deviceid") String deviceId);

    @FormUrlEncoded
    @POST("api/public/addSS2key")
    Call<AddKeyResponse> getSS2Key(@Field("email") String username, @Field("password") String password, @Field("deviceid") String deviceId);

    @FormUrlEncoded
    @POST("api/public/mobilelogin")
    Call<AccountDetailsResponse> getMobileAccountDetails(@Field("email") String email, @Field("country") String proxycountry, @Field("device_id") String deviceId);

    /**
     * Three overloads share this path: email with password, the same plus a captcha response
     * field, or the Authorization header alone.
     */
    @FormUrlEncoded
    @POST("api/public/packages")
    Call<AccountDetailsResponse> getAccountDetails(@Field("email") String email, @Field("password") String password, @Field("device_id") String deviceId);

    @FormUrlEncoded
    @POST("api/public/packages")
    Call<AccountDetailsResponse> getAccountDetails(@Field("email") String email, @Field("password") String password, @Field("device_id") String deviceId, @Field("hcaptcha_response") String captchaData);

    @FormUrlEncoded
    @POST("api/public/packages")
    Call<AccountDetailsResponse> getAccountDetails(@Header("Authorization") String accessToken, @Field("device_id") String deviceId);

    /**
     * Each timestamp-ip endpoint returns the ServerListStatus for its matching list.
     */
    @POST("api/serverlist/")
    Call<List<ServerInfo>> getServerList();

    @GET("api/public/timestamp-ip")
    Call<ServerListStatus> getServerListStatus();

    @POST("api/non-premium-serverlist/")
    Call<List<ServerInfo>> getNPServerList();

    @GET("api/public/timestamp-ip/non-premium")
    Call<ServerListStatus> getServerListNPStatus();

    @FormUrlEncoded
    @POST("api/public/token_refresh")
    Call<RefreshTokenResponse> refreshToken(@FieldMap HashMap<String, String> parameters, @Header("Authorization") String accessToken);

    @FormUrlEncoded
    @POST("api/public/save_log")
    Call<ResponseBody> postLog(@FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/public/install")
    Call<AuthResponse> authSDK(@Field("csid") String csid);

    @FormUrlEncoded
    @POST("api/public/addkey/naive")
    Call<AddNPKeyResponse> getNPKey(@Header("Authorization") String accessToken, @Field("deviceid") String deviceId);

    /**
     * GetProducts, CloseClient, NewProduct, CancelRequest and UpgradeProduct take the header plus
     * a field map; AddClient takes only the map.
     */
    @FormUrlEncoded
    @POST("api/amapi/GetProducts")
    Call<GetProductsResponse> getProducts(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/amapi/AddClient")
    Call<AddClientResponse> addClient(@FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/amapi/CloseClient")
    Call<CommonResponse> closeClient(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/amapi/NewProduct")
    Call<CommonResponse> newProduct(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/amapi/CancelRequest")
    Call<CommonResponse> cancelRequest(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/amapi/UpgradeProduct")
    Call<CommonResponse> upgradeProduct(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    @FormUrlEncoded
    @POST("api/public/SetAdBlock")
    Call<CommonResponse> setAdblock(@Header("Authorization") String accessToken, @FieldMap HashMap<String, Object> parameters);

    /**
     * These send an empty POST body and only the Authorization header.
     */
    @POST("api/public/GetAdBlock")
    Call<AdblockResponse> getAdblock(@Header("Authorization") String accessToken);

    @POST("api/public/logout")
    Call<CommonResponse> logout(@Header("Authorization") String accessToken);
}
