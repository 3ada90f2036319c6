/*
 * Holds one option record: an 8-byte header (little-endian length covering the header, then a type
 * word joining data type and application type) and the payload, all in one ByteBuffer. Each setter
 * clears the object, sizes the buffer, writes the payload at offset 8, packs the type with
 * calType, and then finish stamps bytes 0 to 7. parse copies an incoming record, header included,
 * out of a packet buffer, and the getData accessors read the payload back from offset 8.
 */
package cn.com.zalviza.core;

import java.nio.ByteBuffer;

final class PktOpt {
	private final static int OPT_HDR_LEN = 8;
	
	private int   optLen;
	private int   optType;
	private ByteBuffer    buf;
	
	private String Tag="PktOpt";
	
	private static enum OPT_TYPE {
		OPT_TYPE_NULL(0),
		OPT_TYPE_BOOL(1),
		OPT_TYPE_INT8(2),
		OPT_TYPE_UINT8(3),
		OPT_TYPE_INT16(4),
		OPT_TYPE_UINT16(5),
		OPT_TYPE_INT32(6),
		OPT_TYPE_UINT32(7),
		OPT_TYPE_INT64(8),
		OPT_TYPE_UINT64(9),
		OPT_TYPE_DOUBLE(10),
		OPT_TYPE_FLOAT(11),
		OPT_TYPE_ASTRING(12),
		OPT_TYPE_USTRING(13),
		OPT_TYPE_U8STRING(14),
		OPT_TYPE_BIN(15);
		
		private final int value;
		
		private OPT_TYPE(int _value){
			value=_value;
		}
		
		int value(){
			return value;	
		}
	};
	
	PktOpt() 
	{
		clear();
	}
	
	void clear() 
	{
		buf = null;
		optLen = 0;
		optType = 0;
	}
	
	/**
	 * Length is reversed to little-endian, but the type word is stored as is because calType
	 * already arranged its bytes.
	 */
	void finish()
	{
		if (buf != null) 
		{
			buf.putInt(0, Integer.reverseBytes(optLen));
			buf.putInt(4, optType);
		}
	}
	
	/** 设置4个字节有符号整型Option 
	 * @param type 使用者自定义的option类型
	 * @param data 要设置的数据
	 */
	void setOptInt32 (int type, int data) 
	{
		/* 设置option请确保type字段是唯一的 */
		clear();
		optLen = OPT_HDR_LEN + 4;
		buf = ByteBuffer.allocate(optLen);
		buf.putInt(8, Integer.reverseBytes(data));
		optType = calType(OPT_TYPE.OPT_TYPE_INT32, type);
		finish();
	}
	
	void setOptInt16 (int type, short data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 2;
		buf = ByteBuffer.allocate(optLen);
		buf.putShort(8, Short.reverseBytes(data));
		optType = calType(OPT_TYPE.OPT_TYPE_INT16, type);
		finish();
	}
	
	void setOptDouble (int type, double data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 8;
		buf = ByteBuffer.allocate(optLen);
		
		// Written in big-endian order, unlike the integer setters, which reverse to little-endian.
		buf.putDouble(8, data);
		optType = calType(OPT_TYPE.OPT_TYPE_DOUBLE, type);
		finish();
	}
	
	void setOptInt8 (int type, byte data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 1;
		buf = ByteBuffer.allocate(optLen);
		
		buf.put(8,data);
		optType = calType(OPT_TYPE.OPT_TYPE_INT8, type);
		finish();
	}
	
	void setOptUint32 (int type, int data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 4;
		buf = ByteBuffer.allocate(optLen);
		
		buf.putInt(8, Integer.reverseBytes(data));
		optType = calType(OPT_TYPE.OPT_TYPE_UINT32, type);
		finish();
	}
	
	void setOptUint16 (int type, short data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 2;
		buf = ByteBuffer.allocate(optLen);
		buf.putShort(8, Short.reverseBytes(data));
		optType = calType(OPT_TYPE.OPT_TYPE_UINT16, type);
		finish();
	}
	
	void setOptUint8 (int type, byte data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 1;
		buf = ByteBuffer.allocate(optLen);
		
		buf.put(8, data);
		optType = calType(OPT_TYPE.OPT_TYPE_UINT8, type);
		finish();
	}
	
