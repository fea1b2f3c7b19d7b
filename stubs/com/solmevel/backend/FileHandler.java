// Stand-in for the app's backend file downloads: serves the files of one folder over HTTP, honouring Range.
package com.solmevel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileHandler implements HttpHandler {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dir;

    public FileHandler(File dir) {
        this.dir = dir;
    }

    /** GET /<context>/<name>: the file <name> of the folder; 206 with Content-Range for "Range: bytes=a-[b]". */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long size = file.length();
            long start = 0;
            long end = size - 1;
            int code = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            if (m != null && m.matches()) {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(m.group(2)));
                }
                if (start >= size || start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
            }
            long count = end - start + 1;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(start);
                byte[] buffer = new byte[8192];
                while (count > 0) {
                    int len = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (len == -1) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    count -= len;
                }
            }
        } finally {
            exchange.close();
        }
    }
}
