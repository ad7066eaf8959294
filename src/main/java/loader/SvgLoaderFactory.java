/*
 * Decodes SVG streams for Glide with AndroidSVG, producing an SVG resource whose document size
 * follows the requested target size.
 */
package loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/** Glide decoder of the store's SVG icons: parses the stream and sizes the document to the request. */
public final class SvgLoaderFactory implements ResourceDecoder<InputStream, SVG> {
    public final int kind;

    public SvgLoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Returns true for any stream, so this decoder claims every InputStream it is offered.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // Target.SIZE_ORIGINAL leaves that dimension as the file declares it; any other value
            // overrides it.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // A parse failure is rethrown as IOException, the failure type decode declares, so
            // Glide reports it as a failed load.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
