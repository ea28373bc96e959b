// Stand-in for org.elviLio.client.WebSocketClient (a repackaged Java-WebSocket module): a thin
// adapter on Java-WebSocket 1.6.0's client. It hands the JVM's HTTP proxy setting on to the
// library, and onOpen hands the handshake on as org.elviLio's type. connect, isClosed, send and
// close are the library's own.
package org.elviLio.client;

import java.lang.reflect.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Map;

import org.elviLio.drafts.Draft_17;
import org.elviLio.handshake.ServerHandshake;

public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public WebSocketClient(URI serverUri, Draft_17 draft, Map<String, String> httpHeaders) {
        super(serverUri, draft, httpHeaders);
        // the proxy the JVM gives http:// on this host (http.proxyHost/http.proxyPort) tunnels the
        // socket with a CONNECT; the host name goes to the proxy unresolved
        java.net.Proxy proxy = ProxySelector.getDefault().select(URI.create("http://" + serverUri.getHost())).get(0);
        if (proxy.type() == java.net.Proxy.Type.HTTP) {
            setProxy(proxy);
            setDnsResolver(null);
        }
    }

    public abstract void onOpen(ServerHandshake handshake);

    @Override
    public final void onOpen(final org.java_websocket.handshake.ServerHandshake handshake) {
        onOpen((ServerHandshake) Proxy.newProxyInstance(ServerHandshake.class.getClassLoader(),
                new Class<?>[]{ServerHandshake.class}, (proxy, method, args) -> method.invoke(handshake, args)));
    }
}
