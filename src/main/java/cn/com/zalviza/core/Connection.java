package cn.com.zalviza.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * The link to the streaming server. run() finds the video server (VS) when it is not known yet:
 * by an HTTP GET on httpApiUrl (reply "host:port") or by asking the proxy server (PS) with a
 * MV_C2PS_REQ packet (reply options VS_ADDR and VS_PORT). It then connects to the VS, hands
 * every received packet to the host's AHandler and sends what FileCache holds.
 */
final class Connection implements Runnable {
    private static final String TAG = "Connection";
    private static Connection instance = null;

    /** Connect and read timeout in seconds. */
    static int timeout = 10;

    String httpApiUrl;
    String psAddress;
    int psPort;
    String vsAddress;
    int vsPort;
    String serviceCode;
    int buffSize;
    boolean isVSInfoGot;

    /**
     * Volatile because close() runs on another thread than run().
     */
    private volatile SocketChannel channel;
    private volatile boolean running = false;
    private volatile boolean connected = false;
    private final Object writeLock = new Object();
    private long bytesSent = 0;
    private long speedTS = 0;
    private long speedBytes = 0;
    private int sendSpeed = 0;

    static synchronized Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    boolean isConnected() {
        return connected;
    }

    boolean isRunning() {
        return running;
    }

    void notifyWrite() {
        synchronized (writeLock) {
            writeLock.notifyAll();
        }
    }

    int getSendSpeed() {
        return sendSpeed;
    }

    long getBytesSent() {
        return bytesSent;
    }

    void resetSendedBytes() {
        bytesSent = 0;
        speedBytes = 0;
        sendSpeed = 0;
    }

    void close() {
        running = false;
        connected = false;
        SocketChannel c = channel;
        channel = null;
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
        notifyWrite();
    }

    /**
     * Runs on its own thread until close() or an error. The VS lookup happens once; later runs
     * reuse vsAddress and vsPort while isVSInfoGot stays true.
     */
    @Override
    public void run() {
        running = true;
        int error = 0;
        try {
            if (!isVSInfoGot) {
                if (httpApiUrl != null) {
                    queryVSByHttp();
                } else {
                    queryVSByPS();
                }
                isVSInfoGot = true;
            }
            SocketChannel c = SocketChannel.open();
            // Connects blocking with the timeout, then switches to non-blocking so one loop can
            // both poll for packets and write.
            c.socket().connect(new InetSocketAddress(vsAddress, vsPort), timeout * 1000);
            c.configureBlocking(false);
            channel = c;
            connected = true;
            post(new Runnable() {
                @Override
                public void run() {
                    Manager.getHandler().onConnected();
                }
            });
            error = loop(c);
        } catch (Exception e) {
            Log.e(TAG, "connection failed: " + e);
            // Any exception, including a failed lookup or an unparsable port, is reported as -3.
            error = -3;
        }
        // running is false here only when close() was called, so a requested close ends quietly
        // and only unplanned ends reach doConnectFail.
        boolean wanted = running;
        connected = false;
        running = false;
        if (wanted) {
            final int error_no = error;
            post(new Runnable() {
                @Override
                public void run() {
                    Manager.getHandler().doConnectFail(error_no);
                }
            });
        }
    }

