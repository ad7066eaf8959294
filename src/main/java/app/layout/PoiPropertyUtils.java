/*
 * Reads 128-byte property records from a byte array into a caller-supplied list, choosing the
 * property class from a type byte. A separate helper maps protocol names to OkHttp Protocol
 * values; the two share no state.
 */
package app.layout;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import okhttp3.Protocol;

import org.apache.poi.poifs.property.DirectoryProperty;
import org.apache.poi.poifs.property.DocumentProperty;
import org.apache.poi.poifs.property.RootProperty;

public abstract class PoiPropertyUtils {

  public static void parseDirectoryEntries(byte[] data, ArrayList properties) {

    int offset = 0;
    // Trailing bytes short of a full 128-byte record are ignored.
    for(int i = 0; i < data.length / 128; ++i) {
      // Byte 66 of each record holds its type: 1 is a directory, 2 a document and 5 the root.
      switch (data[66+offset]) {
        case 1:
          // Each property's index is the list size before it is added, so the index equals its
          // position when the list starts empty.
          properties.add(new DirectoryProperty(properties.size(), data, offset) {});
          break;
        case 2:
          properties.add(new DocumentProperty(properties.size(), data, offset) {});
          break;
        case 5:
          // RootProperty is final and its reading constructor is package-private.
          try {
            Constructor<RootProperty> root = RootProperty.class.getDeclaredConstructor(int.class, byte[].class, int.class);
            root.setAccessible(true);
            properties.add(root.newInstance(properties.size(), data, offset));
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
          break;
        default:
          // A null keeps later records at positions that match their record order.
          properties.add(null);
          break;
      }
      offset += 128;
    }
  }

  /**
   * Parse an OkHttp [Protocol] from its string representation.
   */
  public static Protocol parseProtocol(String protocol) throws IOException {
    // Exact, case-sensitive matches only. "h2" maps to HTTP_2, any other text throws IOException,
    // and a null argument throws NullPointerException.
    if (protocol.equals("http/1.0")) {
      return Protocol.HTTP_1_0;
    } else if (protocol.equals("http/1.1")) {
      return Protocol.HTTP_1_1;
    } else if (protocol.equals("h2_prior_knowledge")) {
      return Protocol.H2_PRIOR_KNOWLEDGE;
    } else if (protocol.equals("h2")) {
      return Protocol.HTTP_2;
    } else if (protocol.equals("spdy/3.1")) {
      return Protocol.SPDY_3;
    } else if (protocol.equals("quic")) {
      return Protocol.QUIC;
    } else {
      throw new IOException("Unexpected protocol: " + protocol);
    }
  }
}
