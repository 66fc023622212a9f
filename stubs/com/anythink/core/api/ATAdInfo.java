package com.anythink.core.api;

/** Stand-in for the ad network's ad info (the ad network is not served): the network's name only. */
public class ATAdInfo {
    private final String networkName;

    public ATAdInfo(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