    /**
     * Returns 0 once running is cleared, else the negative code from receiving or from FileCache.
     */
    private int loop(SocketChannel c) throws Exception {
        byte[] out = new byte[buffSize > 0 ? buffSize : 64 * 1024];
        Pkt in = new Pkt();
        speedTS = System.currentTimeMillis();
        while (running) {
            boolean busy = false;
            // 0 means a whole packet: it goes to the handler thread and a fresh Pkt takes the next
            // one, so the posted packet is never reused. -999 and positive results keep filling
            // the current Pkt.
            int r = in.recvFromSocket(c, null);
            if (r == 0) {
                final Pkt pkt = in;
                in = new Pkt();
                busy = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        Manager.getHandler().doIt(pkt);
                    }
                });
            } else if (r < 0 && r != -999) {
                return r;
            }
            FileCache cache = FileCache.getInstance();
            int len = cache == null ? 0 : cache.pop(out, true, FileCache.DISCARD_IF_REMAINING);
            if (len < 0) {
                return len;
            }
            if (len > 0) {
                ByteBuffer bb = ByteBuffer.wrap(out, 0, len);
                // A non-blocking write may take 0 bytes; retry every 5 ms until all is sent or
                // close() is called.
                while (bb.hasRemaining() && running) {
                    if (c.write(bb) == 0) {
                        Thread.sleep(5);
                    }
                }
                bytesSent += len;
                speedBytes += len;
                busy = true;
            }
            long now = System.currentTimeMillis();
            if (now - speedTS >= 1000) {
                // Bytes per second over the last window of at least one second: 150000 bytes in
                // 1250 ms gives 120000.
                sendSpeed = (int) (speedBytes * 1000 / (now - speedTS));
                speedBytes = 0;
                speedTS = now;
            }
            // Idle rounds wait up to 20 ms; notifyWrite() ends the wait early.
            if (!busy) {
                synchronized (writeLock) {
                    writeLock.wait(20);
                }
            }
        }
        return 0;
    }

    /**
     * Expects the first reply line as "host:port". The last colon splits it, so the host part may
     * itself hold colons; no colon or an empty host throws.
     */
    private void queryVSByHttp() throws Exception {
        String url = httpApiUrl;
        // serviceCode is URL-encoded and appended with "&" when the URL already has a query, else
        // with "?".
        if (serviceCode != null) {
            url += (url.contains("?") ? "&" : "?") + "service_code=" + URLEncoder.encode(serviceCode, "UTF-8");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(timeout * 1000);
        http.setReadTimeout(timeout * 1000);
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
            String line = r.readLine();
            r.close();
            int i = line == null ? -1 : line.trim().lastIndexOf(':');
            if (i <= 0) {
                throw new IllegalStateException("bad VS reply: " + line);
            }
            vsAddress = line.trim().substring(0, i);
            vsPort = Integer.parseInt(line.trim().substring(i + 1));
        } finally {
            http.disconnect();
        }
    }

    /**
     * Sends one request and reads one reply on a blocking socket; the read timeout keeps a silent
     * PS from hanging the thread.
     */
    private void queryVSByPS() throws Exception {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(psAddress, psPort), timeout * 1000);
            s.setSoTimeout(timeout * 1000);
            Pkt req = new Pkt();
            req.setType((short) Pkt.MV_C2PS_REQ);
            if (serviceCode != null) {
                PktOpt opt = new PktOpt();
                opt.setOptString(18, serviceCode);
                req.addOpt(opt);
            }
            req.finish();
            req.write(s.getOutputStream());
            s.getOutputStream().flush();

            java.io.DataInputStream is = new java.io.DataInputStream(s.getInputStream());
            byte[] hdr = new byte[Pkt.PKT_HDR_LEN];
            is.readFully(hdr);
            // The little-endian int at header offset 8 is the whole packet length including the
            // header, so only len - PKT_HDR_LEN more bytes are read.
            int len = ByteBuffer.wrap(hdr).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(8);
            byte[] data = new byte[len];
            System.arraycopy(hdr, 0, data, 0, hdr.length);
            is.readFully(data, hdr.length, len - hdr.length);
            Pkt rsp = Pkt.wrap(data, 0, len);
            if (rsp == null || rsp.getType() != Pkt.MV_PS2C_RSP
                    || rsp.getOptByAppType(Pkt.OPT_VS_ADDR) == null || rsp.getOptByAppType(Pkt.OPT_VS_PORT) == null) {
                throw new IllegalStateException("bad PS reply");
            }
            vsAddress = rsp.getOptByAppType(Pkt.OPT_VS_ADDR).getDataAstring();
            vsPort = rsp.getOptByAppType(Pkt.OPT_VS_PORT).getDataUint();
        } finally {
            s.close();
        }
    }

    /**
     * Dropped when no handler is set.
     */
    private static void post(Runnable r) {
        AHandler h = Manager.getHandler();
        if (h != null) {
            h.post(r);
        }
    }
}
