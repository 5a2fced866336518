/*
 * Holds an IPv4 or IPv6 address as an array of byte values, each kept in an int, stored least
 * significant byte first so index 0 is the last octet. An address can be parsed from dotted or
 * colon text, built as a prefix mask or copied. It can then be combined bitwise with and, or and
 * invert, incremented with add, compared numerically and printed. Bit numbers follow the same
 * order, so bit 0 is the lowest bit of the last octet.
 */
package com.selsano.openvpn;

public class Address implements Comparable<Address> {
    private static int BYTE_MASK = 255;
    private int[] bytes;

    /**
     * Builds a netmask with the top prefixLength bits set. For an IPv4 /24, byteCount is 4, so
     * bits 8 through 31 are set, giving bytes {0,255,255,255}, which prints as 255.255.255.0. A
     * prefix of zero leaves every byte zero.
     */
    public Address(int prefixLength, boolean isIPv4) {
        int byteCount = isIPv4 ? 4 : 16;
        this.bytes = new int[byteCount];

        for(int i = 0; i < byteCount; ++i) {
            this.bytes[i] = 0;
        }

        if (prefixLength > 0) {
            this.setBits(byteCount * 8 - prefixLength, byteCount * 8 - 1, true);
        }

    }

    /**
     * Gives an all-zero value; the flag only picks the array length, 4 when true and 32 when
     * false.
     */
    public Address(boolean allocate_addresses) {
        int length = allocate_addresses ? 4 : 32;
        this.bytes = new int[length];

        for(int i = 0; i < length; ++i) {
            this.bytes[i] = 0;
        }

    }

    /**
     * The array is cloned, so and, or or add on the copy leave rhs unchanged.
     */
    public Address(Address rhs) {
        this.bytes = rhs.bytes.clone();
    }

    /**
     * Any ':' selects IPv6. Each group is left-padded to four hex digits, giving 32 hex digits,
     * and byte i is read from the end of that string. For "fe80::1", groups is 2, so the empty
     * part adds six "0000" groups, bytes[0] becomes 1 and bytes[15] becomes 0xfe.
     */
    public Address(String address) {
        if (address.contains(":")) {
            this.bytes = new int[16];
            String[] split = address.split(":", -1);
            StringBuilder s = new StringBuilder();
            int groups = 0;
            for (String part : split) {
                if (!part.isEmpty()) {
                    ++groups;
                }
            }
            boolean expanded = false;

            for (String part : split) {
                if (part.isEmpty()) {
                    // expand "::" into the missing zero groups
                    if (!expanded) {
                        for(int j = 0; j < 8 - groups; ++j) {
                            s.append("0000");
                        }
                        expanded = true;
                    }
                } else {
                    for(int k = part.length(); k < 4; ++k) {
                        s.append('0');
                    }
                    s.append(part);
                }
            }

            String hex = s.toString();

            for(int i = 0; i < 16; ++i) {
                this.bytes[i] = Integer.parseInt(hex.substring(30 - i * 2, 32 - i * 2), 16);
            }
        } else {
            String[] split = address.split("\\.");
            StringBuilder s = new StringBuilder();

            for (String part : split) {
                String h = Integer.toHexString(Integer.parseInt(part));
                if (h.length() == 1) {
                    s.append("0");
                }

                s.append(h);
            }

            String hex = s.toString();
            this.bytes = new int[4];

            for(int i = 0; i < 4; ++i) {
                this.bytes[i] = Integer.parseInt(hex.substring(6 - i * 2, 8 - i * 2), 16);
            }
        }

    }

    /**
     * Bit n lives in bytes[n / 8] at position n % 8, so bit 9 is the value 2 in bytes[1].
     */
    public boolean getBit(int bit) {
        int bt = bit / 8;
        int tmp = 1 << bit % 8;
        return (tmp & this.bytes[bt]) != 0;
    }

    public void setBit(int bit, boolean on) {
        int bt = bit / 8;
        if (on) {
            this.bytes[bt] |= 1 << bit % 8;
        } else {
            // Subtracting the bit's value from 255 clears just that bit and keeps the entry within
            // one byte.
            this.bytes[bt] &= 255 - (1 << bit % 8);
        }

    }

    /**
     * Both ends are inclusive.
     */
    public void setBits(int from, int to, boolean on) {
        for(int i = from; i <= to; ++i) {
            this.setBit(i, on);
        }

    }

    /**
     * Loops over this address's length, so the other address needs at least as many entries.
     * ANDing an address with a netmask gives the network address.
     */
    public void and(Address address) {
        for(int i = 0; i < this.bytes.length; ++i) {
            this.bytes[i] &= address.bytes[i];
        }

    }

    public void or(Address address) {
        for(int i = 0; i < this.bytes.length; ++i) {
            this.bytes[i] |= address.bytes[i];
        }

    }

    public void add(int a) {
        int incr = a;

        for(int i = 0; ; ++i) {
            this.bytes[i] += incr;
            if (this.bytes[i] <= 255) {
                break;
            }

            incr = this.bytes[i] >> 8;
            this.bytes[i] &= 255;
        }

    }

    /**
     * Masking after ~ drops the upper bits that an int complement sets, so each entry stays within
     * 0 to 255. Inverting a /24 mask gives 0.0.0.255.
     */
    public void invert() {
        for(int i = 0; i < this.bytes.length; ++i) {
            this.bytes[i] = ~this.bytes[i];
            this.bytes[i] &= 255;
        }

    }

    /**
     * Prints entries from the highest index down as decimal numbers joined by dots, for IPv6 too,
     * so an IPv6 address shows as sixteen decimal fields.
     */
    public String toString() {
        StringBuilder ret = new StringBuilder();

        for(int i = this.bytes.length - 1; i >= 0; --i) {
            ret.append(Integer.toString(this.bytes[i]));
            if (i > 0) {
                ret.append(".");
            }
        }

        return ret.toString();
    }

    /**
     * Compares from the most significant byte down and returns at the first difference; another
     * needs at least as many entries as this address.
     */
    public int compareTo(Address another) {
        for(int i = this.bytes.length - 1; i >= 0; --i) {
            if (this.bytes[i] > another.bytes[i]) {
                return 1;
            }

            if (this.bytes[i] < another.bytes[i]) {
                return -1;
            }
        }

        return 0;
    }
}
