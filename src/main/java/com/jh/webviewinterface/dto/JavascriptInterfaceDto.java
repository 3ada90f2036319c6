package com.jh.webviewinterface.dto;

/**
 * One script interface injected into a web page (PageDto.jsInterfaces).
 */
public class JavascriptInterfaceDto {
}
