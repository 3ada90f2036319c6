/*
 * Empty holder class for constants of the public component interface.
 */
package com.jh.qgp.qgppubliccomponentinterface.constants;

public class QGPPublicConstants {
}
