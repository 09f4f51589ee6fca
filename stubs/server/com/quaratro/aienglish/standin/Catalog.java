/*
 * Stand-in for the LogicService server, which can't be had here: the book and media catalogue.
 * It reads the one plain data file stubs/server/catalog.txt (format described at the top of that
 * file) into books, units, parts, their task content, songs and videos, gives every item a stable
 * id, and turns items into the Thrift structs the client reads. Media URLs point at the stand-in's
 * HTTP server (MediaHttp), which serves the placeholder files in stubs/server/media/.
 */
package com.quaratro.aienglish.standin;

import com.quaratro.aienglish.server.thrift.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

final class Catalog {

    // ------------------------------------------------------------------ model

    static final class Book {
        String id, name, colour;
        int grade, term;
        final List<Unit> units = new ArrayList<>();
    }

    static final class Unit {
        String id, title;
        Book book;
        final List<Part> parts = new ArrayList<>();
    }

    /** A part holds the content of the four home tasks. */
    static final class Part {
        String id, title;
        Unit unit;
        final List<Word> words = new ArrayList<>();
        final List<Page> pages = new ArrayList<>();
        final List<Dlg> dialogues = new ArrayList<>();
        final List<Ext> ext = new ArrayList<>();
        final List<Media> media = new ArrayList<>();
        int counter;

        Book book() { return unit.book; }
        String nextId(String prefix) { return id + "-" + prefix + (++counter); }
    }

    static final class Word {
        String id, en, ch, colour, pron;
        WORD_TYPE type;
        int answer;                       // WORD_SELECT: index 0..3
        List<String> options = List.of(); // WORD_SELECT: four colours
    }

    static final class Page {
        String id, localId, colour;
        final List<Sent> sents = new ArrayList<>();
    }

    static final class Sent {
        String id, en, ch;
        double x, y, w, h;
    }

    static final class Dlg {
        String id, guide, videoId;
        DIALOGUE_TYPE type;
        final List<Page> pages = new ArrayList<>();
        final List<Qa> qas = new ArrayList<>();
    }

    static final class Qa {
        String id, qEn, qCn;
        QAPair_TYPE type;
        final List<String[]> answers = new ArrayList<>(); // {en, cn}
        Dlg dialogue;
    }

    /** One extension task: exactly one of page, dialogue, word is set, matching type. */
    static final class Ext {
        int index;
        TASK_TYPE type;
        Page page;
        Dlg dialogue;
        Word word;
    }

    static final class Media {
        String id, name, subtitle, colour;
        boolean video;
        Part part;
        final List<Line> lines = new ArrayList<>();
        int lengthMs() { return lines.isEmpty() ? 0 : (int) lines.get(lines.size() - 1).end + 1000; }
    }

    static final class Line {
        String id, en, cn;
        double begin, end;
        Media media;
    }

    /** The four home task kinds, in the order the home screen unlocks them. */
    enum Kind { WORD, BOOK, DIALOGUE, EXTENSION }

    /** Where an evaluable item lives: its part and task kind, and the containers it belongs to. */
    static final class Loc {
        Part part;
        Kind kind;
        Object item;
        Dlg dialogue; // set for a QA item
        Ext ext;      // set for an item of an extension task
        Loc(Part part, Kind kind, Object item) { this.part = part; this.kind = kind; this.item = item; }
    }

    // ------------------------------------------------------------------ content

    final List<Book> books = new ArrayList<>();
    final Map<String, Book> bookById = new HashMap<>();
    final Map<String, Unit> unitById = new HashMap<>();
    final Map<String, Part> partById = new HashMap<>();
    final Map<String, Media> mediaById = new LinkedHashMap<>();
    final Map<String, Line> lineById = new HashMap<>();
    final Map<String, Loc> locById = new HashMap<>();
    final Map<String, Dlg> dialogueById = new HashMap<>();

