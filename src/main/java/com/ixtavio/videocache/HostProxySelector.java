/*
 * Routes proxy selection so that requests to one configured host and port always connect directly,
 * while every other URI goes to the wrapped selector. installForHost replaces the JVM-wide default
 * selector with a wrapper around the current default. select and connectFailed read only final
 * fields, so the wrapper holds no mutable state.
 */
package com.ixtavio.videocache;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Because installForHost wraps whatever default is current, calling it twice nests two wrappers,
 * and each one bypasses its own host and port.
 */
class HostProxySelector extends ProxySelector {

    private static final List<Proxy> directProxies = Arrays.asList(Proxy.NO_PROXY);

    private final ProxySelector delegate;
    private final String proxyHost;
    private final int proxyPort;

    HostProxySelector(ProxySelector delegate, String proxyHost, int proxyPort) {
        this.delegate = Preconditions.checkNotNull(delegate);
        this.proxyHost = Preconditions.checkNotNull(proxyHost);
        this.proxyPort = proxyPort;
    }

    static void installForHost(String proxyHost, int proxyPort) {
        ProxySelector defaultProxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new HostProxySelector(defaultProxySelector, proxyHost, proxyPort));
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (proxyHost.equals(uri.getHost()) && proxyPort == uri.getPort()) {
            return directProxies;
        }
        // connectFailed also goes to the delegate, so it keeps its failure bookkeeping for URIs it
        // was never asked to select.
        return delegate.select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
        delegate.connectFailed(uri, address, e);
    }
}
