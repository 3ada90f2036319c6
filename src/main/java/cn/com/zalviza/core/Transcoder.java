package cn.com.zalviza.core;

import java.util.concurrent.locks.ReentrantLock;

public abstract class Transcoder {
	private static final String TAG = "Transcoder";
	private static ReentrantLock lock = new ReentrantLock();
    
    private Thread transcodeThread;
    // 参数: -i 输入文件, -ss 开始位置(秒), -codec copy 保持源编码, -t 时长(秒), 最后一项为输出文件
    private String[] args = { "-v", "info", "-i", "", "-ss", "", "-codec", "copy", "-t", "", "-f", "3gp", "-y", "" };
    private String[] args_noDur = { "-v", "info", "-i", "", "-ss", "", "-codec", "copy", "-f", "3gp", "-y", "" };
    String[] tmp_args;
    
    /**
     * The argument arrays and tmp_args are shared fields filled before the thread starts. Each job
     * thread works on its own copy of the arguments, so a later call does not change it.
     */
    public void transVideoFile(final String inputFileName, final String startSeconds, final String duration, final String outputFileName) {
        tmp_args = null;
        if(duration != null){
        	args[3] = inputFileName;
        	args[5] = startSeconds;
        	args[9] = duration;
        	args[13] = outputFileName;
        	tmp_args = args.clone();
        }else{
        	args_noDur[3] = inputFileName;
        	args_noDur[5] = startSeconds;
        	args_noDur[11] = outputFileName;
        	tmp_args = args_noDur.clone();
        }
        
		final String[] jobArgs = tmp_args;
		transcodeThread = new Thread() {
		    @Override
		    public void run() {
				super.run();
				
				// The static lock runs transcodes one at a time across all instances.
				Transcoder.lock.lock();
				try {
				    int ret = exec(jobArgs);
				    // The finish callback fires only when exec returns 0; on failure nothing is
				    // reported.
				    if(ret == 0) {
				    	Transcoder.this.onTransVideoFileFinished();
				    }
				} finally {
				    Transcoder.lock.unlock();
				}
		    }
		};
		transcodeThread.start();
    }
    
    /**
     * This runs on the transcode thread, so the subclass callback must not touch the UI directly.
     */
    public int onProgressUpdate(int progress) {
    	Transcoder.this.onTransVideoFileUpdate(progress);
    	return progress;
    }
    
    private native int exec(String[] cmdArgs);

    static {
    	System.loadLibrary("xavc2");
    }
    
    public abstract boolean onTransVideoFileFinished();
    
    public abstract boolean onTransVideoFileUpdate(int progress);
    
}
