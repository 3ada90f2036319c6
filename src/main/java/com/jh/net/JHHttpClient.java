package com.jh.net;

import android.text.TextUtils;

import com.jh.net.bean.UploadErrForReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * HTTP client of the app services: request posts a JSON body and returns the response text,
 * getData reads a URL with GET. Network failures are retried setRetryTimes times; a status other
 * than 200 raises ResponseErrorException (401 also calls the session handler). Failed requests
 * are reported to the IUpLoadErrForReq set with setErrForReq.
 */
public class JHHttpClient {

	private static final String CHARSET = "UTF-8";
	/**
	 * Static, so one handler serves every client.
	 */
	private static SessionInvalideHandler sessionHandler;
	private static IUpLoadErrForReq errForReq;

	/**
	 * Timeouts are in milliseconds: 15 s to connect, 30 s to read.
	 */
	private int connectTimeout = 15 * 1000;
	private int readTimeout = 30 * 1000;
	private int retryTimes = 0;
	/**
	 * Only the last attempt's answer is kept. A client shared between threads shows whichever call
	 * finished last.
	 */
	private Response response;

	/** Called when the server says the login session is no longer valid. */
	public interface SessionInvalideHandler {
		void process();
	}

	/** The server answered with a status other than 200. */
	public static class ResponseErrorException extends JHIOException {
		private static final long serialVersionUID = 1L;

		public ResponseErrorException(int statusCode, String message) {
			super("HTTP " + statusCode + ": " + message);
		}
	}

	/** Status of the last answer. */
	public static class StatusLine {
		private final int statusCode;

		StatusLine(int statusCode) {
			this.statusCode = statusCode;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}

	/** The last answer: status line and headers. */
	public static class Response {
		private final StatusLine statusLine;
		private final Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

		Response(int statusCode) {
			this.statusLine = new StatusLine(statusCode);
		}

		public StatusLine getStatusLine() {
			return statusLine;
		}
	}

	public static void setSessionHandler(SessionInvalideHandler handler) {
		sessionHandler = handler;
	}

	public static void setErrForReq(IUpLoadErrForReq errForReq) {
		JHHttpClient.errForReq = errForReq;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public Response getResponse() {
		return response;
	}

	public String request(String url, String body) throws JHNetIOException, JHUnsupportedEncodingException,
			NoNetWorkException, ResponseErrorException {
		return text(execute(url, body, false));
	}

	/** Like request, but asks for a gzip-compressed answer. */
	public String requestGzip(String url, String body) throws JHNetIOException, JHUnsupportedEncodingException,
			NoNetWorkException, ResponseErrorException {
		return text(execute(url, body, true));
	}

	public String getData(String url) throws JHNetIOException, JHUnsupportedEncodingException, NoNetWorkException,
			ResponseErrorException {
		// getData asks for gzip; getDataFromURL below does not.
		return text(execute(url, null, true));
	}

	/** The bytes a GET of the URL answers, e.g. a picture. */
	public byte[] getDataFromURL(String url) throws JHNetIOException, JHUnsupportedEncodingException,
			NoNetWorkException, ResponseErrorException {
		return execute(url, null, false);
	}

	/** The headers of the last answer with this name, one per value. */
	public Header[] getResponseHeader(String name) {
		// Name lookup ignores case because of the TreeMap order.
		List<String> values = response == null ? null : response.headers.get(name);
		if (values == null) {
			return new Header[0];
		}
		Header[] result = new Header[values.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new BasicHeader(name, values.get(i));
		}
		return result;
	}

	private static String text(byte[] data) throws JHUnsupportedEncodingException {
		try {
			return new String(data, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new JHUnsupportedEncodingException(e);
		}
	}

	private byte[] execute(String url, String body, boolean gzip) throws JHNetIOException,
			JHUnsupportedEncodingException, NoNetWorkException, ResponseErrorException {
		byte[] data = null;
		if (body != null) {
			try {
				data = body.getBytes(CHARSET);
			} catch (UnsupportedEncodingException e) {
				report(url, body, e, 0);
				throw new JHUnsupportedEncodingException(e);
			}
		}
		IOException last = null;
		// Tries retryTimes + 1 times: 0 means one attempt and 2 means three. With a negative value
		// no connection is made and the JHNetIOException has no cause.
		for (int attempt = 0; attempt <= retryTimes; attempt++) {
			try {
				return connect(url, data, gzip);
			} catch (UnknownHostException e) {
				report(url, body, e, 0);
				throw new NoNetWorkException(e);
			} catch (IOException e) {
				last = e;
			}
		}
		report(url, body, last, 0);
		throw new JHNetIOException(last);
	}

	private byte[] connect(String url, byte[] data, boolean gzip) throws IOException, ResponseErrorException {
		// an address ending in "/" joined to a path starting with "/" names the same resource
		HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceAll("(?<!:)/{2,}", "/")).openConnection();
		try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			if (gzip) {
				connection.setRequestProperty("Accept-Encoding", "gzip");
			}
			if (data != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
				// Sends Content-Length up front and streams the body without buffering it.
				connection.setFixedLengthStreamingMode(data.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			// For 4xx and 5xx answers getInputStream throws, so the body comes from
			// getErrorStream. That can be null, hence the empty default below.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] bytes = new byte[0];
			if (in != null) {
				// Once Accept-Encoding is set by hand, HttpURLConnection no longer decompresses,
				// so this is done only when the answer says gzip.
				if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				bytes = readAll(in);
			}
			String text = new String(bytes, CHARSET);
			// Set before the status check so that getResponse and getResponseHeader also describe
			// a failed answer.
			response = new Response(status);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// The status line comes under a null key, which the case-insensitive TreeMap
				// cannot hold.
				if (header.getKey() != null) {
					response.headers.put(header.getKey(), header.getValue());
				}
			}
			if (status != HttpURLConnection.HTTP_OK) {
				if (status == HttpURLConnection.HTTP_UNAUTHORIZED && sessionHandler != null) {
					sessionHandler.process();
				}
				// The reported body is decoded again from the bytes that were sent.
				report(url, data == null ? null : new String(data, CHARSET), null, status);
				throw new ResponseErrorException(status, text);
			}
			return bytes;
		} finally {
			// Runs on every path, including errors thrown mid-read.
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void report(String url, String body, Throwable t, int code) {
		// Read once, so a concurrent setErrForReq cannot change the callback between the check and
		// the call.
		IUpLoadErrForReq callback = errForReq;
		if (callback == null) {
			return;
		}
		// No throwable means a non-200 status, reported with type "ResponseError" and that status
		// as code.
		UploadErrForReq req = new UploadErrForReq(url, body, t == null ? "ResponseError" : t.getClass().getName(), code,
				t == null ? null : t.getMessage());
		if (t == null) {
			callback.upLoadErr(req);
		} else {
			callback.upLoadErrForTA(req, t);
		}
	}
}
