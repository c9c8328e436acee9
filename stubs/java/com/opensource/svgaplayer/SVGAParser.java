// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served). It reads the movie header of
// both SVGA formats (1.x: a zip holding movie.spec JSON; 2.x: a zlib-deflated protobuf MovieEntity).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Parses SVGA files off the main thread and reports on the main thread. */
public class SVGAParser {

    /** The shared parser (Companion). */
    public static final Companion Companion = new Companion();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Sets the context of the shared parser (init). */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Parses {@code in} and reports the movie to {@code completion}, or onError if it is not
     * an SVGA file (decodeFromInputStream).
     */
    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion completion, boolean closeInputStream) {
        // cacheKey is ignored and nothing is cached. SVGAPlayer keeps parsed files under that key.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            SVGAVideoEntity movie;
            try {
                movie = parse(readAll(in));
            } catch (Exception e) {
                movie = null;
            } finally {
                if (closeInputStream) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
            SVGAVideoEntity result = movie;
            main.post(() -> {
                if (result != null) {
                    completion.onComplete(result);
                } else {
                    completion.onError();
                }
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    // Only movie.spec is read, so a zip that holds just movie.binary ends in
                    // onError here. SVGAPlayer reads movie.binary from such a zip as well.
                    if (entry.getName().endsWith("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8))
                                .getJSONObject("movie");
                        JSONObject box = movie.getJSONObject("viewBox");
                        return new SVGAVideoEntity((float) box.getDouble("width"), (float) box.getDouble("height"),
                                movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            }
            throw new IOException("no movie.spec");
        }
        byte[] proto = readAll(new InflaterInputStream(new ByteArrayInputStream(data)));
        ByteBuffer movie = field(ByteBuffer.wrap(proto), 2);
        if (movie == null) {
            throw new IOException("no movie params");
        }
        float width = 0;
        float height = 0;
        int fps = 20;
        int frames = 0;
        while (movie.hasRemaining()) {
            int key = (int) varint(movie);
            int number = key >>> 3;
            int type = key & 7;
            if (type == 5 && (number == 1 || number == 2)) {
                float value = movie.order(ByteOrder.LITTLE_ENDIAN).getFloat();
                if (number == 1) {
                    width = value;
                } else {
                    height = value;
                }
            } else if (type == 0 && (number == 3 || number == 4)) {
                int value = (int) varint(movie);
                if (number == 3) {
                    fps = value;
                } else {
                    frames = value;
                }
            } else {
                skip(movie, type);
            }
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    /** Returns the bytes of length-delimited field {@code wanted}, or null. */
    private static ByteBuffer field(ByteBuffer buffer, int wanted) throws IOException {
        while (buffer.hasRemaining()) {
            int key = (int) varint(buffer);
            if ((key >>> 3) == wanted && (key & 7) == 2) {
                int length = (int) varint(buffer);
                ByteBuffer slice = buffer.slice();
                slice.limit(length);
                return slice;
            }
            skip(buffer, key & 7);
        }
        return null;
    }

    private static long varint(ByteBuffer buffer) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.get();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer buffer, int type) throws IOException {
        switch (type) {
            case 0:
                varint(buffer);
                break;
            case 1:
                buffer.position(buffer.position() + 8);
                break;
            case 2:
                int length = (int) varint(buffer);
                buffer.position(buffer.position() + length);
                break;
            case 5:
                buffer.position(buffer.position() + 4);
                break;
            default:
                throw new IOException("bad wire type " + type);
        }
    }

    /** Hears the outcome of a parse (ParseCompletion). */
    public interface ParseCompletion {

        /** The file was parsed (onComplete). */
        void onComplete(SVGAVideoEntity videoItem);

        /** The file could not be parsed. */
        void onError();
    }

    /** Holder of the shared parser. */
    public static final class Companion {
        private final SVGAParser shared = new SVGAParser(null);

        /** The shared parser (shareParser). */
        public SVGAParser shareParser() {
            return shared;
        }
    }
}
