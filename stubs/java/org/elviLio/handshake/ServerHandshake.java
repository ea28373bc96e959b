// Stand-in for org.elviLio.handshake.ServerHandshake (a repackaged Java-WebSocket module): the
// server's handshake answer, as Java-WebSocket 1.6.0's own interface.
package org.elviLio.handshake;

public interface ServerHandshake extends org.java_websocket.handshake.ServerHandshake {
}
