/*
 * Models an IPv4 prefix that is either routed through the tunnel or excluded from it, built from a
 * CIDR or from an address and prefix length. The first and last addresses come from masking a copy
 * of the base, and split, contains and the ordering all work from those two bounds, so the base
 * need not be aligned to the mask.
 */
package com.selsano.openvpn;

public class Network implements Comparable<Network> {

    // base address
    private Address base;

    // subnetmask
    private int mask;

    // mask represented as binary Address
    private Address binaryMask;

    // if true: included
    // if false: excluded
    private boolean included;

    public Network(CIDR cidr, boolean included) {
        this.included = included;
        this.mask = cidr.getMask();
        this.base = new Address(cidr.getAddress());
        // The binary mask is derived once here and reused by getFirstAddress and getLastAddress on
        // every call.
        this.binaryMask = new Address(mask, true);
    }

    public Network(Address base, int mask, boolean included) {
        this.base = base;
        this.mask = mask;
        this.binaryMask = new Address(mask, true);
        this.included = included;
    }

    public String signature() {
        return base.toString() + '/' + mask;
    }

    public Address getFirstAddress() {
        Address first = new Address(base);
        first.and(binaryMask);
        return first;
    }

    public Address getLastAddress() {
        // The last address is the first address with every host bit set, obtained by ORing in the
        // inverted mask.
        Address last = getFirstAddress();
        Address inverted = new Address(binaryMask);
        inverted.invert();
        last.or(inverted);
        return last;
    }

    public Network[] split() {
        // Both halves take prefix length mask + 1 and keep the inclusion flag, and the second
        // starts one past the first half's last address, so a /16 yields two adjacent /17s that
        // together cover it.
        Network first = new Network(getFirstAddress(), mask + 1, included);
        Address addr = first.getLastAddress();
        addr.add(1);
        Network second = new Network(addr, mask + 1, included);
        Network[] result = {first, second};
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Network)) return false;
        Network other = (Network) object;
        // Equality compares the stored base and prefix length, not the masked first address, and
        // ignores the inclusion flag.
        if (other.base.compareTo(base) != 0) return false;
        return mask == other.mask;
    }

    @Override
    public int compareTo(Network other) {
        // Orders by first address; at equal starts the longer prefix, i.e. the narrower network,
        // sorts first, so a PriorityQueue hands out a contained network before the one enclosing
        // it.
        int first = getFirstAddress().compareTo(other.getFirstAddress());
        if (first != 0) return first;
        else if (mask > other.mask) return -1;
        else if (mask < other.mask) return 1;
        else return 0;
    }

    public boolean contains(Network other) {
        Address firstAddr = getFirstAddress();
        Address lastAddr = getLastAddress();
        Address otherFirst = other.getFirstAddress();
        Address otherLast = other.getLastAddress();
        // Containment holds when this range starts no later and ends no earlier than the other
        // one.
        if (firstAddr.compareTo(otherFirst) == 1) return false;
        else if (lastAddr.compareTo(otherLast) == -1) return false;
        else return true;
    }

    public int getMask() {
        return mask;
    }

    public boolean isIncluded() {
        return included;
    }
}
