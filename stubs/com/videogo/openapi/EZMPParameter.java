/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZMPParameter): play parameters given by the SDK layer. */
package com.videogo.openapi;

public class EZMPParameter {
    public int mStreamType = -1;
}
