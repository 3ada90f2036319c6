/* Stand-in for the WePay payment SDK (com.talrinor.maframe): a payment screen's saved state; the SDK is not served by any registry. */
package com.talrinor.maframe;

import java.io.Serializable;

public class UIData implements Serializable {
}
