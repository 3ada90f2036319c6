package com.jh.common.messagecenter.protocal;

import com.jh.common.messagecenter.DefaultMessageHandler;

/** Handler of business packets of the socket; business messages go through the configured processors. */
public class BusinessHandler extends DefaultMessageHandler {
}
