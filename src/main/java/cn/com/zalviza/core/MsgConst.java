/*
 * Holds the integer codes of a client/server messaging protocol. MV_* message types are named by
 * direction between client, pseudo server and video server; MV_OPT_* ids name options carried
 * inside those messages; and short MV_PARAM_* values take their meaning from the option they
 * belong to. Other classes pass these codes directly. For example, MV_OPT_H264_FRAME,
 * MV_OPT_AAC_AUDIO and MV_OPT_MPEG4_FRAME tag frames pushed to FileCache, and MV_C2VS_AUDIO and
 * MV_C2VS_VIDEO select the track in Muxer. Several names share a value, so a switch over these
 * codes cannot list both names of such a pair.
 */
package cn.com.zalviza.core;

final class MsgConst {
  // client to pseudo server
  public static final int MV_C2PS_REQ = 301;
  // pseudo server to client
  public static final int MV_PS2C_RSP = 302;

  // client to video server
  public static final int MV_C2VS_START_MTU_MEASUREMENT = 501;
  public static final int MV_C2VS_STOP_MTU_MEASUREMENT = 502;
  public static final int MV_C2VS_DATA_GARBAGE = 503;
  // video server to client
  public static final int MV_VS2C_MTU_SIZE = 504;
  public static final int MV_VS2C_HANDSHAKE = 505;
  public static final int MV_C2VS_AUTH = 506;
  public static final int MV_C2VS_AUTH_RESPONSE = 507;
  public static final int MV_VS2C_PING = 508;
  public static final int MV_C2VS_PONG = 508; //Basically the same thing
  public static final int MV_VS2C_MESSAGE = 509;
  // Video upload messages
  public static final int MV_C2VS_STREAM_START = 510;
  public static final int MV_C2VS_STREAM_STOP = 511;
  public static final int MV_C2VS_STREAM_INFO = 512;
  public static final int MV_C2VS_POSITION = 513;
  /**
   * These video and audio upload types are the values Muxer.writeAVFrame compares against to
   * choose the video or audio track.
   */
  public static final int MV_C2VS_VIDEO = 515;
  public static final int MV_C2VS_AUDIO = 516; 
  // object store messages
  public static final int MV_C2VS_VIDEO_FILE = 517; 
  public static final int MV_C2VS_HTTP_GET = 520;
  public static final int MV_C2VS_HTTP_POST = 522;
  // login messages
  public static final int MV_VS2C_INIT_USER_INFO = 519;
  public static final int MV_C2VS_INIT_USER_INFO = 518;
  public static final int MV_VS2C_HTTP_GET = 521;
  public static final int MV_VS2C_HTTP_POST = 523;
  public static final int MV_C2VS_USER_INFO = 524;
  public static final int MV_VS2C_USER_INFO = 525;

  // send relayed stream id
  public static final int MV_VS2C_STREAM_ID = 527;

  // file upload message 
  public static final int MV_C2VS_UPLOAD_FILE_START = 528;
  public static final int MV_VS2C_UPLOAD_FILE_START = 529;
  public static final int MV_C2VS_FILE_DATA = 530;
  public static final int MV_VS2C_FILE_DATA = 531;
  public static final int MV_C2VS_UPLOAD_FILE_END = 532;
  public static final int MV_VS2C_UPLOAD_FILE_END = 533;

  // video server stops stream
  public static final int MV_VS2C_STREAM_STOP = 534;
  // video server sends audio message
  public static final int MV_VS2C_AUDIO_MSG = 535;
  
  /**
   * The message type MV_C2VS_PIPE_STREAM (536) and the option MV_OPT_PIPE_STREAM (236) are
   * distinct codes in the two number spaces.
   */
  public static final int MV_C2VS_PIPE_STREAM = 536;
  // pseudo server log message type
  public static final int MV_VS2PS_REPORT = 100;

  // Server response to request parameters
  // PS2C_RSP
  public static final int MV_OPT_PS2C_WELCOME_STR = 4;

