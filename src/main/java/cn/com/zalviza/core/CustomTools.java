package cn.com.zalviza.core;

final class CustomTools {
    /**
     * Two lowercase hex digits per byte, so {0x0a, 0xff} gives "0aff"; null gives null.
     */
    static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