    /** Named placeholder colours (name -> RGB hex); every image is one solid colour. */
    static final Map<String, String> COLOURS = new LinkedHashMap<>();
    static {
        String[] c = {
            "red", "e53935", "orange", "fb8c00", "yellow", "fdd835", "green", "43a047",
            "blue", "1e88e5", "purple", "8e24aa", "pink", "f48fb1", "brown", "795548",
            "black", "212121", "white", "fafafa", "grey", "9e9e9e", "sky", "81d4fa",
            "mint", "a5d6a7", "peach", "ffcc80", "cream", "fff8e1", "navy", "1a237e",
            "lilac", "ce93d8", "teal", "26a69a", "lemon", "fff59d", "coral", "ff8a65"
        };
        for (int i = 0; i < c.length; i += 2) COLOURS.put(c[i], c[i + 1]);
    }

    static final int PAGE_W = 800, PAGE_H = 600, IMG_W = 240, IMG_H = 240, COVER_W = 360, COVER_H = 480;
    static final String AVATAR_COLOUR = "peach";

    private final String base; // e.g. http://app.example:8099/media/

    Catalog(String mediaBase) { this.base = mediaBase; }

    String url(String rel) { return base + rel; }

    /** The spoken recording of a text: one file per distinct text, e.g. audio/good-morning-mike-1a2b3c.wav. */
    static String say(String text) {
        String t = text.replaceAll("[\\[\\]]", "").trim();
        String slug = t.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        if (slug.length() > 40) slug = slug.substring(0, 40).replaceAll("-$", "");
        return "audio/" + slug + "-" + String.format("%06x", t.hashCode() & 0xffffff) + ".wav";
    }

    String sayUrl(String text) { return url(say(text)); }
    String imgUrl(String colour) { return url("img/" + colour + ".png"); }
    String defaultAvatar() { return imgUrl(AVATAR_COLOUR); }

    // ------------------------------------------------------------------ parser

    static Catalog load(Path file, String mediaBase) throws IOException {
        Catalog cat = new Catalog(mediaBase);
        new Parser(cat).parse(Files.readAllLines(file, StandardCharsets.UTF_8), file.toString());
        return cat;
    }

    private static final class Parser {
        final Catalog cat;
        Book book; Unit unit; Part part;
        Page page;     // the page that `sent` lines go to
        Dlg dialogue;  // the dialogue that `qa` and `page` lines go to (null: textbook)
        Ext ext;       // the open extension task, if any
        Media media;   // the song or video that `line` lines go to
        final Map<Dlg, Integer> dialogueLine = new HashMap<>();
        String where;

        Parser(Catalog cat) { this.cat = cat; }

        void parse(List<String> lines, String name) {
            for (int n = 0; n < lines.size(); n++) {
                String raw = lines.get(n).trim();
                if (raw.isEmpty() || raw.startsWith("#")) continue;
                where = name + ":" + (n + 1);
                int sp = raw.indexOf(' ');
                String key = sp < 0 ? raw : raw.substring(0, sp);
                String rest = sp < 0 ? "" : raw.substring(sp + 1).trim();
                String[] f = rest.isEmpty() ? new String[0] : rest.split("\\s*\\|\\s*", -1);
                record(key, f, rest);
                if (key.equals("dialogue") || (key.equals("ext") && f.length > 0 && f[0].startsWith("dialogue")))
                    dialogueLine.put(dialogue, n + 1);
            }
            for (Map.Entry<Dlg, Integer> e : dialogueLine.entrySet()) {
                Dlg d = e.getKey();
                where = name + ":" + e.getValue();
                if (d.type == DIALOGUE_TYPE.VIDEO && !cat.mediaById.containsKey(d.videoId))
                    fail("unknown video " + d.videoId);
                if (d.type == DIALOGUE_TYPE.VIDEO && !cat.mediaById.get(d.videoId).video)
                    fail(d.videoId + " is a song, not a video");
                if (d.type == DIALOGUE_TYPE.BOOKPAGE && d.pages.isEmpty()) fail("dialogue without page");
                if (d.qas.isEmpty()) fail("dialogue without qa");
            }
            if (cat.books.isEmpty()) fail("no book");
            for (Book b : cat.books) {
                if (b.units.isEmpty()) fail("book " + b.id + " has no unit");
                for (Unit u : b.units) {
                    if (u.parts.isEmpty()) fail("unit " + u.id + " has no part");
                    for (Part p : u.parts) {
                        where = name + ": part " + p.id;
                        List<Page> all = new ArrayList<>(p.pages);
                        for (Dlg d : p.dialogues) all.addAll(d.pages);
                        for (Ext e : p.ext) {
                            if (e.type == TASK_TYPE.READ_SENTENCE && e.page == null) fail("ext sentence without page");
                            if (e.page != null) all.add(e.page);
                            if (e.dialogue != null) all.addAll(e.dialogue.pages);
                        }
                        for (Page pg : all) if (pg.sents.isEmpty()) fail("page " + pg.id + " has no sentence");
                    }
                }
            }
            for (Media m : cat.mediaById.values()) if (m.lines.isEmpty()) fail(m.id + " has no line");
        }

