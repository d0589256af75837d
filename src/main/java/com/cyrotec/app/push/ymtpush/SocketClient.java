/*
 * A TCP socket that connects in its constructor and, once setListener is called, runs one thread
 * that reads lines and one looper thread that writes them. Outgoing text goes from sendMessage to
 * the write thread's Handler, and incoming non-empty lines go to the listener's onReceive. The
 * write thread sets readReady when its handler is ready and clears it when its loop ends, and the
 * read thread does the same with writeReady. onConnected fires once both flags are set. Every
 * listener call is made while holding lock, and when the read loop ends the whole client is
 * closed.
 */
package com.cyrotec.app.push.ymtpush;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * socket客户端  支持双工通信和保持长连接
 */
public class SocketClient extends Socket {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int connectTimeout = 5000;
	private writLineThread writeThread;
	private readLineThread readThread;
	/**
	 * Null until the write thread runs; volatile so other threads see the reference once run
	 * publishes it.
	 */
	private volatile AtomicReference<Handler> writeHandler;
	private onReceiveListener listener;
	/**
	 * Monitor held around each listener callback so calls from the read, write and caller threads
	 * do not interleave.
	 */
	private Object lock = new Object();
	private AtomicBoolean readReady = new AtomicBoolean(false);
	private AtomicBoolean writeReady = new AtomicBoolean(false);
	private Socket socket;
	/**
	 * keepAlive is set before connect, which blocks up to connectTimeout (5000 ms) and throws
	 * IOException out of the constructor on failure; socket aliases this for the inner thread
	 * classes.
	 */
	public SocketClient(String serverIP, int serverPort) throws IOException {
		this.setKeepAlive(true);
		this.connect(new InetSocketAddress(serverIP,serverPort),connectTimeout);
		this.setTcpNoDelay(true);
		socket = this;
	}
	public boolean isReadReady() {
		// PatchProxy.proxy lets a loaded patch replace this method; when isSupported, the patch's
		// result is returned instead of running the code below.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10923, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return readReady.get();
	}
	public boolean isWriteReady() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10924, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return writeReady.get();
	}
	/**
	 * Both threads start from their own constructors, so this call is what begins reading and
	 * writing; the listener is stored first so those threads can see it.
	 */
	public void setListener(final onReceiveListener listener) throws IOException {
		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10925, new Class[]{onReceiveListener.class}, Void.TYPE).isSupported) {
			return;
		}
		this.listener = listener;
		readThread = new readLineThread();
		writeThread = new writLineThread();
	}
	@Override
	public synchronized void close() throws IOException{
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10926, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {

			if (readThread != null) {
				readThread.interrupt();
			}
			if (writeThread != null) {
				writeThread.stopWriting();
			}
			listener = null;
		} catch (Throwable e) {
			LocalLog.log(e, "com/ymt360/app/push/ymtpush/SocketClient");
			e.printStackTrace();
		}
		super.close();
	}
	/**
	 * true marks readReady and comes from the write thread; false marks writeReady and comes from
	 * the read thread. Being synchronized, the two startup calls cannot interleave between setting
	 * a flag and checking both.
	 */
	private synchronized void updateReadyState(boolean read_write_boolean) {
		if (PatchProxy.proxy(new Object[]{new Byte(read_write_boolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10927, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}

		if (read_write_boolean) readReady.getAndSet(true);
		else writeReady.getAndSet(true);
		if (writeReady.get() && readReady.get() && listener != null) {
			synchronized (lock) {
				listener.onConnected();
			}
		}
	}
	private void logDebug(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10928, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		LogUtil.debug(msg);
		Log.infoTagged("push",msg, "com/ymt360/app/push/ymtpush/SocketClient");
	}
	public void sendMessage(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10929, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Until the write thread has published its handler, the message is dropped without error.
		if(writeHandler != null){
			try{
				writeHandler.get().obtainMessage(1,msg).sendToTarget();
			} catch (Exception e){
				LocalLog.log(e, "com/ymt360/app/push/ymtpush/SocketClient");
				// Any exception while posting clears readReady and is passed to onError.
				readReady.getAndSet(false);
				e.printStackTrace();
				synchronized (lock) {
					if (listener != null) {
						listener.onError(e);
					}
				}
			}
		}
	}
	class writLineThread extends Thread {
		public static ChangeQuickRedirect changeQuickRedirect;
		OutputStreamWriter writer ;
		public writLineThread() throws IOException {
			super("\u200bcom.ymt360.app.push.ymtpush.SocketClient$writLineThread");
			// writer is created before the thread is started at the end of the constructor, so run
			// can rely on it.
			writer = new OutputStreamWriter(socket.getOutputStream());
			ShadowThread.setThreadName(this, "\u200bcom.ymt360.app.push.ymtpush.SocketClient$writLineThread").start();
		}
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10931, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// Looper.prepare must come before the Handler is built, because the handler binds to
			// the current thread's looper.
			Looper.prepare();
			logDebug("socket port:"+ (socket != null ? socket.getLocalPort() : "") +"write thread:" + Thread.currentThread().getId());
			final boolean[] failed = {false};
			final String[] errorMessage = {""};
			writeHandler = new AtomicReference<Handler>(new SocketClient$writLineThread$1(this, failed, errorMessage));
			updateReadyState(true);
			// Blocks here handling write and close messages until the handler quits the looper.
			Looper.loop();
			readReady.getAndSet(false);
			// Only the write-failure path reports onError, using the message the handler stored.
			if (failed[0]) {
				stopWriting();
				try {
					writer.close();
				} catch (IOException e) {
					LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$writLineThread");
					e.printStackTrace();
				}
				synchronized (lock) {
					if (listener != null) {
						listener.onError(new IOException(errorMessage[0]));
					}
				}
			}
		}

		/**
		 * Posts what=2, which closes writer and ends the loop; nothing is sent if run has not yet
		 * published a handler.
		 */
		public void stopWriting(){
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10932, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if(writeHandler!=null){
				try{
					writeHandler.get().obtainMessage(2).sendToTarget();
				} catch (Exception e){
					LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$writLineThread");
					readReady.getAndSet(false);
					e.printStackTrace();
				}
			}
		}
	}
	class readLineThread extends Thread {
		public static ChangeQuickRedirect changeQuickRedirect;
		private BufferedReader reader;
		public readLineThread() throws IOException {
			super("\u200bcom.ymt360.app.push.ymtpush.SocketClient$readLineThread");
			reader = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			ShadowThread.setThreadName(this, "\u200bcom.ymt360.app.push.ymtpush.SocketClient$readLineThread").start();
		}
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10930, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			logDebug("socket port:"+ (socket != null ? socket.getLocalPort() : "") +"read thread:" + Thread.currentThread().getId());

			try {
				// Marks writeReady as soon as this thread runs, before any line arrives.
				updateReadyState(false);
				while (!Thread.currentThread().isInterrupted()) {
					String line = reader.readLine();
					// A null line means the server closed the stream, and the line byeClient also
					// ends the session.
					if (line == null || "byeClient".equals(line))
						break;
					if (!TextUtils.isEmpty(line)) {
						logDebug("receiving:" + line);
						synchronized (lock) {
							if (listener != null)
								listener.onReceive(line);
						}
					}
				}

				writeReady.getAndSet(false);
			} catch (IOException e) {
				LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$readLineThread");
				writeReady.getAndSet(false);
				e.printStackTrace();
				synchronized (lock) {
					if (listener != null)
						listener.onError(e);
				}
			}
			try {
				reader.close();
				// Thread has no close method, so this calls SocketClient.close, which stops the
				// write thread and closes the socket.
				close();
			} catch (IOException e) {
				LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$readLineThread");
				e.printStackTrace();
			}
		}
	}
}
