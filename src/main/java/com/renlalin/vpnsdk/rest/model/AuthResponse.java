/*
 * Gson model of an authentication reply with a status, a message and a list of geo
 * recommendations. Each recommendation reduces its per-protocol fields to a single
 * RecommendedProtocol.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthResponse {
    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    @SerializedName("geo_recommendations")
    public List<Recommendation> geoRecommendation;

    public class Recommendation {
        /**
         * Passed straight into RecommendedProtocol and may be null when the JSON omits it.
         */
        @SerializedName("no_fallback")
        public Boolean noFallback;

        @SerializedName("ikev2")
        String ikev2;
        @SerializedName("openvpn443")
        String openvpn443;
        @SerializedName("openvpn")
        String openvpn;
        @SerializedName("wg")
        String wg;
        @SerializedName("ss2")
        String ss2;
        @SerializedName("np")
        String np;

        /**
         * Cache for getProtocol; it stays null until one of the protocol fields is present.
         */
        private RecommendedProtocol protocol = null;

        /**
         * Takes the first non-null field in the order np, wg, ss2, openvpn, openvpn443, ikev2, so
         * a reply with both wg and openvpn yields type 2 with the wg value. The result is cached,
         * and later calls return the same object. Only openvpn443 passes 443 as the second
         * argument; the others pass 0. If every field is null, it returns null and searches again
         * on the next call.
         */
        public RecommendedProtocol getProtocol() {
            if (this.protocol != null) {
                return this.protocol;
            }

            // Protocol type codes: 4 = np, 2 = wg, 3 = ss2, 0 = openvpn, 1 = ikev2
            if (this.np != null) {
                this.protocol = new RecommendedProtocol(
                        4,
                        0,
                        this.np,
                        this.noFallback
                );
            } else if (this.wg != null) {
                this.protocol = new RecommendedProtocol(
                        2,
                        0,
                        this.wg,
                        this.noFallback
                );
            } else if (this.ss2 != null) {
                this.protocol = new RecommendedProtocol(
                        3,
                        0,
                        this.ss2,
                        this.noFallback
                );
            } else if (this.openvpn != null) {
                this.protocol = new RecommendedProtocol(
                        0,
                        0,
                        this.openvpn,
                        this.noFallback
                );
            } else if (this.openvpn443 != null) {
                this.protocol = new RecommendedProtocol(
                        0,
                        443,
                        this.openvpn443,
                        this.noFallback
                );
            } else if (this.ikev2 != null) {
                this.protocol = new RecommendedProtocol(
                        1,
                        0,
                        this.ikev2,
                        this.noFallback
                );
            }
            return this.protocol;
        }
    }

    /**
     * The match is exact and case-sensitive, so a null or any other status counts as failure.
     */
    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
