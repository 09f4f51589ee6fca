/*
 * Stand-in for the LogicService server, which can't be had here: its start. It listens for
 * LogicService (plain TSocket + TBinaryProtocol, as utils/ZPServerThrift.kt connects) on both ports
 * the app can use, 9999 and 9998, and serves the media its answers link to over HTTP (port 8099 by
 * default). The SMS gateway is stood in for too: each code "sent" is printed on the console
 * ("SMS to <phone>: <code>") and kept in an outbox that tests read with smsOutbox(phone).
 * Billing is stood in for too: tests read a user's payment orders with orders(userId).
 *
 * In-process:  StandInServer.start();   (idempotent; returns once all ports listen)
 * Alone:       java -cp ... com.quaratro.aienglish.standin.StandInServer
 * Media list:  java -cp ... com.quaratro.aienglish.standin.StandInServer --media-list  (for make-media.py)
 *
 * System properties: standin.dir (the stubs/server folder; found from the working directory
 * otherwise), standin.httpPort (8099), standin.host (the host name put in media URLs, app.example).
 */
package com.quaratro.aienglish.standin;

import com.quaratro.aienglish.server.thrift.LogicService;
import com.sun.net.httpserver.HttpServer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    public static final int PORT = 9999;
    public static final int ALT_PORT = 9998;
    public static final int HTTP_PORT = Integer.getInteger("standin.httpPort", 8099);
    public static final String HOST = System.getProperty("standin.host", "app.example");

    private static final Map<String, String> SMS_OUTBOX = new ConcurrentHashMap<>();
    private static final List<TServer> SERVERS = new ArrayList<>();
    private static HttpServer http;
    private static LogicHandler handler;
    private static boolean started;

    private StandInServer() {}

    /** Starts the Thrift ports and the media server once; later calls return at once. */
    public static synchronized void start() {
        if (started) return;
        try {
            Path dir = dir();
            Catalog cat = Catalog.load(dir.resolve("catalog.txt"), "http://" + HOST + ":" + HTTP_PORT + "/media/");
            Path media = dir.resolve("media");
            handler = new LogicHandler(cat, media, "http://" + HOST + ":" + HTTP_PORT + "/works/", StandInServer::sendSms);
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            http = MediaHttp.start(new InetSocketAddress(loopback, HTTP_PORT), media, handler::workAudio);
            LogicService.Processor<LogicHandler> processor = new LogicService.Processor<>(handler);
            for (int port : new int[]{PORT, ALT_PORT}) {
                TServerSocket socket = new TServerSocket(new InetSocketAddress(loopback, port), 120_000); // bound (listening) here
                AtomicInteger n = new AtomicInteger();
                ThreadPoolExecutor workers = new ThreadPoolExecutor(4, 256, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
                    Thread t = new Thread(r, "stand-in-" + port + "-" + n.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
                TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(processor)
                    .protocolFactory(new TBinaryProtocol.Factory()).executorService(workers));
                Thread serve = new Thread(server::serve, "stand-in-serve-" + port);
                serve.setDaemon(true);
                serve.start();
                SERVERS.add(server);
            }
            started = true;
        } catch (IOException | TTransportException e) {
            for (TServer s : SERVERS) s.stop();
            SERVERS.clear();
            if (http != null) http.stop(0);
            http = null;
            throw new IllegalStateException("stand-in server could not start (ports " + PORT + ", " + ALT_PORT + ", "
                + HTTP_PORT + " must be free): " + e.getMessage(), e);
        }
    }

    /** The last SMS code sent to a phone number, or null (the outbox of the SMS gateway stand-in). */
    public static String smsOutbox(String phone) {
        return SMS_OUTBOX.get(phone);
    }

    /** A user's payment orders, "outTradeNo productId totalPrice checks=N" each (the billing stand-in's ledger). */
    public static List<String> orders(String userId) {
        return handler.ordersOf(userId);
    }

    private static void sendSms(String phone, String code) {
        SMS_OUTBOX.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** stubs/server: -Dstandin.dir, else the working directory or a parent holding stubs/server/catalog.txt. */
    static Path dir() throws IOException {
        String prop = System.getProperty("standin.dir");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/server/catalog.txt"))) return p.resolve("stubs/server");
            if (Files.isRegularFile(p.resolve("catalog.txt")) && Files.isDirectory(p.resolve("media"))) return p;
        }
        throw new IOException("stubs/server/catalog.txt not found from " + Paths.get("").toAbsolutePath() + " (set -Dstandin.dir)");
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--media-list")) {
            for (String line : Catalog.load(dir().resolve("catalog.txt"), "").mediaList()) System.out.println(line);
            return;
        }
        start();
        System.out.println("LogicService stand-in listening on 127.0.0.1:" + PORT + " and 127.0.0.1:" + ALT_PORT
            + " (TSocket + TBinaryProtocol); media on http://" + HOST + ":" + HTTP_PORT + "/media/");
        Thread.currentThread().join();
    }
}
