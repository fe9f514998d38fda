package com.ixtavio.videocache;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The local video-cache proxy's own host:port goes direct; everything else keeps the old selector. */
public class HostProxySelectorTest {
    private final ProxySelector original = ProxySelector.getDefault();

    @After
    public void tearDown() {
        ProxySelector.setDefault(original);
    }

    @Test
    public void onlyThatHostAndPortGoDirect() {
        Proxy upstream = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.example", 3128));
        List<String> failed = new ArrayList<>();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(upstream);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                failed.add(uri.toString());
            }
        });
        HostProxySelector.installForHost("localhost", 8117);
        ProxySelector selector = ProxySelector.getDefault();

        assertEquals(List.of(Proxy.NO_PROXY), selector.select(URI.create("http://localhost:8117/video.mp4")));
        assertEquals(List.of(upstream), selector.select(URI.create("http://localhost:8118/video.mp4")));
        assertEquals(List.of(upstream), selector.select(URI.create("http://localhost/video.mp4")));
        assertEquals(List.of(upstream), selector.select(URI.create("http://cdn.example:8117/video.mp4")));
        selector.connectFailed(URI.create("http://cdn.example/a"), null, new IOException());
        assertEquals(List.of("http://cdn.example/a"), failed);
    }
}
