/*
 * Collects routes and exclusions and resolves them into a sorted list of non-overlapping networks.
 * getNetworks loads the stored networks into a priority queue ordered by Network.compareTo and
 * compares the smallest entry with the next one, splitting a covering network into halves whenever
 * it overlaps a network with the opposite inclusion flag. getIncludedRoutes keeps only the
 * included results.
 */
package com.selsano.openvpn;

import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkSpace {

    private List<Network> networks;

    public NetworkSpace() {
        networks = new CopyOnWriteArrayList<>();
    }

    /**
     * The copy gets its own list but shares the Network objects, so networks added to the copy do
     * not appear in this space.
     */
    public NetworkSpace copy() {
        NetworkSpace copy = new NetworkSpace();

        copy.networks = new CopyOnWriteArrayList<>();

        for (Network network : networks) {
            copy.networks.add(network);
        }
        return copy;
    }

    public void addNetwork(CIDR cidr, boolean included) {
        networks.add(new Network(cidr, included));
    }

    public String config() {
        StringBuilder builder = new StringBuilder();

        for (Network net : networks) {
            builder.append(net.signature());
        }

        return builder.toString();
    }

    public List<Network> getNetworks() {
        List<Network> output = new CopyOnWriteArrayList<>();

        Queue<Network> queue = new PriorityQueue<>(networks);

        Network current = queue.poll();

        // current is emitted only once the next queued entry starts after current's last address,
        // or once the queue is empty.
        while (current != null) {
            Network next = queue.poll();

            if (next != null && current.getLastAddress().compareTo(next.getFirstAddress()) != -1) {
                // Case 1: overlapping networks
                if (next.getFirstAddress().compareTo(current.getFirstAddress()) == 0 && (current.getMask() >= next.getMask())) {
                    // Case a: next larger than current
                    if (current.isIncluded() != next.isIncluded()) {
                        // Here next is at least as wide as current, starts at the same address and
                        // has the opposite flag. So next is replaced by its halves, and the lower
                        // half is requeued only if it is larger than current. current stays for
                        // the next round.
                        Network[] splits = next.split();
                        if (!queue.contains(splits[1])) queue.add(splits[1]);
                        if (splits[0].getLastAddress().compareTo(current.getLastAddress()) != 0 && !queue.contains(splits[0])) queue.add(splits[0]);
                        continue;
                    }
                } else {
                    // case b: current larger than next
                    if (current.isIncluded() != next.isIncluded()) {
                        Network[] splits = current.split();

                        if (splits[1].getMask() == next.getMask()) {
                            queue.add(next);
                        } else {
                            queue.add(splits[1]);
                            queue.add(next);
                        }

                        current = splits[0];
                    }
                    // With equal flags next lies inside current and is discarded, and current is
                    // compared with the following entry.
                    continue;
                }
            } else {
                // Case 2: No overlapping networks
                output.add(current);
            }

            // Reached after emitting current, or in the same-start case with equal flags, where
            // current lies inside next and is dropped in favour of it.
            current = next;
        }

        return output;
    }

    public List<Network> getIncludedRoutes() {
        List<Network> networks = getNetworks();
        List<Network> output = new CopyOnWriteArrayList<>();

        for (Network network : networks) {
            if (network.isIncluded()) output.add(network);
        }

        return output;
    }
}
