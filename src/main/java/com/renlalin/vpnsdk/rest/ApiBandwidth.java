package com.renlalin.vpnsdk.rest;

import com.renlalin.vpnsdk.rest.model.BandwidthResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiBandwidth {
    /**
     * The bandwidth figures of one VPN server, looked up by its IP address.
     */
    @GET("{SERVER_IP}")
    Call<List<BandwidthResponse>> getBandwidth(@Path("SERVER_IP") String serverIp);
}
