/*
 * Each returned Callable does its own blocking network work when it is called, so apply itself
 * does no I/O.
 */
package app.ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.function.Function;

/**
 * Turns a time server ("host" or "host:port", port 123 by default) into a task that asks it for
 * the time with one SNTP request and answers the server's transmit time.
 */
public final class NtpTaskFactory implements Function<Object, Callable<Date>> {
    /** Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01. */
    private static final long NTP_TO_UNIX_SECONDS = 2208988800L;

    @Override
    public Callable<Date> apply(Object server) {
        return () -> {
            String address = String.valueOf(server);
            // Only a colon after the first character marks a port, so "host:124" uses port 124 and
            // a bare host uses 123.
            int colon = address.lastIndexOf(':');
            String host = colon > 0 ? address.substring(0, colon) : address;
            int port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 123;
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            // The receive reuses the request buffer, which is why the buffer must hold the 48
            // bytes of a full reply.
            try (DatagramSocket socket = new DatagramSocket()) {
                // A server that stays silent for three seconds makes receive throw
                // SocketTimeoutException out of call.
                socket.setSoTimeout(3000);
                socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
            }
            // Bytes 40 to 47 of the reply are the transmit timestamp: whole seconds first, then a
            // 32-bit fraction.
            long seconds = readUnsigned32(buffer, 40);
            long fraction = readUnsigned32(buffer, 44);
            // The fraction counts units of 1/2^32 second, so 0x80000000 adds 500 ms.
            return new Date((seconds - NTP_TO_UNIX_SECONDS) * 1000L + fraction * 1000L / 0x100000000L);
        };
    }

    private static long readUnsigned32(byte[] bytes, int offset) {
        // Masking with 0xFFL stops sign extension: byte 0x80 stays 128 instead of turning
        // negative, and the bytes 00 00 01 00 give 256.
        return ((bytes[offset] & 0xFFL) << 24) | ((bytes[offset + 1] & 0xFFL) << 16)
                | ((bytes[offset + 2] & 0xFFL) << 8) | (bytes[offset + 3] & 0xFFL);
    }
}
