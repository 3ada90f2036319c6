/*
 * Builds, serializes and incrementally receives framed packets. Each packet is a 12-byte
 * little-endian header ('P', 'L', version, option count, type, param, total length) followed by a
 * run of PktOpt records. Senders set type and param, add options, call finish to fix the total
 * length, then either write to a stream or take getBuffer's array. Receivers either call
 * recvFromSocket repeatedly on one instance until it returns 0, or pass a complete byte array to
 * wrap. Both receive paths check the header in parseHdr and split options in parseBody, sharing
 * the buf, hdrBuf, opts and hdrOk state.
 */
package cn.com.zalviza.core;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

final class Pkt {
	/**
	 * Header size in bytes: two magic bytes, version, option count, two 2-byte fields and one
	 * 4-byte length, matching what fillHeaderBuf writes and parseHdr reads.
	 */
	public static final int PKT_HDR_LEN = 12;
	static final int CLIENT_VERSION     = 2;
	static final int CLIENT_PLATFORM    = 1;
	
	private char      magic[]; //2位
	private byte      version; 
	private byte     optCount;
	private short    pktType;
	private short    pktParam;
	private int      pktLength;
	
	/**
	 * Holds the whole packet: the serialized form cached by getBuffer, the wrapped array in wrap,
	 * or the receive buffer that recvFromSocket fills across calls.
	 */
	private ByteBuffer    buf = null;
	/**
	 * Twelve-byte slice over the start of buf, so header bytes read into it land in buf without a
	 * copy.
	 */
	private ByteBuffer    hdrBuf = null;
	private LinkedList<PktOpt> opts;
	
	/**
	 * Set once a received header passes parseHdr; recvFromSocket uses it to skip header reading on
	 * later calls.
	 */
	boolean hdrOk;
	
	private static String Tag="Pkt";
	
	public Pkt () 
	{
		magic = new char[2];
		version = PLPKT_VERSION_CURRENT;
		hdrOk = false;
	}
	
	/**
	 * Readies the instance for reuse: buffers are rewound but kept, while the option list is
	 * dropped.
	 */
	public void clear() 
	{
		version = PLPKT_VERSION_CURRENT;
		optCount = 0;
		pktLength = 0;
		pktParam = 0;
		pktType = 0;
		
		if (buf != null)
			buf.clear();
		
		if (hdrBuf != null)
		{
			hdrBuf.clear();
		}
		
		if (opts != null)
		{
			opts.clear();
			opts = null;
		}
		
		hdrOk = false;
	}
	
	public void setType (short type)
	{
		pktType = type;
	}
	
	public void setParam (short parm)
	{
		pktParam = parm;
	}
	
	/**
	 * Returns the new option count, or -1 at the limit; pktLength is not updated until finish
	 * runs.
	 */
	public int addOpt (PktOpt opt)
	{
		if (optCount >= PL_PKT_MAX_OPTS) 
		{
			return -1;
		} 
		else 
		{
			if (opts == null)
			{
				opts = new LinkedList<PktOpt> ();
				
			}
			opts.add(opt);
			optCount++;
			return (int)optCount;
		}
	}
	
	/**
	 * Header size plus each option's size; two 4-byte integer options of 12 bytes each give 12 +
	 * 24 = 36. Oversize only warns here, while parseHdr rejects it on receive.
	 */
	public void finish() 
	{
		int len = Pkt.PKT_HDR_LEN;
		
		if (opts != null)
		{
			Iterator<PktOpt> i = opts.iterator();
			while (i.hasNext())
			{
				PktOpt opt = i.next();
				len+=opt.getSize();
					
			}
		}
		
		if (len > MAX_PKT_LEN)
			Log.w(Tag, "Warning: packet too big, " + len + " > " + MAX_PKT_LEN);
		
		pktLength = len;
	}
	

	
	/**
	 * Multi-byte fields are byte-reversed because ByteBuffer writes big-endian, so they land
	 * little-endian on the wire.
	 */
	private void fillHeaderBuf (ByteBuffer dst)
	{
		dst.put((byte)'P');
		dst.put((byte)'L');
		dst.put(version);
		dst.put((byte)optCount);
		dst.putShort(Short.reverseBytes(pktType));
		dst.putShort(Short.reverseBytes(pktParam));
		dst.putInt(Integer.reverseBytes(pktLength));
		
	}
	
	/**
	 * Allocates exactly pktLength bytes, so finish must have run after the last addOpt for the
	 * options to fit.
	 */
	private void serialToBuf() 
	{
		buf = ByteBuffer.allocate(pktLength);
		
		fillHeaderBuf(buf);
		
		/* 写 options */
		if (opts != null)
		{
			Iterator<PktOpt> i = opts.iterator();
			while (i.hasNext())
			{
				PktOpt opt = i.next();
				buf.put(opt.getBuffer().array());
			}
		}
	}
	
