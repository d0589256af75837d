/*
 * Handler that runs on the socket write thread's looper and carries out that thread's work:
 * message 1 writes the string in obj and flushes it, and message 2 closes the writer. The
 * one-element failed and errorMessage arrays are shared with writLineThread.run, which reads them
 * once the looper stops. Both branches quit the looper, but only a write IOException leaves failed
 * set.
 */
package com.cyrotec.app.push.ymtpush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

public class SocketClient$writLineThread$1 extends Handler {
public static ChangeQuickRedirect changeQuickRedirect;
final SocketClient.writLineThread thread;

final boolean[] failed;

final String[] errorMessage;

SocketClient$writLineThread$1(SocketClient.writLineThread wlt, boolean[] booleans, String[] strings) {
        super();
        this.thread = wlt;
        this.failed = booleans;
        this.errorMessage = strings;
        }

@Override
public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10933, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
        try {
        this.thread.writer.write((String) msg.obj);
        this.thread.writer.flush();
        } catch (IOException e) {
        LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$writLineThread$1");
        e.printStackTrace();
        this.failed[0] = true;
        this.errorMessage[0] = e.getMessage();
        // handleMessage runs on the write thread, so myLooper is that thread's looper and quitting
        // it makes Looper.loop in run return.
        Looper.myLooper().quit();
        }
        break;
        case 2:
        try {
        this.thread.writer.close();
        } catch (IOException e) {
        LocalLog.log(e, "com/cyrotec/app/push/ymtpush/SocketClient$writLineThread$1");
        e.printStackTrace();
        }
        // A requested close is never reported as an error, even if close itself threw.
        this.failed[0] = false;
        Looper.myLooper().quit();
        break;
        }
        }
        }