  // C2PS_REQ and C2VS_AUTH and C2VS_AUTH_RESPONSE messages
  public static final int MV_OPT_CLIENT_PLATFORM = 1;
  public static final int MV_OPT_CLIENT_VERSION = 2;
  public static final int MV_OPT_CHALLENGE_RESPONSE = 15;
  public static final int MV_OPT_USERNAME = 14;

  // VS2C_MESSAGE
  public static final int MV_OPT_VIDEO_MAGIC_DATA = 231;
  public static final int MV_OPT_VIDEO_FRAME_ID = 234;
  public static final int MV_OPT_AUDIO_FRAME_TS = 233;

  // VS2C_HANDSHAKE
  public static final int MV_OPT_CHALLENGE = 13;
  public static final int MV_OPT_OUTPUT_TAG = 239;

  // if VS asks us to update our software
  public static final int MV_OPT_CLIENT_UPDATE_URL = 8;
  // VS's uptime
  public static final int MV_OPT_VS_UPTIME = 10;
  // number of finished requests since VS started
  public static final int MV_OPT_VS_FINISHED_REQ_CNT = 9;
  // number of clients online
  public static final int MV_OPT_VS_ONLINE_CLIENTS = 6;
  // minimal client version that VS can accept
  public static final int MV_OPT_VS_NEED_VERSION = 7;
  /**
   * MV_OPT_VS_HOSTNAME and MV_OPT_HOSTNAME share 5, and MV_OPT_VS_PORT and MV_OPT_PORT share 3, so
   * either name of a pair decodes the same option.
   */
  public static final int MV_OPT_VS_HOSTNAME = 5;
  public static final int MV_OPT_VS_PORT = 3;
  public static final int MV_OPT_HOSTNAME = 5;
  public static final int MV_OPT_PORT = 3;
  // reply from video server
  public static final int MV_OPT_CLEAR_PASSWORD = 17;
  /**
   * MV_OPT_CLEAR_PASS (215) is a separate option from MV_OPT_CLEAR_PASSWORD (17); the
   * MV_PARAM_AUTH_* values below are listed for the latter.
   */
  public static final int MV_OPT_CLEAR_PASS = 215;
  // contains human-readable explanation why server sent the message
  public static final int MV_OPT_MESSAGE = 12;

  public static final int MV_OPT_TIMESTAMP = 11;
  public static final int MV_OPT_SVR_CODE = 18;
  public static final int MV_OPT_SMS_GW_NUMBER = 16;

  public static final int MV_OPT_RECONNECT_TIMEOUT = 241;
  public static final int MV_OPT_HASH_BYTES = 211;
  public static final int MV_OPT_RANDOM_BYTES = 212;

  /**
   * Video frame and codec ids run from 101 to 113 and audio codec ids from 151 to 158; HikRecorder
   * tags its video with MV_OPT_H264_FRAME and MEncoder with MV_OPT_MPEG4_FRAME.
   */
  public static final int MV_OPT_THEORA_HEADER = 109;	
  public static final int MV_OPT_THEORA_FRAME = 110;
  public static final int MV_OPT_H264_FRAME = 113;
  public static final int MV_OPT_H263_FRAME = 112;
  public static final int MV_OPT_MPEG2_FRAME = 111;
  public static final int MV_OPT_VIDEO_CHUNK = 108;
  public static final int MV_OPT_MPEG4_FRAME = 106;
	
  public static final int MV_OPT_MPEG_FRAME = 102;	
  public static final int MV_OPT_FILE_ID = 226;
  public static final int MV_OPT_JPEG_HEADER = 103;
  public static final int MV_OPT_JPEG_DATA = 104;