	/**
	 * Sends the header, then each option's backing array, without building a full packet buffer.
	 */
	void write (OutputStream os) throws IOException
	{
		ByteBuffer headerBuf = ByteBuffer.allocate(PKT_HDR_LEN);
		fillHeaderBuf(headerBuf); 
		os.write(headerBuf.array());
		if (opts != null)
		{
			Iterator<PktOpt> i = opts.iterator();
			while (i.hasNext())
			{
				PktOpt opt = i.next();
				os.write(opt.getBuffer().array());
			}
		}
	}
	
	
	
	public byte[] get_err_msg() 
	{
		return new byte[3];
	}
	
	/**
	 * Serializes on the first call and returns the same array afterwards.
	 */
	byte[] getBuffer () 
	{
		if (buf == null) 
			serialToBuf();
		
		return buf.array();
	}
	
	
	/**
	 * Header is parsed from a 12-byte slice, then the limit is widened to stop so parseBody can
	 * walk the options; null means stop is shorter than a header or validation failed.
	 */
	static Pkt wrap(byte[] data, int start, int stop)
	{
		if (stop < PKT_HDR_LEN)
			return null;
		Pkt p = new Pkt();
		p.buf = ByteBuffer.wrap(data, start, stop);
		p.buf.position(0);
		p.buf.limit(PKT_HDR_LEN);
		p.hdrBuf = p.buf.slice();
		if (!p.parseHdr()) 
		{
			p = null;
			return p;
		} 
		else 
		{
			p.buf.limit(stop);
			if (p.parseBody() == false) 
			{
				p = null;
				return p;
			}
		}
		
		return p;
	}
	
	
	
	/**
	 * Tracks pos itself and resets the buffer position before each option. Each option needs 8
	 * bytes left for its header and a declared length from 8 to the bytes left, so PktOpt.parse
	 * never reads past the limit.
	 */
	private boolean parseBody () 
	{
		int pos = PKT_HDR_LEN;
		
		this.buf.position(pos);
		
		PktOpt	popt;
		if (opts == null) {
			opts = new LinkedList<PktOpt> ();
		}
			
		opts.clear();
			
		for (int i=0; i<optCount; i++) 
		{
			int avail = this.buf.limit() - pos;
			if (avail < 8)
			{
				Log.e(Tag, "Pkt option header exceeds packet, " + avail + " bytes left");
				return false;
			}
			int optLen = Integer.reverseBytes(this.buf.getInt(pos));
			if (optLen < 8 || optLen > avail)
			{
				Log.e(Tag, "Pkt option length is not valid , " + optLen + " (" + avail + " bytes left)");
				return false;
			}
			this.buf.position(pos);
			popt = new PktOpt();
			popt.parse(this.buf);
			opts.add(popt);
			pos += popt.getSize();
		}
		
		return true;
	}
	
	int getPktSize () {
		return pktLength;
	}
	
	short getParam () {
		return pktParam;
	}
	
	short getType () {
		return pktType;
	}
	
	int getOptCount () {
		return optCount;
	}
	
	PktOpt getOpt (int i) {
		if (i < 0 || i >= optCount)
			return null;
		
		return opts.get(i);
	}
	
	/**
	 * First option in insertion order whose whole type word matches; getOptByAppType compares only
	 * the low 24 bits.
	 */
	PktOpt getOptByType(int type) 
	{
		Iterator<PktOpt> i = opts.iterator();
		while (i.hasNext())
		{
			PktOpt opt = i.next();
			if (opt.getType() == type) 
				return opt;
				
		}
		
		return null;
	}
	