        void record(String key, String[] f, String rest) {
            switch (key) {
                case "book" -> {
                    need(f, 5);
                    book = new Book();
                    book.id = f[0]; book.grade = num(f[1]); book.term = num(f[2]); book.name = f[3];
                    book.colour = colour(f[4]);
                    if (book.grade < 1 || book.grade > 6 || book.term < 1 || book.term > 2) fail("grade 1-6, term 1-2");
                    put(cat.bookById, book.id, book);
                    cat.books.add(book);
                    unit = null; part = null;
                }
                case "unit" -> {
                    need(f, 2);
                    if (book == null) fail("unit outside a book");
                    unit = new Unit();
                    unit.id = book.id + "-" + f[0]; unit.title = f[1]; unit.book = book;
                    put(cat.unitById, unit.id, unit);
                    book.units.add(unit);
                    part = null;
                }
                case "part" -> {
                    need(f, 2);
                    if (unit == null) fail("part outside a unit");
                    part = new Part();
                    part.id = unit.id + "-" + f[0]; part.title = f[1]; part.unit = unit;
                    put(cat.partById, part.id, part);
                    unit.parts.add(part);
                    page = null; dialogue = null; ext = null; media = null;
                }
                case "word" -> {
                    inPart();
                    Word w = word(f);
                    part.words.add(w);
                    cat.index(w.id, new Loc(part, Kind.WORD, w));
                    ext = null; dialogue = null; page = null;
                }
                case "page" -> {
                    need(f, 1);
                    inPart();
                    page = new Page();
                    page.colour = colour(f[0]);
                    page.id = part.nextId("pg");
                    page.localId = page.id.substring(page.id.lastIndexOf('-') + 1);
                    if (ext != null && ext.type == TASK_TYPE.READ_SENTENCE) {
                        if (ext.page != null) fail("an extension sentence task has one page");
                        ext.page = page;
                    } else if (dialogue != null && dialogue.type == DIALOGUE_TYPE.BOOKPAGE) {
                        dialogue.pages.add(page);
                    } else if (ext == null && dialogue == null) {
                        part.pages.add(page);
                    } else fail("page here belongs to nothing (textbook pages come before dialogues)");
                }
                case "sent" -> {
                    need(f, 2);
                    if (page == null) fail("sent without page");
                    Sent s = new Sent();
                    s.id = part.nextId("s"); s.en = f[0]; s.ch = f[1];
                    int i = page.sents.size();
                    if (f.length >= 6) {
                        s.x = num(f[2]); s.y = num(f[3]); s.w = num(f[4]); s.h = num(f[5]);
                    } else { // automatic layout: boxes stacked down the page
                        s.x = 60; s.y = 70 + i * 150; s.w = PAGE_W - 120; s.h = 110;
                    }
                    if (s.y + s.h > PAGE_H) fail("too many sentences on one page (max 3 with automatic layout)");
                    page.sents.add(s);
                    Kind kind = ext != null ? Kind.EXTENSION : dialogue != null ? Kind.DIALOGUE : Kind.BOOK;
                    Loc loc = new Loc(part, kind, s);
                    loc.ext = ext;
                    cat.index(s.id, loc);
                }
                case "dialogue" -> {
                    inPart();
                    ext = null; page = null;
                    dialogue = dialogue(f);
                    part.dialogues.add(dialogue);
                    cat.index(dialogue.id, new Loc(part, Kind.DIALOGUE, dialogue));
                }
                case "qa" -> {
                    need(f, 5);
                    if (dialogue == null) fail("qa without dialogue");
                    Qa q = new Qa();
                    q.id = part.nextId("q");
                    q.type = switch (f[0]) {
                        case "cloze" -> QAPair_TYPE.QAPAIR_WORD;
                        case "reply" -> QAPair_TYPE.QAPAIR_PHRASE;
                        case "divergent" -> QAPair_TYPE.QAPAIR_MUTI;
                        default -> { fail("qa type cloze|reply|divergent"); yield null; }
                    };
                    q.qEn = f[1]; q.qCn = f[2];
                    if ((f.length - 3) % 2 != 0) fail("qa answers come in en | cn pairs");
                    for (int i = 3; i + 1 < f.length; i += 2) q.answers.add(new String[]{f[i], f[i + 1]});
                    if (q.type == QAPair_TYPE.QAPAIR_WORD)
                        for (String[] a : q.answers) if (!a[0].contains("[")) fail("a cloze answer marks hidden letters with [...]");
                    q.dialogue = dialogue;
                    dialogue.qas.add(q);
                    Loc loc = new Loc(part, ext != null ? Kind.EXTENSION : Kind.DIALOGUE, q);
                    loc.dialogue = dialogue; loc.ext = ext;
                    cat.index(q.id, loc);
                }
                case "ext" -> {
                    need(f, 1);
                    inPart();
                    ext = new Ext();
                    ext.index = part.ext.size();
                    dialogue = null; page = null;
                    String[] sub = f[0].split("\\s+", 2);
                    String[] tail = Arrays.copyOfRange(f, 1, f.length);
                    switch (sub[0]) {
                        case "sentence" -> ext.type = TASK_TYPE.READ_SENTENCE;
                        case "dialogue" -> {
                            ext.type = TASK_TYPE.DIALOGUE;
                            String[] df = concat(sub.length > 1 ? sub[1] : "", tail);
                            dialogue = dialogue(df);
                            ext.dialogue = dialogue;
                            Loc loc = new Loc(part, Kind.EXTENSION, dialogue);
                            loc.ext = ext;
                            cat.index(dialogue.id, loc);
                        }
                        case "word" -> {
                            ext.type = TASK_TYPE.STUDY_WORD;
                            ext.word = word(concat(sub.length > 1 ? sub[1] : "", tail));
                            Loc loc = new Loc(part, Kind.EXTENSION, ext.word);
                            loc.ext = ext;
                            cat.index(ext.word.id, loc);
                        }
                        default -> fail("ext sentence|dialogue|word");
                    }
                    part.ext.add(ext);
                }
                case "song", "video" -> {
                    inPart();
                    boolean video = key.equals("video");
                    need(f, video ? 4 : 3);
                    media = new Media();
                    media.video = video; media.id = f[0]; media.name = f[1]; media.part = part;
                    if (video) { media.subtitle = f[2]; media.colour = colour(f[3]); }
                    else media.colour = colour(f[2]);
                    put(cat.mediaById, media.id, media);
                    part.media.add(media);
                }
                case "line" -> {
                    need(f, 4);
                    if (media == null) fail("line without song or video");
                    Line l = new Line();
                    l.id = media.id + "-l" + (media.lines.size() + 1);
                    l.begin = num(f[0]); l.end = num(f[1]); l.en = f[2]; l.cn = f[3]; l.media = media;
                    if (l.end <= l.begin) fail("line ends before it begins");
                    if (!media.lines.isEmpty() && media.lines.get(media.lines.size() - 1).end > l.begin) fail("lines overlap");
                    media.lines.add(l);
                    put(cat.lineById, l.id, l);
                }
                default -> fail("unknown record '" + key + "'");
            }
        }

