/*
 * Holds service base addresses read from AddressConfig when the class loads, the component name,
 * and the business-type enum with its integer codes.
 */
package com.jh.turnviewinterface.constants;

import com.jh.common.app.application.AddressConfig;

public class TurnViewConstants {

	public static String URL_BASE_AD = AddressConfig.getInstance()
			.getAddress("Advertisement");
	public static String URL_BASE_NEWS = AddressConfig.getInstance()
			.getAddress("NewsAddress");

	public static final String NULL_UUID = "00000000-0000-0000-0000-000000000000";
	public static final String TUNRVIEWCOMPONENT = "turnview";

	public enum TurnViewBizType {

		News(0), Media(1), QGP(2);

		private int value;

		TurnViewBizType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Maps 0, 1 and 2 to News, Media and QGP. Any other code returns null rather than throwing
		 * an exception.
		 */
		public static TurnViewBizType valueOf(int value) {
			switch (value) {
			case 0:
				return News;
			case 1:
				return Media;
			case 2:
				return QGP;
			default:
				return null;
			}

		}
	}

}
