/*
 * Accumulates tunnel settings (address and MTU, IPv4 routes and exclusions, DNS servers, IPv6
 * routes and per-host or per-app rules) and applies them to an Android VpnService.Builder.
 * getBuilder resolves IPv4 routes through a copy of the NetworkSpace. It then adds DNS servers,
 * the routes outside the multicast block and the IPv6 routes.
 */
package com.selsano.openvpn;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNInterface {

    private CIDR address;
    private int mtu;

    private NetworkSpace routes;
    private List<String> dns;
    private List<String> routesv6;

    /**
     * Entries have the form tag@value; getBuilder reads -A/+A as excluded/included host addresses
     * and +P/-P as allowed/disallowed app packages.
     */
    private List<String> disallowedPackages;

    public OpenVPNInterface() {
        routes = new NetworkSpace();
        dns = new CopyOnWriteArrayList<>();
        routesv6 = new CopyOnWriteArrayList<>();
        disallowedPackages = new CopyOnWriteArrayList<>();
    }

    public OpenVPNInterface(List<String> disallowedPackages) {
        this();
        this.disallowedPackages.addAll(disallowedPackages);
    }

    public void setIP(String ip) {
        // Expects space-separated address, mask and MTU; fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = ip.split(" ");
        address = new CIDR(parts[0], parts[1]);
        mtu = Integer.parseInt(parts[2]);
    }

    public void addRoute(String route) {
        // Otherwise the first two space-separated parts give address and mask, and the network is
        // marked included.
        if ("".equals(route)) return;

        String[] parts = route.split(" ");
        routes.addNetwork(new CIDR(parts[0], parts[1]), true);
    }

    public void addExcludedNetwork(String address, int mask) {
        routes.addNetwork(new CIDR(address, mask), false);
    }

    public void addDNS(String dns) {
        this.dns.add(dns);
    }

    public void addRouteV6(String routeString) {
        if ("".equals(routeString)) return;

        String[] parts = routeString.split(" ");
        // Only the first token is kept, and getBuilder later splits it at '/' into address and
        // prefix length, so it must carry that form.
        routesv6.add(parts[0]);
    }

    public String config() {
        StringBuilder builder = new StringBuilder();
        builder.append("mtu ");
        builder.append(mtu);

        if (address != null) {
            builder.append("ip ");
            builder.append(address.toString());
        }

        if (dns != null) {
            for (String addr : dns) {
                builder.append("dns ");
                builder.append(addr);
            }
        }

        if (routes != null) {
            builder.append("routes ");
            builder.append(routes.config());
        }

        return builder.toString();
    }

    public VpnService.Builder getBuilder(VpnService.Builder builder) {

        // Without an address from setIP no builder is returned.
        if (address == null) return null;

        builder.addAddress(address.getAddress(), address.getMask());

        String version = Build.VERSION.RELEASE;

        builder.setMtu(mtu);

        // add routes
        NetworkSpace ns = routes.copy();

        // The host rules go into a copy of routes, so repeated calls start from the same route
        // set.
        for (String disallow : disallowedPackages) {
            try {
                String[] elements = disallow.split("@");
                switch (elements[0]) {
                    case "-A":
                        // Each host rule becomes a /32 network, excluded here and included for +A;
                        // unknown tags are ignored.
                        ns.addNetwork(new CIDR(elements[1], 32), false);
                        break;
                    case "+A":
                        ns.addNetwork(new CIDR(elements[1], 32), true);
                        break;
                    case "+P":
                        builder.addAllowedApplication(elements[1]);
                        break;
                    case "-P":
                        builder.addDisallowedApplication(elements[1]);
                        break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package skips only that entry and the loop carries on.
                e.printStackTrace();
            }
        }

        List<Network> networks = ns.getIncludedRoutes();

        // add dns servers

        for (String server : dns) {

            // on Samsung devices, make sure each DNS server is routed through the tunnel
            if ("samsung".equals(Build.BRAND)) {
                // The check runs against the resolved included routes, so a server already inside
                // one adds no extra /32.
                Network dnsNetwork = new Network(new CIDR(server, 32), true);
                boolean contained = false;

                for (Network net : networks) {
                    if (net.contains(dnsNetwork)) contained = true;
                }

                if (!contained) networks.add(dnsNetwork);
            }

            Log.d("VPN", "Adding DNS Server " + server);

            builder.addDnsServer(server);
        }

        Network multicast = new Network(new CIDR("224.0.0.0", 3), false);

        for (Network net : networks) {
            if (!multicast.contains(net)) {
                builder.addRoute(net.getFirstAddress().toString(), net.getMask());
            }
        }

        for (String route : routesv6) {
            String[] routeParts = route.split("/");
            // A route string without a '/' length throws here.
            builder.addRoute(routeParts[0], Integer.parseInt(routeParts[1]));
        }

        // null lets Android track the system default network as the tunnel's underlying network.
        builder.setUnderlyingNetworks(null);

        return builder;
    }
}