	PktOpt getOptByAppType (int type) 
	{
		Iterator<PktOpt> i = opts.iterator();
		while (i.hasNext())
		{
			PktOpt opt = i.next();
			if (opt.getAppType() == type) 
				return opt;
		}
		return null;
	}
	
	
	/**
	 * Accepts only magic 'P' 'L', the current version and a length from 0 to MAX_PKT_LEN; on
	 * rejection hdrBuf is cleared so it can be refilled.
	 */
	private boolean parseHdr ()
	{
		magic[0] = (char)hdrBuf.get();
		magic[1] = (char)hdrBuf.get();
		version = hdrBuf.get();
		optCount = hdrBuf.get();
		
		pktType = Short.reverseBytes(hdrBuf.getShort());
		pktParam = Short.reverseBytes(hdrBuf.getShort());
		pktLength = Integer.reverseBytes(hdrBuf.getInt());
		if (magic[0] != 'P' || magic[1] != 'L') 
		{
			Log.e(Tag,"recv pkt header uncorrect!");
			hdrBuf.clear();
			hdrOk = false;
		} 
		else if (version != PLPKT_VERSION_CURRENT) 
		{
			Log.e(Tag, "recv pkt header version not correct!");
			hdrBuf.clear();
			hdrOk = false;
		} 
		else 
		{
			if (pktLength > MAX_PKT_LEN || pktLength< 0) 
			{
				Log.e(Tag, "Pkt length is not valid , " + pktLength + " > " + MAX_PKT_LEN);
				hdrBuf.clear();
				hdrOk = false;
			} 
			else 
			{
				hdrOk = true;
				Log.v("PktHeader", "parse ok,"+
						" type:"+pktType+
						"  param:"+pktParam+
						"  length:"+pktLength+
						"  count:"+optCount);
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Must be called repeatedly on the same instance, which keeps progress in buf, hdrBuf and
	 * hdrOk. Returns 0 when the packet is complete, a positive byte count while more is needed, -1
	 * at end of stream, -2 for a bad header, -4 or -5 for read errors (-5 also for a bad body) and
	 * -999 for an empty read.
	 */
	int recvFromSocket(SocketChannel channel, Pkt pkt) throws Exception
	{
		int remain;
		
		if (buf == null) 
		{
			buf = ByteBuffer.allocate(Pkt.PKT_HDR_LEN);
			hdrBuf = buf.slice();
		}
		
		remain = 0;
		
		if (hdrOk == false) 
		{
			try
			{
				remain = channel.read(hdrBuf);
			}
			catch (SocketException e)
			{
				Log.e("pkt","read packet head exception: "+e.toString());
				return -4;
			}
			
		}
		// Body phase runs if the header was accepted earlier or this read just completed its 12
		// bytes.
		if ( hdrOk ||  (remain > 0 && !hdrBuf.hasRemaining()) )
		{
			if (hdrOk== false) 
			{
				hdrBuf.flip();
				if (parseHdr() == false) 
				{
					clear();
					Log.e("pkt","cannot parse packet head ");
					return -2;
				}
				
				// buf still has position 0 and limit 12 because reads went into the slice, so the
				// copy moves exactly the header. With pktLength 12 nothing grows, the body read
				// gets nothing, and parseBody succeeds with zero options.
				if (buf.capacity() < pktLength) 
				{
					ByteBuffer b = ByteBuffer.allocate(pktLength);
					b.put(buf);
					buf = b;
				}
				// Stopping at the packet end leaves the next packet's bytes in the channel.
				buf.position(Pkt.PKT_HDR_LEN);
				buf.limit(pktLength);
				
			}
			
			try
			{
				remain = channel.read(buf);
			}
			catch (SocketException e)
			{
				Log.e("pkt","read packet body exception: "+e.toString());
				return -5;
			}
			
			if (!buf.hasRemaining())
			{
				if (!parseBody()) 
				{
					Log.e("pkt", "cannot parse packet body ");
					return -5;
				}
				
				return 0;
			}
		}
		
		if (remain < 0) 
		{
			return -1;
		}
		else if (remain == 0)
		{
			int i = -999;
			Log.e("pkt","read data size 0");
			remain = i;
		}
		return remain;
	}

	final static int OPT_CLIENT_VERSION     = 1;
	final static int OPT_CLIENT_PLATFORM    = 1;
	
	final static int OPT_CLIENT_PLATFORM_SYMBIAN_S60V3 = 1;
	final static int OPT_CLIENT_PLATFORM_SYMBIAN_S60V5 = 2;
	final static int OPT_CLIENT_PLATFORM_SYMBIAN_S40   = 3;
	final static int OPT_CLIENT_PLATFORM_J2ME          = 4;
	final static int OPT_CLIENT_PLATFORM_WM5           = 8;
	final static int OPT_CLIENT_PLATFORM_WM6           = 9;
	
	
	final static short MV_PS2C_RSP           = 0x12e;
	final static int MV_C2PS_REQ             = 0x12d;
		
		
	final static short _MSG                  = 4;
	final static short VS_PORT               = 3;
	final static short VS_ADDR               = 5;
	final static short UPDATE_URL            = 6;
	final static short SMSGW_NUM             = 0x10;
	
	final static short OPT_MESSAGE           = _MSG  ;
	final static short OPT_VS_PORT          = VS_PORT  ;
	final static short OPT_VS_ADDR          = VS_ADDR  ;
	final static short OPT_UPDATE_URL       = UPDATE_URL  ;
	final static short OPT_SMSGW_NUM          = SMSGW_NUM;
	
	final static short PLPKT_VERSION_CURRENT = 1;
	final static short PL_CLIENT_VERSION     = 1;
	final static short PL_PKT_MAX_OPTS       = 255;
	final static short INIT_OPT_MAX_SIZE     = 4;
	
	private final static int MAX_PKT_LEN = 5*1024*1024;  
}
