#!/usr/bin/env python3
"""Stand-in for the LogicService server, which can't be had here: makes the placeholder media its
answers link to (stubs/server/media/), from the list that the stand-in prints for its catalogue.

  java -cp CLASSPATH com.quaratro.aienglish.standin.StandInServer --media-list > /tmp/media.txt
  python3 stubs/server/make-media.py /tmp/media.txt [--force] [--prune]

Needs espeak-ng, sox and ffmpeg (apt-get install -y espeak-ng sox ffmpeg). Makes:
  png   solid-colour PNGs (1-bit palette, a few hundred bytes each)
  say   the text spoken by espeak-ng, 8 kHz 8-bit mono WAV, silence trimmed
  song  the lyric lines spoken at their begin times over a quiet tune, 8 kHz 8-bit mono WAV
  video a solid-colour 160x120 MP4 (H.264 + AAC) whose sound track speaks the lines at their times
Existing files are kept unless --force; --prune deletes media files that the list no longer names.
"""
import math
import os
import struct
import subprocess
import sys
import tempfile
import wave
import zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "media")
RATE = 8000


def png(path, w, h, hexcolour):
    rgb = bytes.fromhex(hexcolour)
    row = b"\x00" + bytes((w + 7) // 8)  # filter 0, all pixels palette index 0

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 1, 3, 0, 0, 0))
            + chunk(b"PLTE", rgb) + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)


def speak(text, rate=RATE, pitch=50, speed=150):
    """espeak-ng -> float samples at `rate`, leading/trailing silence trimmed."""
    with tempfile.TemporaryDirectory() as tmp:
        raw, out = os.path.join(tmp, "a.wav"), os.path.join(tmp, "b.wav")
        subprocess.run(["espeak-ng", "-v", "en-us", "-s", str(speed), "-p", str(pitch), "-w", raw, text], check=True)
        subprocess.run(["sox", raw, "-r", str(rate), "-c", "1", "-b", "16", out,
                        "silence", "1", "0.02", "0.5%", "reverse", "silence", "1", "0.02", "0.5%", "reverse"], check=True)
        with wave.open(out) as w:
            frames = w.readframes(w.getnframes())
    n = len(frames) // 2
    return [s / 32768.0 for s in struct.unpack("<%dh" % n, frames[:n * 2])]


def write_wav(path, samples, rate=RATE, bits=8):
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(bits // 8)
        w.setframerate(rate)
        if bits == 8:
            w.writeframes(bytes(max(0, min(255, int(round(s * 127 + 128)))) for s in samples))
        else:
            w.writeframes(b"".join(struct.pack("<h", max(-32768, min(32767, int(s * 32767)))) for s in samples))


def track(length_ms, lines, rate, tune):
    """Lines spoken at their begin times (+200 ms), over a quiet pentatonic tune when `tune`."""
    n = int(length_ms * rate / 1000)
    out = [0.0] * n
    if tune:
        notes = [262, 294, 330, 392, 440, 392, 330, 294]
        for i in range(n):
            t = i / rate
            beat = int(t * 2)
            f = notes[beat % len(notes)]
            env = math.exp(-3 * (t * 2 - beat))
            out[i] = 0.12 * env * math.sin(2 * math.pi * f * t)
    for begin, text in lines:
        voice = speak(text, rate, pitch=60 if tune else 50, speed=140 if tune else 150)
        at = int((begin + 200) * rate / 1000)
        for k, s in enumerate(voice):
            if at + k < n:
                out[at + k] += 0.8 * s
    return out


def main():
    args = [a for a in sys.argv[1:] if not a.startswith("--")]
    force, prune = "--force" in sys.argv, "--prune" in sys.argv
    if len(args) != 1:
        sys.exit(__doc__)
    wanted = set()
    with open(args[0], encoding="utf-8") as f:
        records = [line.rstrip("\n").split("\t") for line in f if line.strip()]
    for r in records:
        path = os.path.join(ROOT, r[1])
        wanted.add(os.path.normpath(path))
        if os.path.exists(path) and not force:
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        kind = r[0]
        if kind == "png":
            png(path, int(r[2]), int(r[3]), r[4])
        elif kind == "say":
            write_wav(path, speak(r[2]))
        elif kind == "song":
            lines = [(int(r[i]), r[i + 1]) for i in range(3, len(r), 2)]
            write_wav(path, track(int(r[2]), lines, RATE, True))
        elif kind == "video":
            colour, length = r[2], int(r[3])
            lines = [(int(r[i]), r[i + 1]) for i in range(4, len(r), 2)]
            with tempfile.TemporaryDirectory() as tmp:
                audio = os.path.join(tmp, "a.wav")
                write_wav(audio, track(length, lines, 16000, False), 16000, 16)
                subprocess.run(["ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
                                "-i", "color=c=0x%s:s=160x120:r=10:d=%.2f" % (colour, length / 1000.0),
                                "-i", audio, "-c:v", "libx264", "-preset", "veryslow", "-crf", "40",
                                "-pix_fmt", "yuv420p", "-c:a", "aac", "-b:a", "24k", "-ac", "1", "-ar", "16000",
                                "-shortest", "-movflags", "+faststart", path], check=True)
        else:
            sys.exit("unknown record: " + kind)
        print("made", r[1])
    if prune:
        for d, _, files in os.walk(ROOT):
            for name in files:
                p = os.path.normpath(os.path.join(d, name))
                if p not in wanted:
                    os.remove(p)
                    print("pruned", os.path.relpath(p, ROOT))


if __name__ == "__main__":
    main()