        Word word(String[] f) {
            need(f, 4);
            Word w = new Word();
            w.id = part.nextId("w");
            w.en = f[1]; w.ch = f[2];
            switch (f[0]) {
                case "img" -> { w.type = WORD_TYPE.WORD_IMG; w.colour = colour(f[3]); }
                case "read" -> { w.type = WORD_TYPE.WORD_READ; w.colour = colour(f[3]); }
                case "select" -> {
                    need(f, 5);
                    w.type = WORD_TYPE.WORD_SELECT;
                    w.answer = num(f[3]) - 1;
                    w.options = new ArrayList<>();
                    for (String c : f[4].split("\\s*,\\s*")) w.options.add(colour(c));
                    if (w.options.size() != 4 || w.answer < 0 || w.answer > 3) fail("select: answer 1-4 and four colours");
                    w.colour = w.options.get(w.answer);
                }
                case "video" -> {
                    need(f, 5);
                    w.type = WORD_TYPE.WORD_VIDEO; w.pron = f[3]; w.colour = colour(f[4]);
                }
                default -> fail("word img|read|select|video");
            }
            return w;
        }

        Dlg dialogue(String[] f) {
            need(f, 2);
            Dlg d = new Dlg();
            d.id = part.nextId("d");
            switch (f[0]) {
                case "page" -> { d.type = DIALOGUE_TYPE.BOOKPAGE; d.guide = f[1]; }
                case "video" -> { need(f, 3); d.type = DIALOGUE_TYPE.VIDEO; d.videoId = f[1]; d.guide = f[2]; }
                default -> fail("dialogue page|video");
            }
            cat.dialogueById.put(d.id, d);
            return d;
        }

