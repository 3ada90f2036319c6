package com.jh.common.bean;

import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jh.net.JHHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The login context the server hands back (user, session, org employee). The current one is kept
 * here with the JSON it came in (origin string) and its URL-encoded form, which web clients send
 * as the "ApplicationContext" header.
 */
public class ContextDTO {
	/**
	 * These upper-case names are the JSON keys, since Gson reads and writes fields by name.
	 */
	private String LoginUserID;
	private String LoginUserName;
	private String SessionID;
	private String EmployeeId;
	private String LoginOrg;

	/**
	 * current is the active context, and lastRead is the last context any ReturnInfo handed out.
	 * formalString holds the user's own login JSON, which an org-login failure falls back to.
	 */
	private static ContextDTO current;
	private static ContextDTO lastRead;
	private static String originString;
	private static String formalString;
	private static String encodedString;
	private static boolean anonymous;
	private static boolean contextError;

	public String getLoginUserID() {
		return LoginUserID;
	}

	public void setLoginUserID(String loginUserID) {
		LoginUserID = loginUserID;
	}

	public String getLoginUserName() {
		return LoginUserName;
	}

	public void setLoginUserName(String loginUserName) {
		LoginUserName = loginUserName;
	}

	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}

	public String getLoginOrg() {
		return LoginOrg;
	}

	public void setLoginOrg(String loginOrg) {
		LoginOrg = loginOrg;
	}

	/** The current context, or an empty one when nobody is logged in. */
	public static synchronized ContextDTO getInstance() {
		// Returns a fresh empty object when no context is set, so changing it never changes
		// current.
		return current == null ? new ContextDTO() : current;
	}

	private static void setContext(String json) throws UnsupportedEncodingException {
		ReturnInfo info = null;
		try {
			info = new Gson().fromJson(json, ReturnInfo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		ContextDTO dto = info == null ? null : info.getContextDTO();
		// JSON that is bad or has no context sets the error flag and leaves the previous context
		// and strings in place.
		contextError = dto == null;
		if (contextError) {
			return;
		}
		// This is encoded before assigning, so if it throws, current stays as it was. Only the
		// five fields survive re-serialising. URLEncoder writes spaces as '+'.
		encodedString = URLEncoder.encode(new Gson().toJson(dto), "UTF-8");
		current = dto;
		// originString keeps the JSON exactly as received.
		originString = json;
	}

	public static synchronized void setAnonyContext(String json) throws UnsupportedEncodingException {
		setContext(json);
		anonymous = true;
		// formalString is kept even when the JSON held no context.
		formalString = json;
	}

	public static synchronized void setFormalContext(String json) throws UnsupportedEncodingException {
		setContext(json);
		anonymous = false;
		formalString = json;
	}

	/** Context restored from the session saved in shared preferences. */
	public static synchronized void setSPContext(String json) throws UnsupportedEncodingException {
		setContext(json);
		// anonymous is left unchanged here.
		formalString = json;
	}

	/** Context of a successful org login (it carries the employee id). */
	public static synchronized void setOrgContext(String json) throws UnsupportedEncodingException {
		// formalString is not touched here, so an org failure restores the user's own context
		// rather than an earlier org one.
		setContext(json);
	}

	/** A failed org login falls back to the user's own context. */
	public static synchronized void setOrgErrorContext() throws UnsupportedEncodingException {
		// Nothing happens when no formal or anonymous context was ever set.
		if (formalString != null) {
			setContext(formalString);
		}
	}

	public static synchronized void clearContext() {
		// lastRead is not cleared, so getUserId() can still return the last id after this call.
		current = null;
		originString = null;
		formalString = null;
		encodedString = null;
		anonymous = false;
		contextError = false;
	}

	public static boolean contextInit() {
		return current != null;
	}

	public static boolean hasContextString() {
		return !TextUtils.isEmpty(originString);
	}

	public static boolean isSameContextString(String json) {
		return json != null && json.equals(originString);
	}

	public static boolean hasContextError() {
		return contextError;
	}

	public static boolean isAnonymous() {
		return anonymous;
	}

	public static String getOriginString() {
		return originString;
	}

	public static String getEncodedString() {
		return encodedString;
	}

	public static String getCurrentUserId() {
		return current == null || current.LoginUserID == null ? "" : current.LoginUserID;
	}

	public static String getCurrentUserIdWithEx() throws UnInitiateException {
		if (current == null) {
			throw new UnInitiateException();
		}
		return getCurrentUserId();
	}

	/** The current user id, else the one of the context read last from a saved session. */
	public static String getUserId() {
		ContextDTO dto = current != null ? current : lastRead;
		return dto == null || dto.LoginUserID == null ? "" : dto.LoginUserID;
	}

	public static String getUserName() {
		return current == null || current.LoginUserName == null ? "" : current.LoginUserName;
	}

	public static String getCurrentSessionId() {
		return current == null || current.SessionID == null ? "" : current.SessionID;
	}

	/** A client for calls that need a login context; logs in (or restores the session) first. */
	public static JHHttpClient getWebClient() throws UnInitiateException {
		if (!contextInit()) {
			// The context is checked only once after this call. If it is still unset, the call
			// fails.
			ILoginService.getIntance().validateUserLoginBind();
			if (!contextInit()) {
				throw new UnInitiateException();
			}
		}
		return new JHHttpClient();
	}

	/** A client for calls that need no login context. */
	public static JHHttpClient getNoValidateClient() {
		return new JHHttpClient();
	}

	/**
	 * Unchecked, so callers need not declare it.
	 */
	public static class UnInitiateException extends RuntimeException {
		public UnInitiateException() {
			super("login context is not initiated");
		}
	}

	/** Login answer: success flag, message, status code and the context. */
	public static class ReturnInfo {
		private boolean IsSuccess;
		private String Message;
		private String StatusCode;
		private ContextDTO ContextDTO;

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getStatusCode() {
			return StatusCode;
		}

		public void setStatusCode(String statusCode) {
			StatusCode = statusCode;
		}

		public ContextDTO getContextDTO() {
			// Gson fills fields directly, so only calling this getter updates lastRead.
			if (ContextDTO != null) {
				lastRead = ContextDTO;
			}
			return ContextDTO;
		}

		public void setContextDTO(ContextDTO contextDTO) {
			ContextDTO = contextDTO;
		}
	}
}
