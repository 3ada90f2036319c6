package com.jh.net;

/**
 * Character sets of requests.
 */
public interface IHttpRetryService {

	enum JHChaset {
		UTF8("UTF-8"), GBK("GBK");

		private final String name;

		JHChaset(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			// Gives the charset name, e.g. "UTF-8" for UTF8.
			return name;
		}
	}
}
