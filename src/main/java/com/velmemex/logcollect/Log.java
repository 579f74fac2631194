/*
 * Static logger that sends messages to logcat through android.util.Log, filtered by one global
 * minimum level, and can also append them to a file. setSavePath must run first: it opens the file
 * for appending, starts a save_log HandlerThread and turns saving on. After that, printLog posts
 * each message as a SaveRunnable to that thread, where saveToFile adds a timestamp and writes it.
 * setSaveToFile and printLog touch the on/off flag under mSaveLock.
 */
package com.velmemex.logcollect;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
	public enum LogLevel {
		Verbose, Debug, Info, Warn, Error, Silent
	};
	
	private static SimpleDateFormat sSDF;
	private static Handler sSaveHandler;
	private static FileOutputStream sFOS;

	private static String sSavePath;
	private static String sLogTag = "Log";
	/**
	 * A call passes when the set level's ordinal is at or below its own. With Warn (3), d (Debug,
	 * 1) is dropped and e (Error, 4) prints; Silent (5) drops everything.
	 */
	private static LogLevel sLogLevel = LogLevel.Verbose;
	private static boolean sSaveToFile; 	// 是否保存到本地文件夹的标识
	private static Byte mSaveLock = 0; 	// 同步锁



	public static void v(String tag, String msg) {
		if (sLogLevel.ordinal() <= LogLevel.Verbose.ordinal())
			printLog(android.util.Log.VERBOSE, tag, msg);
	}

	public static void v(String msg) {
		v(sLogTag, msg);
	}

	public static void d(String tag, String msg) {
		if (sLogLevel.ordinal() <= LogLevel.Debug.ordinal())
			printLog(android.util.Log.DEBUG, tag, msg);
	}

	public static void d(String msg) {
		d(sLogTag, msg);
	}

	public static void i(String tag, String msg) {
		if (sLogLevel.ordinal() <= LogLevel.Info.ordinal())
			printLog(android.util.Log.INFO, tag, msg);
	}

	public static void i(String msg) {
		i(sLogTag, msg);
	}

	public static void w(String tag, String msg) {
		if (sLogLevel.ordinal() <= LogLevel.Warn.ordinal())
			printLog(android.util.Log.WARN, tag, msg);
	}

	public static void w(String msg) {
		w(sLogTag, msg);
	}

	public static void e(String tag, String msg) {
		if (sLogLevel.ordinal() <= LogLevel.Error.ordinal()) {
			if (msg != null)
				printLog(android.util.Log.ERROR, tag, msg);
		}
	}

	public static void e(String msg) {
		e(sLogTag, msg);
	}

	public static void e(String tag, Throwable e) {
		e(tag, android.util.Log.getStackTraceString(e));
	}

	public static void e(Throwable e) {
		e(sLogTag, e);
	}

	/**
	 * 打印log
	 * */
	public static void printLog(int pri, String tag, String msg) {
		// No level check happens here. Only msg, not the tag or priority, goes to the file.
		android.util.Log.println(pri, tag, msg);
		synchronized (mSaveLock) {
            if (sSaveToFile && sSaveHandler != null)
                sSaveHandler.post(new SaveRunnable(msg));
        }
	}

	/**
	 * 同步设置是否保存到文件
	 * */
	public static void setSaveToFile(boolean saveToFile) {
		synchronized (mSaveLock) {
			Log.sSaveToFile = saveToFile;
		}
	}

	/**
	 * 设置log tag
	 * */
	public static void setLogTag(String logTag){
		if(logTag != null){
			Log.sLogTag = logTag;
		}
	}

	/**
	 * 获取log tag
	 * */
	public static String getLogTag() {
		return sLogTag;
	}

	/**
	 * 获取log级别
	 * */
	public static LogLevel getLogLeve() {
		return sLogLevel;
	}

	/**
	 * 设置保存文件路径及相应参数初始化
	 */
	public static void setSavePath(String savePath) {
		File file = new File(savePath);
		if (!file.exists()) {
			try {
                sSaveToFile = file.createNewFile();
            } catch (IOException e) {
                // Saving is switched off before e(e), so this error goes only to logcat and is not
                // queued for the file.
                setSaveToFile(false);
                e(e);
            }
		}
		// An existing read-only file also stops here, with saving off and no thread started.
		if (!file.canWrite()) {
			setSaveToFile(false);
			return;
		}

        HandlerThread t = new HandlerThread("save_log");
        t.start();
        sSaveHandler = new Handler(t.getLooper());
        sSDF = new SimpleDateFormat("yy-MM-dd HH:mm:ss.S");
        try {
            sFOS = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
			setSaveToFile(false);
			e(e);
            return;
        }
        setSaveToFile(true);
	}

	/**
	 * 将日志写入本地文件
	 */
	public static void saveToFile(String msg) {
		// Messages that arrive while the format or stream is still null are dropped.
		if (msg == null || sSDF == null || sFOS == null)
            return;
        // A message "ok" becomes the timestamp (two-digit year through milliseconds), a space,
        // "ok" and one newline. Text that already ends in a newline gets no second one.
        msg = sSDF.format(new Date()) + " " + msg;
        if (!msg.endsWith("\n"))
            msg += "\n";
        try {
            sFOS.write(msg.getBytes());
            // sync pushes each line to storage before the next write, so written lines survive a
            // process crash.
            sFOS.getFD().sync();
        } catch (IOException e) {
			// Disabling first keeps e(e) from posting its own report back to this failing stream.
			setSaveToFile(false);
			e(e);
        }
	}

	/**
	 * 写入文件后台线程
	 *
	 */
	static class SaveRunnable implements Runnable {
		private String mMsg;

		public SaveRunnable(String msg) {
			this.mMsg = msg;
		}

		@Override
		public void run() {
			saveToFile(mMsg);
		}

	}


	/**
	 * 设置log level
	 * */
	public static void setLogLevel(LogLevel logLevel) {
		Log.sLogLevel = logLevel;
	}

	/**
	 * 设置log level
	 * logLevel — v/V-Verbose, d/D-Debug, i/I-Info, w/W-Warn， e/E-Error. s/S-Silent
	 * */
	public static void setLogLevel(String logLevel) {
		if(logLevel == null )
			logLevel = "";

		if (logLevel.equalsIgnoreCase("v")) {
			sLogLevel = LogLevel.Verbose;
		} else if (logLevel.equalsIgnoreCase("d")) {
			sLogLevel = LogLevel.Debug;
		} else if (logLevel.equalsIgnoreCase("i")) {
			sLogLevel = LogLevel.Info;
		} else if (logLevel.equalsIgnoreCase("e")) {
			sLogLevel = LogLevel.Error;
		} else if (logLevel.equalsIgnoreCase("s")) {
			sLogLevel = LogLevel.Silent;
		} else {
			// Anything else selects Warn, including null, empty, "w" or a whole word such as
			// "debug".
			sLogLevel = LogLevel.Warn;
		}
	}
}
