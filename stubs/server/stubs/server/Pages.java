// Part of the backend stand-in (see BackendServer): what is not an API call — H5 pages (h5/<name>),
// placeholder images and silent audio (static/<name>), uploaded files (media/<name>), captcha images.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Pages {
    private Pages() {
    }

    /** Serves h5/, static/ and media/ paths; false for anything else. */
    static boolean serve(BackendServer srv, HttpExchange ex, String method, String path, Map<String, String> p, byte[] body) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("h5/") && method.equals("GET")) {
            JsonObject page;
            synchronized (srv.db) {
                // h5/rule?type=N is the help of that type (1: AR cards, 2: points and levels)
                page = name.equals("rule") ? srv.db.first("helps", "type", p.getOrDefault("type", ""))
                        : srv.db.get("pages", name.replaceAll("\\.html?$", ""));
            }
            String title = page == null ? name : J.s(page, "title");
            String text = page == null ? "" : J.s(page, "body");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + text + "</body></html>";
            // Any {base} in the page text becomes the server's base URL here.
            srv.send(ex, 200, "text/html; charset=utf-8", html.replace("{base}", srv.baseUrl()));
            return true;
        }
        if (path.startsWith("static/") && method.equals("GET")) {
            String lower = name.toLowerCase();
            if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                // Every image name gets a PNG body sent as image/png, whatever its extension;
                // a.jpg is still a PNG.
                srv.send(ex, 200, "image/png", image(name, 240, 160));
            } else if (lower.matches(".*\\.(wav|mp3)$")) {
                srv.send(ex, 200, "audio/wav", silentWav());
            } else {
                srv.send(ex, 404, "text/plain", "no such file");
            }
            return true;
        }
        if (path.startsWith("media/")) {
            if (method.equals("PUT") || method.equals("POST")) srv.db.media.put(name, body);
            else body = srv.db.media.get(name);
            if (method.equals("GET") && body == null) srv.send(ex, 404, "text/plain", "no such file");
            else srv.send(ex, 200, "application/octet-stream", method.equals("GET") ? body : new byte[0]);
            return true;
        }
        return false;
    }

    /** Text fields of a multipart body go to p; each file is kept under media/ and p gets its URL. */
    static void multipart(String type, byte[] body, Map<String, String> p, Map<String, byte[]> media) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String nm = attr(head, "name"), file = attr(head, "filename");
            if (nm == null) continue;
            if (file == null) {
                p.put(nm, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String key = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                media.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                p.merge(nm, "{base}media/" + key, (x, y) -> x + "," + y);
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A captcha picture of text; without a usable java.awt a plain PNG, and the text goes to the console. */
    static byte[] captcha(String uuid, String text, int w, int h, int fontSize) {
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(0xF2F4F7));
            g.fillRect(0, 0, w, h);
            java.util.Random r = new java.util.Random();
            for (int k = 0; k < 6; k++) {
                g.setColor(new Color(r.nextInt(0xFFFFFF)));
                g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
            int step = w / (text.length() + 1);
            for (int k = 0; k < text.length(); k++) {
                g.setColor(new Color(r.nextInt(0x80), r.nextInt(0x80), r.nextInt(0x80)));
                g.drawString(String.valueOf(text.charAt(k)), step / 2 + k * step, h / 2 + fontSize / 3);
            }
            g.dispose();
            return png(im);
        } catch (Throwable e) {
            System.out.println("Captcha " + uuid + ": " + text);
            return plainPng(w, h, 0xF2F4F7);
        }
    }

    /** Placeholder picture for static/<name>: a colour from the name, with the name written on it. */
    static byte[] image(String name, int w, int h) {
        // Each channel of 0x406080 gets at most 0x3F added from the name's hash, so the channels
        // stay within 0x40..0x7F, 0x60..0x9F and 0x80..0xBF and never carry.
        int rgb = 0x406080 + (name.hashCode() & 0x3F3F3F);
        try {
            System.setProperty("java.awt.headless", "true");
            BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
            g.drawString(name.replaceAll("\\.[a-z]+$", ""), 8, h / 2);
            g.dispose();
            return png(im);
        } catch (Throwable e) {
            return plainPng(w, h, rgb);
        }
    }

    private static byte[] png(BufferedImage im) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** A one-colour PNG written by hand (no java.awt). */
    static byte[] plainPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() throws IOException {
        int n = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        out.write(b.array());
        byte[] pcm = new byte[n];
        java.util.Arrays.fill(pcm, (byte) 0x80);
        out.write(pcm);
        return out.toByteArray();
    }
}