        static String[] concat(String first, String[] tail) {
            String[] r = new String[tail.length + 1];
            r[0] = first.trim();
            System.arraycopy(tail, 0, r, 1, tail.length);
            return r;
        }

        void inPart() { if (part == null) fail("record outside a part"); }
        void need(String[] f, int n) { if (f.length < n) fail("needs " + n + " fields"); }
        int num(String s) {
            try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { fail("not a number: " + s); return 0; }
        }
        String colour(String c) {
            if (!COLOURS.containsKey(c)) fail("unknown colour " + c + " (known: " + COLOURS.keySet() + ")");
            return c;
        }
        <V> void put(Map<String, V> map, String id, V v) { if (map.put(id, v) != null) fail("duplicate id " + id); }
        void fail(String msg) { throw new IllegalArgumentException(where + ": " + msg); }
    }

    private void index(String id, Loc loc) {
        if (locById.put(id, loc) != null) throw new IllegalArgumentException("duplicate id " + id);
    }

    // ------------------------------------------------------------------ lookups

    List<Media> media(boolean video) {
        List<Media> r = new ArrayList<>();
        for (Media m : mediaById.values()) if (m.video == video) r.add(m);
        return r;
    }

    /** Words counted in a text, for the expected speaking time. */
    static List<String> words(String text) {
        List<String> r = new ArrayList<>();
        for (String w : text.replaceAll("[\\[\\]]", "").split("[^A-Za-z0-9']+")) if (!w.isEmpty()) r.add(w);
        return r;
    }

    // ------------------------------------------------------------------ Thrift views

    BookCover cover(Book b) {
        return new BookCover(b.id, b.name).setPageUrl(url("cover/" + b.colour + ".png")).setGrade(b.grade).setTerm(b.term);
    }

    BookUnit unit(Unit u, java.util.function.Function<Part, Integer> studyStatus) {
        List<PartInfo> parts = new ArrayList<>();
        for (Part p : u.parts) parts.add(partInfo(p, studyStatus.apply(p)));
        return new BookUnit().setUnitId(u.id).setTitle(u.title).setPartInfo(parts);
    }

