// Stand-in for the iFlytek speech evaluation (ISE) engine (commercial SDK with native code; not served
// by any registry). There is no speech recognition in this build, so nothing here can tell what was said.
// What it does: startEvaluating records the microphone (Android's AudioRecord, 16 kHz mono 16-bit) until
// stopEvaluating, writes that recording as a WAV file to the "ise_audio_path" parameter, and then gives
// one final result in the engine's XML shape (sentence / word / syll elements with dp_message) for the
// text it was handed, taken as read exactly as written: with no audio analysis it has no ground to mark
// any word wrong, so every word and syllable carries dp_message 0 ("read as written"). It scores nothing
// else. Sentences are the parts of the text between line breaks, full-width commas and full stops; each
// letter of a sentence is one word with one syllable. cancel() drops the recording without a result; a
// microphone or file that cannot be used ends in onError. Callbacks are posted to the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {

    private static final int RATE = 16000;
    /** Error code reported to EvaluatorListener.onError when the microphone or the audio file fails. */
    private static final int ERROR_AUDIO = 20006;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread recorder;
    private volatile Thread dropped;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void startEvaluating(final String text, String params, final EvaluatorListener listener) {
        final String path = parameters.get("ise_audio_path");
        recorder = new Thread(new Runnable() {
            @Override
            public void run() {
                String failure = record(path);
                if (dropped == Thread.currentThread()) {
                    return;
                }
                post(listener, failure, text);
            }
        }, "ise-stand-in");
        recorder.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
    }

    public boolean isEvaluating() {
        return recorder != null;
    }

    /** Ends the recording; the result follows on the main thread. */
    public void stopEvaluating() {
        recorder = null;
    }

    public void cancel() {
        dropped = recorder;
        recorder = null;
    }

    /** Records until stopped and writes the WAV file; returns an error text, or null when all went well. */
    private String record(String path) {
        Thread self = Thread.currentThread();
        int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        byte[] buffer = new byte[Math.max(min, RATE / 5)];
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioRecord mic = null;
        try {
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, buffer.length * 4);
            mic.startRecording();
            long begin = SystemClock.elapsedRealtime();
            while (recorder == self) {
                int n = mic.read(buffer, 0, buffer.length);
                if (n < 0) {
                    return "录音失败";
                }
                pcm.write(buffer, 0, n);
                // A device's read blocks until the audio is there; keep to real time where it does not.
                long due = begin + pcm.size() * 1000L / (RATE * 2);
                long now = SystemClock.elapsedRealtime();
                if (due > now) {
                    Thread.sleep(due - now);
                }
            }
        } catch (Exception e) {
            return "录音失败";
        } finally {
            if (mic != null) {
                mic.release();
            }
        }
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(wavHeader(pcm.size()));
                pcm.writeTo(out);
            }
            return null;
        } catch (Exception e) {
            return "音频保存失败";
        }
    }

    private void post(final EvaluatorListener listener, final String failure, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                if (failure != null) {
                    listener.onError(new SpeechError(ERROR_AUDIO, failure));
                } else {
                    listener.onResult(new EvaluatorResult(resultXml(text)), true);
                }
            }
        });
    }

    /** The text as read as written, in the shape of the engine's read_sentence result. */
    static String resultXml(String text) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"cn\">"
                + "<rec_paper><read_chapter content=\"").append(escape(text)).append("\">");
        for (String sentence : (text == null ? "" : text).split("[，。\\n]")) {
            StringBuilder words = new StringBuilder();
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < sentence.length(); ) {
                int ch = sentence.codePointAt(i);
                i += Character.charCount(ch);
                if (!Character.isLetterOrDigit(ch)) {
                    continue;
                }
                String w = escape(new String(Character.toChars(ch)));
                content.append(w);
                words.append("<word content=\"").append(w).append("\" dp_message=\"0\"><syll content=\"").append(w)
                        .append("\" dp_message=\"0\"/></word>");
            }
            if (content.length() > 0) {
                xml.append("<sentence content=\"").append(content).append("\">").append(words).append("</sentence>");
            }
        }
        return xml.append("</read_chapter></rec_paper></read_sentence></xml_result>").toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("\n", "&#10;");
    }

    private static byte[] wavHeader(int dataSize) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
