package com.jh.qrcodecomponentinterface;

/**
 * Keeps the handlers that a scanned QR code is offered to.
 */
public interface IResultManagerInterface {
	/**
	 * Adds one more handler for the text of a scanned code.
	 */
	void addParseResult(IParseResult parseResult);
}