	void setOptBool (int type, boolean data) 
	{
		clear();
		optLen = OPT_HDR_LEN + 1;
		buf = ByteBuffer.allocate(optLen);
	
		if (data == true) 
			buf.put(8, (byte)1);
		else
			buf.put(8, (byte)0);
		optType = calType(OPT_TYPE.OPT_TYPE_BOOL, type);
		finish();
	}
	
	/** 设置一个ASCII编码的字符串Option
	 * @param type 同整型Option
	 * @param data 要设置的字符串
	 */
	void setOptString (int type, String data) 
	{
		clear();
		
		byte []strBuf = null;
		strBuf = data.getBytes();
		
		// Payload is the platform-default encoding of data plus a zero terminator, which
		// getDataBin drops when reading an ASTRING option.
		optLen = OPT_HDR_LEN + strBuf.length + 1;
		buf = ByteBuffer.allocate(optLen);
		buf.position(8);
		buf.put(strBuf);
		buf.put((byte)0);
		optType = calType(OPT_TYPE.OPT_TYPE_ASTRING, type);
		finish();
	}
	
	/** 设置一个二进制Option
	 * @param type  同上
	 * @param data  要设置的数据 
	 * @param start 从哪开始设置
	 * @param length 要设置多少字节
	 */
	void setOptBin (int type, byte[] data, int start, int length) 
	{
		clear();
		
		optLen = OPT_HDR_LEN + length;
		buf = ByteBuffer.allocate(optLen);
		
		buf.position(8);
		buf.put(data,start,length);
		optType = calType(OPT_TYPE.OPT_TYPE_BIN, type);
		finish();
	}
	
	/**
	 * Data type 6 (INT32) reverses to 0x06000000 and shifts down to 0x06; app type 1 reverses to
	 * 0x01000000 with its low byte cleared. The result 0x01000006 goes on the wire as 01 00 00 06,
	 * which parse reads back as 0x06000001. The top byte of the app type is lost.
	 */
	private int calType (OPT_TYPE dt, int t) 
	{
		int ip  = Integer.reverseBytes(dt.value());
		ip >>= 24;
		
		int tp  = ((Integer.reverseBytes(t)) & ~(0xff));
		
		return tp | ip;
	}
	
	int getSize () 
	{
		return optLen;
	}
	
	ByteBuffer getBuffer () 
	{
		return buf;
	}
	
	int getType () {
		return optType;
	}
	
	/**
	 * Top byte of the type word, with getAppType taking the low 24 bits, as laid out by parse's
	 * byte reversal.
	 */
	int getDataType () 
	{
		return ((optType>>24))&0xff;
	}
	
	int getAppType () 
	{
		return optType&0xffffff;
	}
	
	/**
	 * Reading length and type advances 8 bytes, so the position steps back and the limit is set to
	 * optLen to copy the whole record, header included. The old limit is then restored, and the
	 * source ends at the record's end.
	 */
	void parse(ByteBuffer pktOpt) 
	{
		clear();
		optLen = Integer.reverseBytes(pktOpt.getInt());
		optType = Integer.reverseBytes(pktOpt.getInt());
		buf = ByteBuffer.allocate(optLen);
		int old_limit=pktOpt.limit();
		
		pktOpt.position(pktOpt.position()-8);
		pktOpt.limit(pktOpt.position()+optLen);
		buf.put(pktOpt);
		buf.position(0);
		pktOpt.limit(old_limit);
	}
	
	/** 获取具体的数据 
	 */
	int getDataUint () 
	{
		// Needs at least 4 payload bytes.
		return Integer.reverseBytes(buf.getInt(8));
	}
	
	short getDataUint16 () 
	{
		return Short.reverseBytes(buf.getShort(8));
	}
	
	boolean getDataBool () 
	{
		return buf.get(8) != 0;
	}
	
	String getDataAstring() {
		return new String(getDataBin());
	}
	
	/**
	 * One byte shorter for ASTRING to leave out the terminator; this moves buf's position past the
	 * copied bytes.
	 */
	byte[] getDataBin() 
	{
		int len=getDataLength(); 
		
		if (OPT_TYPE.OPT_TYPE_ASTRING.value() == this.getDataType()) 
			len--;
		
		byte[] data=new byte[len];
		
		buf.position(8);;
		buf.get(data,0,data.length);
		return data;
	}
	
	
	int getDataLength() 
	{
		return getSize() - 8;
	}
	
	String getBufferAsHexStr()
	{
		byte[] data = getDataBin();
		return CustomTools.bytesToHexString(data);
	}
}
