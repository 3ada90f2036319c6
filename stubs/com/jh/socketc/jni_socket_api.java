package com.jh.socketc;

import android.util.Base64;
import android.util.Log;

import com.jh.common.messagecenter.protocal.SocketApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Java face of the native message-socket library (JNI): the native library is
 * not part of this project, so the packets (key/value commands) are kept in Java and sent over a
 * plain TCP socket to the message-centre stand-in (stubs/msgcenter), one text line each:
 * "LOGIN objId userId appId", "HEARTBEAT", "REMOVE userId appId" and
 * "PACKET key=base64(value),key=base64(value),...". A PACKET line from the server becomes a new
 * packet carrying "objid" and is handed to the callback object (OnReceivePacket), which routes it
 * to the SocketApi of that connection. The port given to InitSocketEnv is replaced by the system
 * property "msgcenter.port" when that is set.
 */
public class jni_socket_api {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final AtomicLong ids = new AtomicLong();
	private static final Map<Long, Map<String, byte[]>> packets = new ConcurrentHashMap<Long, Map<String, byte[]>>();
	private static final Map<Long, Connection> connections = new ConcurrentHashMap<Long, Connection>();
	private static volatile jni_socket_api callBack;
	private static volatile jni_socket_api logCallBack;

	/** Called for each packet the message centre pushes: routes it to its SocketApi. */
	public void OnReceivePacket(long packId) {
		SocketApi instance = SocketApi.getSocketByPId(packId);
		if (instance != null) {
			instance.executeGetMsgTask(packId);
		} else {
			DestroyPacket(packId);
		}
	}

	public void OnLog(String message) {
		Log.d("jni_socket_api", message);
	}

	public static void SetCallBackClass(jni_socket_api callBackObject) {
		callBack = callBackObject;
	}

	public static void SetCallBackLogClass(jni_socket_api callBackObject) {
		logCallBack = callBackObject;
	}

	private static void log(String message) {
		jni_socket_api logger = logCallBack;
		if (logger != null) {
			logger.OnLog(message);
		}
	}

	/** Opens a connection for the user and app and logs in; returns its object id. */
	public static long InitSocketEnv(String ip, int port, String userId, String appId) {
		String portProperty = System.getProperty("msgcenter.port");
		if (portProperty != null) {
			port = Integer.parseInt(portProperty);
		}
		Connection connection = new Connection(ids.incrementAndGet(), ip, port, userId, appId);
		connections.put(connection.objId, connection);
		connection.connect();
		return connection.objId;
	}

	/** 0 when the heartbeat was sent (reconnecting first if needed), -1 otherwise. */
	public static int SendHeartBeat(long objId) {
		Connection connection = connections.get(objId);
		if (connection == null) {
			return -1;
		}
		if (!connection.isConnected()) {
			connection.connect();
		}
		return connection.send("HEARTBEAT") ? 0 : -1;
	}

	public static long CreatePacket() {
		long packId = ids.incrementAndGet();
		packets.put(packId, new LinkedHashMap<String, byte[]>());
		return packId;
	}

	public static void DestroyPacket(long packId) {
		packets.remove(packId);
	}

	public static void SetCommand(long packId, String key, String value) {
		SetCommand_GBK(packId, key, value == null ? null : value.getBytes(UTF8));
	}

	public static void SetCommand_GBK(long packId, String key, byte[] value) {
		Map<String, byte[]> packet = packets.get(packId);
		if (packet != null && key != null && value != null) {
			synchronized (packet) {
				packet.put(key, value);
			}
		}
	}

	/** The command's text, or null when the packet or key is unknown. */
	public static String GetCommand(long packId, String key) {
		byte[] value = GetCommand_GBK(packId, key);
		return value == null ? null : new String(value, UTF8);
	}

	public static byte[] GetCommand_GBK(long packId, String key) {
		Map<String, byte[]> packet = packets.get(packId);
		if (packet == null) {
			return null;
		}
		synchronized (packet) {
			return packet.get(key);
		}
	}

	/** Sends the packet on the connection; the length written, 0 when it could not be sent (the app's callers read 0 as failure). */
	public static int SendPacket(long objId, long packId) {
		Connection connection = connections.get(objId);
		Map<String, byte[]> packet = packets.get(packId);
		if (connection == null || packet == null) {
			return 0;
		}
		StringBuilder line = new StringBuilder("PACKET ");
		synchronized (packet) {
			boolean first = true;
			for (Map.Entry<String, byte[]> entry : packet.entrySet()) {
				if (!first) {
					line.append(',');
				}
				first = false;
				line.append(entry.getKey()).append('=').append(Base64.encodeToString(entry.getValue(), Base64.NO_WRAP));
			}
		}
		return connection.send(line.toString()) ? line.length() : 0;
	}

	public static void RemoveApp(long objId, String userId, String appId) {
		Connection connection = connections.get(objId);
		if (connection != null) {
			connection.send("REMOVE " + userId + " " + appId);
		}
	}

	public static void CloseSocket(long objId) {
		Connection connection = connections.remove(objId);
		if (connection != null) {
			connection.close();
		}
	}

	public static void CloseAllSocket() {
		for (Long objId : connections.keySet()) {
			CloseSocket(objId);
		}
	}

	/** Reads "key=base64,..." into a new packet. */
	static long parsePacket(String fields) {
		long packId = CreatePacket();
		for (String field : fields.split(",")) {
			int split = field.indexOf('=');
			if (split > 0) {
				SetCommand_GBK(packId, field.substring(0, split), Base64.decode(field.substring(split + 1), Base64.NO_WRAP));
			}
		}
		return packId;
	}

	private static class Connection {
		final long objId;
		final String ip;
		final int port;
		final String userId;
		final String appId;
		private Socket socket;
		private Writer writer;

		Connection(long objId, String ip, int port, String userId, String appId) {
			this.objId = objId;
			this.ip = ip;
			this.port = port;
			this.userId = userId;
			this.appId = appId;
		}

		synchronized boolean isConnected() {
			return socket != null && !socket.isClosed();
		}

		synchronized void connect() {
			try {
				final Socket newSocket = new Socket();
				newSocket.connect(new InetSocketAddress(ip, port), 10000);
				socket = newSocket;
				writer = new OutputStreamWriter(newSocket.getOutputStream(), UTF8);
				send("LOGIN " + objId + " " + userId + " " + appId);
				Thread reader = new Thread(new Runnable() {
					@Override
					public void run() {
						read(newSocket);
					}
				}, "jni_socket_api-" + objId);
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				log("connect " + ip + ":" + port + " failed: " + e);
				close();
			}
		}

		private void read(Socket readSocket) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(readSocket.getInputStream(), UTF8));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("PACKET ")) {
						long packId = parsePacket(line.substring(7));
						SetCommand(packId, "objid", String.valueOf(objId));
						jni_socket_api receiver = callBack;
						if (receiver != null) {
							receiver.OnReceivePacket(packId);
						} else {
							DestroyPacket(packId);
						}
					}
				}
			} catch (IOException e) {
				log("connection " + objId + " closed: " + e);
			}
			synchronized (this) {
				if (socket == readSocket) {
					close();
				}
			}
		}

		synchronized boolean send(String line) {
			if (writer == null) {
				return false;
			}
			try {
				writer.write(line + "\n");
				writer.flush();
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		synchronized void close() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
			}
			socket = null;
			writer = null;
		}
	}
}
