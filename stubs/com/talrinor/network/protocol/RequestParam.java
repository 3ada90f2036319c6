/* Stand-in for the WePay payment SDK (com.talrinor.network): the parameters of a payment server request. */
package com.talrinor.network.protocol;

import java.io.Serializable;

public class RequestParam implements Serializable {
}