    PartInfo partInfo(Part p, int studyStatus) {
        return new PartInfo().setPartId(p.id).setTitle(p.title)
            .setUserActionInfo(new UserActionInfo().setIsUserUp(false).setIsUserCollected(false).setStudyStatus(studyStatus));
    }

    WordResource word(Word w) {
        String audio = sayUrl(w.en);
        WordResource r = new WordResource().setResType(w.type);
        switch (w.type) {
            case WORD_IMG -> r.setWordImg(new WordImg().setResourceId(w.id).setEn(w.en).setCh(w.ch).setAudioUrl(audio).setImg(imgUrl(w.colour)));
            case WORD_READ -> r.setWordRead(new WordRead().setResourceId(w.id).setEn(w.en).setCh(w.ch).setAudioUrl(audio).setImg(imgUrl(w.colour)));
            case WORD_SELECT -> {
                List<String> imgs = new ArrayList<>();
                for (String c : w.options) imgs.add(imgUrl(c));
                r.setWordSelect(new WordSelect().setResourceId(w.id).setEn(w.en).setCh(w.ch).setAudioUrl(audio)
                    .setQuestionImg(imgs).setAnswerItem(w.answer));
            }
            case WORD_VIDEO -> r.setWordVideo(new WordVideo().setResourceId(w.id).setEn(w.en).setCh(w.ch)
                .setVideoUrl(url("video/" + w.id + ".mp4")).setPron(w.pron).setCoverImg(imgUrl(w.colour)));
        }
        return r;
    }

    PageInfo page(Page p) {
        List<Sentence> ss = new ArrayList<>();
        for (Sent s : p.sents)
            ss.add(new Sentence().setResourceId(s.id).setEn(s.en).setCh(s.ch).setVoiceUrl(sayUrl(s.en))
                .setPositionX(s.x).setPositionY(s.y).setWidth(s.w).setHeight(s.h));
        return new PageInfo().setPageId(p.localId).setImg(url("page/" + p.colour + ".png"))
            .setWidth(PAGE_W).setHeight(PAGE_H).setSentences(ss);
    }

    Dialogue dialogue(Dlg d) {
        List<QAPair> qas = new ArrayList<>();
        for (Qa q : d.qas) {
            List<QAText> answers = new ArrayList<>();
            for (String[] a : q.answers) answers.add(new QAText().setEn(a[0]).setCn(a[1]));
            qas.add(new QAPair().setType(q.type).setResourceId(q.id)
                .setQuestionText(new QAText().setEn(q.qEn).setCn(q.qCn))
                .setQuestionAudio(sayUrl(q.qEn))
                .setAnswerText(answers)
                .setAnswerAudio(sayUrl(q.answers.get(0)[0])));
        }
        String guideAudio = sayUrl(d.guide);
        Dialogue r = new Dialogue().setQType(d.type);
        if (d.type == DIALOGUE_TYPE.BOOKPAGE) {
            List<PageInfo> pages = new ArrayList<>();
            for (Page p : d.pages) pages.add(page(p));
            r.setPageInfo(new DialoguePage().setResourceId(d.id).setPageInfo(pages).setGuideAudio(guideAudio).setQaItemList(qas));
        } else {
            r.setVideoInfo(new DialogueVideo().setResourceId(d.id).setVideo(video(mediaById.get(d.videoId)))
                .setGuideAudio(guideAudio).setGuideText(d.guide).setQaItemList(qas));
        }
        return r;
    }

