// Stand-in for org.elviLio.drafts.Draft_17 (a repackaged Java-WebSocket module): hybi-17 is the
// RFC 6455 protocol (version 13), so it is Java-WebSocket 1.6.0's Draft_6455.
package org.elviLio.drafts;

import org.java_websocket.drafts.Draft_6455;

public class Draft_17 extends Draft_6455 {
}
