package com.jh.component;

import java.util.ArrayList;
import java.util.List;

/**
 * One messageprocess entry of configure.xml: which pushed messages (type, xns, cmd, and
 * optionally the value of a JSON key) go to which handler class.
 */
public class MessageProcessor {

	private String name;
	private String messageClass;
	private String contructMethod;
	private String messageFilterKey;
	private String xns;
	private String cmd;
	private String pack;
	/**
	 * Repeated parse calls append to these lists and never replace them.
	 */
	private final List<String> types = new ArrayList<String>();
	private final List<String> filters = new ArrayList<String>();

	/** Comma-separated message types. */
	public void parseType(String text) {
		addAll(types, text);
	}

	/** Comma-separated accepted values of the filter key. */
	public void parseFilter(String text) {
		addAll(filters, text);
	}

	/**
	 * Null adds nothing. Items are trimmed and blank ones skipped, so "a, ,b" adds a and b.
	 */
	private static void addAll(List<String> list, String text) {
		if (text == null) {
			return;
		}
		for (String item : text.split(",")) {
			if (item.trim().length() > 0) {
				list.add(item.trim());
			}
		}
	}

	/**
	 * True when the type is one of this processor's types and the filter value is empty, or no
	 * filter is set, or the value is one of the filters.
	 */
	public boolean shouldProcess(String type, String filterValue) {
		// With no types parsed, or a null type, nothing matches. Types are compared ignoring case.
		boolean typeMatch = false;
		for (String item : types) {
			if (item.equalsIgnoreCase(type)) {
				typeMatch = true;
				break;
			}
		}
		if (!typeMatch) {
			return false;
		}
		// A message without a filter value, or a processor without filters, passes on the type
		// alone.
		if (filterValue == null || filterValue.length() == 0 || filters.isEmpty()) {
			return true;
		}
		for (String item : filters) {
			if (item.equalsIgnoreCase(filterValue)) {
				return true;
			}
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessageClass() {
		return messageClass;
	}

	public void setMessageClass(String messageClass) {
		// Config values are trimmed; null stays null.
		this.messageClass = messageClass == null ? null : messageClass.trim();
	}

	public String getContructMethod() {
		return contructMethod;
	}

	public void setContructMethod(String contructMethod) {
		this.contructMethod = contructMethod == null ? null : contructMethod.trim();
	}

	public String getMessageFilterKey() {
		return messageFilterKey;
	}

	public void setMessageFilterKey(String messageFilterKey) {
		this.messageFilterKey = messageFilterKey == null ? null : messageFilterKey.trim();
	}

	public String getXns() {
		return xns;
	}

	public void setXns(String xns) {
		this.xns = xns == null ? null : xns.trim();
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd == null ? null : cmd.trim();
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack == null ? null : pack.trim();
	}
}
