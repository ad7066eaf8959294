// Small replacement for the exchange-rate server, for runs and tests on this machine: answers every
// GET on localhost with the rates it was given, as {"base":"USD","date":"yyyy-MM-dd","rates":{...}}.
// The currency page reads its address from the system property "exchange.rate.url".
package rates;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class LocalRateServer implements AutoCloseable {
    private final HttpServer server;

    /** Rates per US dollar, by currency code. */
    public LocalRateServer(Map<String, Double> rates) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Gives the same USD-based rates for any path, whereas the real service bases its rates on
        // the currency code at the end of the path.
        server.createContext("/", exchange -> {
            StringBuilder json = new StringBuilder("{\"base\":\"USD\",\"date\":\"")
                    .append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).append("\",\"rates\":{");
            String separator = "";
            for (Map.Entry<String, Double> rate : rates.entrySet()) {
                json.append(separator).append('"').append(rate.getKey()).append("\":").append(rate.getValue());
                separator = ",";
            }
            byte[] body = json.append("}}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The URL to hand the currency page. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/v4/latest/USD";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
