/*
 * Wraps one RequestPromoAppIdDto in a field named param, read and written through getDto and
 * setDto.
 */
package com.jh.recommendcomponent.dto;

public class Param {
		private RequestPromoAppIdDto param;

		public RequestPromoAppIdDto getDto() {
			return param;
		}

		public void setDto(RequestPromoAppIdDto dto) {
			this.param = dto;
		}
}
