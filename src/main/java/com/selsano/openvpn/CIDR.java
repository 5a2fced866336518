/*
 * Pairs an address string with a prefix length, given directly or counted from a dotted netmask,
 * and prints them as address/prefix.
 */
package com.selsano.openvpn;

public class CIDR {
    private int mask;
    private String address;

    public CIDR(String address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public CIDR(String address, String netmask) {
        this.address = address;
        this.mask = this.toPrefixLength(netmask);
    }

    private int toPrefixLength(String netmask) {
        long bitmask = toLong(netmask);
        return Long.bitCount(bitmask);
    }

    public static long toLong(String ipAddr) {
        final String[] ipAddrArray = ipAddr.split("\\.");
        String hexIP = "";
        for (String ip: ipAddrArray) {
            hexIP += Integer.toHexString(Integer.parseInt(ip));
        }
        return Long.parseLong(hexIP, 16);
    }

    public String toString() {
        return this.address + "/" + Integer.toString(this.mask);
    }

    public String getAddress() {
        return this.address;
    }

    public int getMask() {
        return this.mask;
    }
}
