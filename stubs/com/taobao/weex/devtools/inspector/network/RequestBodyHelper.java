// Stand-in for Weex devtools' request body helper: keeps a copy of a request body for the inspector.
package com.taobao.weex.devtools.inspector.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class RequestBodyHelper {
    private final NetworkEventReporter reporter;
    private final String requestId;
    private ByteArrayOutputStream encoded;
    private boolean gzipped;
    private byte[] display;

    public RequestBodyHelper(NetworkEventReporter reporter, String requestId) {
        this.reporter = reporter;
        this.requestId = requestId;
    }

    public OutputStream createBodySink(String contentEncoding) throws IOException {
        // Only "gzip" is decoded in this stub, and only when the display body is first read; a
        // "deflate" body stays raw, while Stetho-based devtools inflate it.
        gzipped = "gzip".equalsIgnoreCase(contentEncoding);
        encoded = new ByteArrayOutputStream();
        display = null;
        return encoded;
    }

    public byte[] getDisplayBody() throws IOException {
        if (display == null) {
            byte[] raw = encoded.toByteArray();
            if (gzipped) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                raw = out.toByteArray();
            }
            display = raw;
        }
        return display;
    }

    public boolean hasBody() {
        return encoded != null;
    }

    public void reportDataSent() throws IOException {
        reporter.dataSent(requestId, getDisplayBody().length, encoded.size());
    }
}
