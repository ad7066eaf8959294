// Small replacement for an internet time server, for runs and tests on this machine: answers
// SNTP requests on localhost with this machine's clock.
package ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class LocalTimeServer implements AutoCloseable {
    private final DatagramSocket socket;

    public LocalTimeServer() throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this::serve, "local-time-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address to hand the client: "localhost:port". */
    public String address() {
        return "localhost:" + socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        try {
            while (true) {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long now = System.currentTimeMillis();
                long seconds = now / 1000L + 2208988800L;
                long fraction = (now % 1000L) * 0x100000000L / 1000L;
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // version 3, mode 4 (server)
                reply[1] = 1;
                // Only the transmit timestamp is filled in; an SNTP server as the standard
                // describes also copies the request's transmit time into the originate field and
                // sets the receive time, both of which stay zero here.
                for (int i = 0; i < 4; i++) {
                    reply[40 + i] = (byte) (seconds >>> (24 - 8 * i));
                    reply[44 + i] = (byte) (fraction >>> (24 - 8 * i));
                }
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            }
        } catch (SocketException closed) {
            // close() ends the loop
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