    ExtensionTask ext(Ext e) {
        ExtensionTask t = new ExtensionTask().setType(e.type);
        switch (e.type) {
            case READ_SENTENCE -> t.setPageList(page(e.page));
            case DIALOGUE -> t.setDialogue(dialogue(e.dialogue));
            case STUDY_WORD -> t.setWordList(word(e.word));
        }
        return t;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Lyric or subtitle lines; the texts go Base64-encoded (the client decodes them first). */
    List<SubtitleSentence> lines(Media m) {
        List<SubtitleSentence> r = new ArrayList<>();
        for (Line l : m.lines)
            r.add(new SubtitleSentence().setResourceId(l.id).setEnText(b64(l.en)).setCnText(b64(l.cn))
                .setBeginTime(l.begin).setEndTime(l.end));
        return r;
    }

    Song song(Media m) {
        return new Song().setResourceId(m.id).setName(m.name).setAudioUrl(url("song/" + m.id + ".wav"))
            .setCoverImg(imgUrl(m.colour)).setLyricsInfo(lines(m));
    }

    Video video(Media m) {
        return new Video().setResourceId(m.id).setName(m.name).setSubtitle(m.subtitle)
            .setVideoUrl(url("video/" + m.id + ".mp4")).setCoverImg(imgUrl(m.colour)).setLyricsInfo(lines(m));
    }

    // ------------------------------------------------------------------ media list

    /**
     * Every placeholder file the catalogue links to, one tab-separated line each, for
     * stubs/server/make-media.py:  png PATH W H HEX | say PATH TEXT | song PATH LENGTH_MS (BEGIN TEXT)...
     * | video PATH HEX LENGTH_MS (BEGIN TEXT)...
     */
    List<String> mediaList() {
        Set<String> out = new LinkedHashSet<>();
        Set<String> imgs = new TreeSet<>(), pages = new TreeSet<>(), covers = new TreeSet<>();
        imgs.add(AVATAR_COLOUR);
        for (Book b : books) {
            covers.add(b.colour);
            for (Unit u : b.units) for (Part p : u.parts) {
                List<Word> words = new ArrayList<>(p.words);
                List<Page> pgs = new ArrayList<>(p.pages);
                List<Dlg> dlgs = new ArrayList<>(p.dialogues);
                for (Ext e : p.ext) {
                    if (e.word != null) words.add(e.word);
                    if (e.page != null) pgs.add(e.page);
                    if (e.dialogue != null) dlgs.add(e.dialogue);
                }
                for (Dlg d : dlgs) {
                    pgs.addAll(d.pages);
                    out.add("say\t" + say(d.guide) + "\t" + d.guide);
                    for (Qa q : d.qas) {
                        out.add("say\t" + say(q.qEn) + "\t" + q.qEn);
                        out.add("say\t" + say(q.answers.get(0)[0]) + "\t" + q.answers.get(0)[0].replaceAll("[\\[\\]]", ""));
                    }
                }
                for (Word w : words) {
                    if (w.type == WORD_TYPE.WORD_VIDEO) out.add("video\tvideo/" + w.id + ".mp4\t" + COLOURS.get(w.colour) + "\t1800\t300\t" + w.en);
                    else out.add("say\t" + say(w.en) + "\t" + w.en);
                    imgs.add(w.colour);
                    imgs.addAll(w.options);
                }
                for (Page pg : pgs) {
                    pages.add(pg.colour);
                    for (Sent s : pg.sents) out.add("say\t" + say(s.en) + "\t" + s.en);
                }
            }
        }
        for (Media m : mediaById.values()) {
            imgs.add(m.colour);
            StringBuilder sb = new StringBuilder(m.video ? "video\tvideo/" + m.id + ".mp4\t" + COLOURS.get(m.colour) : "song\tsong/" + m.id + ".wav");
            sb.append('\t').append(m.lengthMs());
            for (Line l : m.lines) sb.append('\t').append((int) l.begin).append('\t').append(l.en);
            out.add(sb.toString());
        }
        List<String> r = new ArrayList<>();
        for (String c : imgs) r.add("png\timg/" + c + ".png\t" + IMG_W + "\t" + IMG_H + "\t" + COLOURS.get(c));
        for (String c : pages) r.add("png\tpage/" + c + ".png\t" + PAGE_W + "\t" + PAGE_H + "\t" + COLOURS.get(c));
        for (String c : covers) r.add("png\tcover/" + c + ".png\t" + COVER_W + "\t" + COVER_H + "\t" + COLOURS.get(c));
        r.addAll(out);
        return r;
    }
}