  // common params for MV_OPT_MESSAGE option
  public static final short MV_PARAM_MESSAGE_STRING = 0;
  // params for MV_OPT_CLEAR_PASSWORD option
  public static final short MV_PARAM_AUTH_OK = 0;
  /**
   * MV_PARAM values restart at 0 for each option: MV_PARAM_MESSAGE_STRING, MV_PARAM_AUTH_OK,
   * MV_PARAM_MSG_SERVER_FULL and MV_PARAM_UNKNOWN_FILE are all 0, so a param has meaning only
   * together with its option id.
   */
  public static final short MV_PARAM_AUTH_BAD_PASSWORD = 1;
  public static final short MV_PARAM_AUTH_BAD_CLIENT = 2;

  public static final int MV_OPT_URL = 218;
  public static final int MV_OPT_USERID = 217;
  public static final int MV_OPT_PHONE_NUMBER = 216;
  public static final int MV_OPT_FILE_DATA = 224;
  public static final int MV_OPT_NICKNAME = 222;
  public static final int MV_OPT_HTTP_DATA = 219;
  public static final int MV_OPT_POST_DATA = 220;
  public static final int MV_OPT_STREAM_TITLE = 205;
  public static final int MV_OPT_IMAGE_HEIGHT = 202;
  public static final int MV_OPT_IMAGE_WIDTH = 201;
  public static final int MV_OPT_LATITUDE = 206;
  public static final int MV_OPT_LONGITUDE = 207;
  public static final int MV_OPT_PRECISION = 208;
  public static final int MV_OPT_SYNC_FLAG = 203;
  public static final int MV_OPT_ARCHIVE_FLAG = 204;
  public static final int MV_OPT_PRIVATE_FLAG = 221;

  public static final int MV_OPT_AUDIO_CODEC_TYPE = 227; 
  public static final int MV_OPT_YUV_FRAME  = 101;
  public static final int MV_OPT_YUV_SP_FRAME = 105;
  public static final int MV_OPT_AMRNB_AUDIO = 153;
  public static final int MV_OPT_VIDEO_CODEC_EXTRA_DATA = 210;
  public static final int MV_OPT_VIDEO_CODEC_TYPE  = 209;
  // video stream capabilities	
  public static final int MV_OPT_VIDEO_FPS  = 230;
  public static final int MV_OPT_WMV9_FRAME = 107;
  public static final int MV_OPT_AMRWB_AUDIO = 156;
  public static final int MV_OPT_FILE_NAME = 225;
  public static final int MV_OPT_AUDIO_CHANNEL_NUM = 228;
  public static final int MV_OPT_AUDIO_SAMPLE_RATE = 229;
  public static final int MV_OPT_AUDIO_BIT_RATE = 235;
  public static final int MV_OPT_MP3_AUDIO = 155;
  public static final int MV_OPT_MULAW_AUDIO = 152;
  public static final int MV_OPT_PCM_AUDIO = 151;
  public static final int MV_OPT_GSM_AUDIO = 154;
  /**
   * This is the tag HikRecorder uses for audio frames it pushes from the camera stream.
   */
  public static final int MV_OPT_AAC_AUDIO = 157;
  public static final int MV_OPT_AAC_MP4_AUDIO = 158;

  public static final int MV_OPT_STREAM_PATH = 232;
  public static final int MV_OPT_TASK_OPAQUE = 240;
  public static final int MV_OPT_STREAM_ID = 223;
  public static final int MV_OPT_PIPE_STREAM = 236;
  // common constants for some common options
  public static final short MV_PARAM_JPEG_FILE = 1;

  public static final short MV_CLIENT_ANDROID_PLATFORM = 10;
  public static final short MV_PARAM_MSG_SERVER_FULL = 0;
  public static final short MV_PARAM_HANDSHAKE_NO_USERNAME = 1;
  
  //error code
  public static final int MV_MESSAGE_BAD_PEER = 4;
  /**
   * A short param value, unlike MV_MESSAGE_BAD_PEER just above, which is an int error code.
   */
  public static final short MV_PARAM_UNKNOWN_FILE = 0;
}
