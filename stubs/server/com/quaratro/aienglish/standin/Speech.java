/*
 * Stand-in for the LogicService server, which can't be had here: its speech side. It keeps the
 * 16 kHz 16-bit mono PCM that the app streams with getVadInfo per voiceId, finds voice activity from
 * the frame energy (20 ms frames, RMS over an adaptive noise threshold), and scores a recording from
 * the audio actually received: how much of it is voiced (periodic) speech, how long the speech lasts
 * against the time the expected text needs, pauses inside it, energy steadiness and syllable count.
 * Silence scores 0. It also reads and writes the WAV files used to compose a user's sung work.
 */
package com.quaratro.aienglish.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Speech {
    static final int RATE = 16000;
    static final int FRAME = 320;           // 20 ms
    static final int FRAME_MS = 20;
    static final int MAX_BYTES = RATE * 2 * 120; // keep at most two minutes per recording

    /** The audio streamed under one voiceId. */
    static final class Voice {
        final String id, userId;
        final long created = System.currentTimeMillis();
        volatile long lastChunk = created;
        private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

        Voice(String id, String userId) { this.id = id; this.userId = userId; }

        synchronized void append(byte[] data) {
            int room = MAX_BYTES - pcm.size();
            if (room > 0) pcm.write(data, 0, Math.min(room, data.length));
            lastChunk = System.currentTimeMillis();
        }

        synchronized byte[] bytes() { return pcm.toByteArray(); }
        synchronized int size() { return pcm.size(); }
    }

    /** Frame-level view of a recording. */
    static final class Analysis {
        int frames, totalMs;
        double[] rms, periodicity;
        boolean[] voiced;
        double floor, threshold;
        final List<int[]> segments = new ArrayList<>(); // speech segments as {firstFrame, endFrame (exclusive)}

        int speechEndMs() { return segments.isEmpty() ? 0 : segments.get(segments.size() - 1)[1] * FRAME_MS; }
        int speechStartMs() { return segments.isEmpty() ? 0 : segments.get(0)[0] * FRAME_MS; }
        int voicedMs() {
            int n = 0;
            for (int[] s : segments) for (int i = s[0]; i < s[1]; i++) if (voiced[i]) n++;
            return n * FRAME_MS;
        }
    }

    static short[] samples(byte[] pcm) {
        short[] s = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm, 0, s.length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /** Voice activity: speech frames have an RMS above the noise floor, runs of them make segments. */
    static Analysis analyse(byte[] pcm, boolean withPitch) {
        short[] s = samples(pcm);
        Analysis a = new Analysis();
        a.frames = s.length / FRAME;
        a.totalMs = (int) (s.length * 1000L / RATE);
        a.rms = new double[a.frames];
        a.voiced = new boolean[a.frames];
        a.periodicity = new double[a.frames];
        for (int f = 0; f < a.frames; f++) {
            double sum = 0, mean = 0;
            for (int i = 0; i < FRAME; i++) mean += s[f * FRAME + i];
            mean /= FRAME;
            for (int i = 0; i < FRAME; i++) { double v = s[f * FRAME + i] - mean; sum += v * v; }
            a.rms[f] = Math.sqrt(sum / FRAME);
        }
        if (a.frames == 0) return a;
        double[] sorted = a.rms.clone();
        Arrays.sort(sorted);
        a.floor = Math.max(20, sorted[(int) (sorted.length * 0.15)]);
        // Speech stands at least ~9 dB over the noise floor, and never counts below about -42 dBFS.
        a.threshold = Math.max(260, Math.min(a.floor * 2.8, 1500));
        for (int f = 0; f < a.frames; f++) a.voiced[f] = a.rms[f] > a.threshold;
        // Segments: voiced runs joined across gaps up to 200 ms, kept when they hold >= 80 ms of voice.
        int start = -1, last = -1, count = 0;
        for (int f = 0; f <= a.frames; f++) {
            boolean v = f < a.frames && a.voiced[f];
            if (v) {
                if (start < 0) { start = f; count = 0; }
                last = f; count++;
            } else if (start >= 0 && (f == a.frames || f - last > 10)) {
                if (count >= 4) a.segments.add(new int[]{start, last + 1});
                start = -1;
            }
        }
        if (withPitch) for (int f = 0; f < a.frames; f++) if (a.voiced[f]) a.periodicity[f] = periodicity(s, f * FRAME);
        return a;
    }

    /** Normalised autocorrelation peak over pitch lags 2.5..12.5 ms (80..400 Hz) on a 40 ms window. */
    private static double periodicity(short[] s, int from) {
        int n = Math.min(640, s.length - from);
        if (n < 400) return 0;
        double best = 0;
        for (int lag = 40; lag <= 200 && lag < n - 100; lag++) {
            double xy = 0, xx = 0, yy = 0;
            for (int i = 0; i + lag < n; i++) {
                double x = s[from + i], y = s[from + i + lag];
                xy += x * y; xx += x * x; yy += y * y;
            }
            if (xx > 0 && yy > 0) best = Math.max(best, xy / Math.sqrt(xx * yy));
        }
        return best;
    }

    /** The VAD answer: {vadEnd, total} in ms; vadEnd is 0 while no speech has been heard. */
    static int[] vad(byte[] pcm) {
        Analysis a = analyse(pcm, false);
        return new int[]{a.speechEndMs(), a.totalMs};
    }

    /** Rough syllable count of an English text (vowel groups per word, silent final e). */
    static int syllables(String text) {
        int n = 0;
        for (String w : Catalog.words(text)) {
            String x = w.toLowerCase().replaceAll("[^a-z]", "");
            if (x.isEmpty()) { n += w.length(); continue; } // digits: one syllable each, roughly
            int groups = 0;
            boolean prev = false;
            for (char c : x.toCharArray()) {
                boolean v = "aeiouy".indexOf(c) >= 0;
                if (v && !prev) groups++;
                prev = v;
            }
            if (x.endsWith("e") && !x.endsWith("le") && groups > 1) groups--;
            n += Math.max(1, groups);
        }
        return Math.max(1, n);
    }

    /** Time a child needs to say a text, in ms. */
    static int expectedMs(String text) {
        int syl = syllables(text), words = Catalog.words(text).size();
        return Math.max(450, syl * 260 + Math.max(0, words - 1) * 60);
    }

    /**
     * Scores a recording against the expected speaking time (expectedMs) and syllable count.
     * Returns {overall, fluency, pronunciation, rhythm}, each 0..100; all 0 for silence or for sound
     * that holds no voiced speech.
     */
    static double[] score(byte[] pcm, int expectedMs, int expectedSyllables) {
        Analysis a = analyse(pcm, true);
        int voicedMs = a.voicedMs();
        if (a.segments.isEmpty() || voicedMs < 120) return new double[4];
        int speechFrames = 0, periodic = 0;
        List<Double> db = new ArrayList<>();
        for (int[] sg : a.segments)
            for (int f = sg[0]; f < sg[1]; f++) if (a.voiced[f]) {
                speechFrames++;
                if (a.periodicity[f] >= 0.5) periodic++;
                db.add(20 * Math.log10(a.rms[f]));
            }
        double periodicShare = periodic / (double) speechFrames;
        if (periodicShare < 0.12) return new double[4]; // noise or clicks, no voiced sound: invalid speech

        int spanMs = a.speechEndMs() - a.speechStartMs();
        // Completeness: the speech should last about as long as the text needs.
        double ratio = spanMs / (double) Math.max(1, expectedMs);
        double completeness = ratio >= 0.55 ? (ratio <= 2.2 ? 100 : Math.max(30, 100 - (ratio - 2.2) * 40))
            : 100 * Math.pow(ratio / 0.55, 1.5);

        // Pronunciation: clearly voiced sound well above the noise floor.
        double medianDb = median(db);
        double snr = medianDb - 20 * Math.log10(a.floor);
        double clarity = clamp01(snr / 24.0);
        double voicing = clamp01(periodicShare / 0.55);
        double pronunciation = 100 * (0.55 * voicing + 0.45 * clarity);

        // Fluency: little silence inside the speech, few long pauses.
        int pauseMs = 0, longPauses = 0;
        for (int i = 1; i < a.segments.size(); i++) {
            int gap = (a.segments.get(i)[0] - a.segments.get(i - 1)[1]) * FRAME_MS;
            pauseMs += gap;
            if (gap > 500) longPauses++;
        }
        int words = Math.max(1, expectedSyllables / 2);
        double fluency = 100 - 110.0 * pauseMs / Math.max(1, spanMs) - 12 * Math.max(0, longPauses - words / 4);

        // Rhythm: syllable nuclei (energy peaks) against the expected count, and a steady level.
        int peaks = energyPeaks(a);
        double sylMatch = 1 - Math.min(1, Math.abs(Math.log(Math.max(1, peaks) / (double) expectedSyllables) / Math.log(2)) * 0.6);
        double sd = stddev(db);
        double steadiness = sd < 2 ? 0.5 + sd / 4 : sd <= 10 ? 1 : Math.max(0, 1 - (sd - 10) / 10);
        double rhythm = 100 * (0.6 * sylMatch + 0.4 * steadiness);

        pronunciation = clamp(pronunciation); fluency = clamp(fluency); rhythm = clamp(rhythm);
        // Missing (or far too much) speech scales the whole result down.
        double overall = (0.4 * pronunciation + 0.3 * fluency + 0.3 * rhythm) * Math.pow(completeness / 100.0, 0.8);
        return new double[]{round(clamp(overall)), round(fluency), round(pronunciation), round(rhythm)};
    }

    /** Peaks of the smoothed voiced energy envelope that stand 3 dB over the dips around them. */
    private static int energyPeaks(Analysis a) {
        double base = 20 * Math.log10(a.threshold), min = base, max = 0;
        boolean inPeak = false;
        int peaks = 0;
        for (int f = 0; f < a.frames; f++) {
            if (!a.voiced[f]) {
                if (inPeak) peaks++;
                inPeak = false; min = base;
                continue;
            }
            double s = 0; int n = 0;
            for (int k = Math.max(0, f - 2); k <= Math.min(a.frames - 1, f + 2); k++) { s += a.rms[k]; n++; }
            double v = 20 * Math.log10(Math.max(1, s / n));
            if (!inPeak) {
                min = Math.min(min, v);
                if (v - min >= 3) { inPeak = true; max = v; }
            } else {
                max = Math.max(max, v);
                if (max - v >= 3) { peaks++; inPeak = false; min = v; }
            }
        }
        if (inPeak) peaks++;
        return peaks;
    }

    private static double median(List<Double> v) {
        double[] d = v.stream().mapToDouble(Double::doubleValue).sorted().toArray();
        return d.length == 0 ? 0 : d[d.length / 2];
    }

    private static double stddev(List<Double> v) {
        double m = v.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        return Math.sqrt(v.stream().mapToDouble(x -> (x - m) * (x - m)).average().orElse(0));
    }

    private static double clamp01(double v) { return Math.max(0, Math.min(1, v)); }
    private static double clamp(double v) { return Math.max(0, Math.min(100, v)); }
    private static double round(double v) { return Math.round(v * 10) / 10.0; }

    // ------------------------------------------------------------------ WAV

    /** Decodes a PCM WAV (8 or 16 bit, any rate, mono or stereo) to 16 kHz mono samples. */
    static short[] readWav(byte[] wav) {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 1, rate = RATE, bits = 16;
        byte[] data = null;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            String id = new String(wav, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
            int len = b.getInt(pos + 4);
            if (len < 0 || pos + 8 + len > wav.length) len = wav.length - pos - 8;
            if (id.equals("fmt ")) {
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
                bits = b.getShort(pos + 22);
            } else if (id.equals("data")) {
                data = Arrays.copyOfRange(wav, pos + 8, pos + 8 + len);
            }
            pos += 8 + len + (len & 1);
        }
        if (data == null) return new short[0];
        int bytesPer = bits / 8, n = data.length / (bytesPer * channels);
        double[] mono = new double[n];
        for (int i = 0; i < n; i++) {
            double sum = 0;
            for (int c = 0; c < channels; c++) {
                int o = (i * channels + c) * bytesPer;
                sum += bits == 8 ? ((data[o] & 0xff) - 128) << 8 : (short) ((data[o] & 0xff) | (data[o + 1] << 8));
            }
            mono[i] = sum / channels;
        }
        int out = (int) ((long) n * RATE / rate);
        short[] r = new short[out];
        for (int i = 0; i < out; i++) { // linear interpolation to 16 kHz
            double x = i * (double) rate / RATE;
            int k = (int) x;
            double frac = x - k;
            double v = k + 1 < n ? mono[k] * (1 - frac) + mono[k + 1] * frac : mono[Math.min(k, n - 1)];
            r[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
        return r;
    }

    static byte[] wav(short[] s) {
        ByteBuffer b = ByteBuffer.allocate(44 + s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + s.length * 2).put("WAVE".getBytes())
            .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(s.length * 2);
        for (short v : s) b.putShort(v);
        return b.array();
    }

    /**
     * A sung work: the song's audio at half volume with each recorded line laid over it, starting at
     * the line's begin time (the recording trimmed to start just before its speech).
     */
    static byte[] mix(short[] backing, List<double[]> placements, List<byte[]> voices) {
        int len = backing.length;
        List<short[]> trimmed = new ArrayList<>();
        for (int i = 0; i < voices.size(); i++) {
            Analysis a = analyse(voices.get(i), false);
            short[] s = samples(voices.get(i));
            int from = Math.max(0, a.speechStartMs() - 100) * RATE / 1000;
            short[] t = Arrays.copyOfRange(s, Math.min(from, s.length), s.length);
            trimmed.add(t);
            len = Math.max(len, (int) (placements.get(i)[0] * RATE / 1000) + t.length);
        }
        int[] acc = new int[len];
        for (int i = 0; i < backing.length; i++) acc[i] = backing[i] / 2;
        for (int i = 0; i < trimmed.size(); i++) {
            int at = (int) (placements.get(i)[0] * RATE / 1000);
            short[] t = trimmed.get(i);
            for (int k = 0; k < t.length && at + k < len; k++) acc[at + k] += t[k];
        }
        short[] out = new short[len];
        for (int i = 0; i < len; i++) out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, acc[i]));
        return wav(out);
    }
}
