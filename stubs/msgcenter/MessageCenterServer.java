package msgcenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the message centre the app's socket library talks to (the real service is not
 * part of this project). A TCP server on 127.0.0.1 (port: system property "msgcenter.port",
 * default 3888, the port the chat platform sets on the app's socket) speaking the line protocol
 * of the jni_socket_api stand-in: it takes
 * "LOGIN objId userId appId", "HEARTBEAT", "REMOVE userId appId" and "PACKET k=base64,..." lines,
 * keeps the packets it received, and pushMessage sends a PACKET to every connection of a user.
 */
public class MessageCenterServer {

	public static final int DEFAULT_PORT = 3888;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final List<Map<String, byte[]>> received = new CopyOnWriteArrayList<Map<String, byte[]>>();
	private ServerSocket serverSocket;
	private volatile int heartBeats;

	/** Starts listening at the port of the system property "msgcenter.port" (default 3888). */
	public int start() throws IOException {
		return start(Integer.parseInt(System.getProperty("msgcenter.port", String.valueOf(DEFAULT_PORT))));
	}

	/** Starts listening on 127.0.0.1 at the given port (0 picks a free one); returns the port. */
	public synchronized int start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "msgcenter-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	public synchronized void stop() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
		}
		for (Client client : clients) {
			client.close();
		}
		clients.clear();
	}

	public boolean isLoggedIn(String userId) {
		return isLoggedIn(userId, -1);
	}

	/** Whether the user is logged in on the connection with the app's object id (any connection for -1). */
	public boolean isLoggedIn(String userId, long objId) {
		for (Client client : clients) {
			if (userId.equals(client.userId) && (objId == -1 || objId == client.objId)) {
				return true;
			}
		}
		return false;
	}

	public int getHeartBeats() {
		return heartBeats;
	}

	/** Packets the clients sent (receipts, chat messages), oldest first. */
	public List<Map<String, byte[]>> getReceivedPackets() {
		return new ArrayList<Map<String, byte[]>>(received);
	}

	/**
	 * Pushes a message to every connection of the user: the given headers (xns, cmd, msgtype,
	 * msgid, appid, reback, ...) as text and msg in GBK. Returns the number of connections reached.
	 */
	public int pushMessage(String userId, Map<String, String> headers, String msg) {
		StringBuilder line = new StringBuilder("PACKET ");
		Base64.Encoder encoder = Base64.getEncoder();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			line.append(header.getKey()).append('=').append(encoder.encodeToString(header.getValue().getBytes(UTF8))).append(',');
		}
		line.append("msg=").append(encoder.encodeToString(msg.getBytes(Charset.forName("GBK"))));
		int count = 0;
		for (Client client : clients) {
			if (userId.equals(client.userId) && client.send(line.toString())) {
				count++;
			}
		}
		return count;
	}

	private void accept() {
		try {
			while (true) {
				final Client client = new Client(serverSocket.accept());
				clients.add(client);
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						client.read();
					}
				}, "msgcenter-client");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// server socket closed
		}
	}

	private class Client {
		private final Socket socket;
		private final Writer writer;
		volatile long objId;
		volatile String userId;
		volatile String appId;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.writer = new OutputStreamWriter(socket.getOutputStream(), UTF8);
		}

		void read() {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
				String line;
				while ((line = reader.readLine()) != null) {
					String[] parts = line.split(" ");
					if ("LOGIN".equals(parts[0]) && parts.length >= 4) {
						objId = Long.parseLong(parts[1]);
						userId = parts[2];
						appId = parts[3];
					} else if ("HEARTBEAT".equals(parts[0])) {
						heartBeats++;
					} else if ("REMOVE".equals(parts[0])) {
						userId = null;
					} else if ("PACKET".equals(parts[0])) {
						received.add(parse(line.substring(7)));
					}
				}
			} catch (IOException e) {
				// connection closed
			}
			close();
			clients.remove(this);
		}

		private Map<String, byte[]> parse(String fields) {
			Map<String, byte[]> packet = new LinkedHashMap<String, byte[]>();
			for (String field : fields.split(",")) {
				int split = field.indexOf('=');
				if (split > 0) {
					packet.put(field.substring(0, split), Base64.getDecoder().decode(field.substring(split + 1)));
				}
			}
			return packet;
		}

		synchronized boolean send(String line) {
			try {
				writer.write(line + "\n");
				writer.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
