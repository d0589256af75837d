/*
 * Defines the push calls as a binder interface. Stub is the service-side Binder that turns each
 * transaction code back into a call, and its nested Proxy packs the same calls into parcels for a
 * remote binder. asInterface picks the direct object or a Proxy, so callers use both alike. Every
 * call waits for its reply and carries at most one string or int argument, written and read in the
 * same order on both sides.
 */
package com.cyrotec.app.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The push service's binder interface (the push process and the main process talk through it):
 * register/unregister a client, send a line or a heartbeat on the push socket, stop pushing, keep
 * alive, and the always-on notification's state and unread counts.
 */
public interface IPushAidlInterface extends IInterface {

    void register(String registerInfo) throws RemoteException;

    void unregister(String registerInfo) throws RemoteException;

    void sendMessage(String msg) throws RemoteException;

    void sendHeartbeat() throws RemoteException;

    void stopPush() throws RemoteException;

    void keepAlive() throws RemoteException;

    void setAlwaysOn(boolean alwaysOn) throws RemoteException;

    void setChatUnread(int count) throws RemoteException;

    void setOtherUnread(int count) throws RemoteException;

    /** The service side: answers calls, in process or through the binder. */
    abstract class Stub extends Binder implements IPushAidlInterface {
        private static final String DESCRIPTOR = "com.cyrotec.app.push.IPushAidlInterface";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order. Both sides
         * must use the same numbering, and onTransact's range check assumes register is first and
         * setOtherUnread is last.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendHeartbeat = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopPush = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setAlwaysOn = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setChatUnread = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setOtherUnread = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in the same process, a proxy otherwise; null for a null binder. */
        public static IPushAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the service's own process this returns the Stub itself, so calls skip parceling;
            // a remote binder returns null here and gets wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPushAidlInterface) {
                return (IPushAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The standard descriptor query is answered without checking an interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range go to Binder's own handling.
            if (code < TRANSACTION_register || code > TRANSACTION_setOtherUnread) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the proxy writes first; a parcel meant for another interface makes
            // this throw before any method runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_register:
                    register(data.readString());
                    break;
                case TRANSACTION_unregister:
                    unregister(data.readString());
                    break;
                case TRANSACTION_sendMessage:
                    sendMessage(data.readString());
                    break;
                case TRANSACTION_sendHeartbeat:
                    sendHeartbeat();
                    break;
                case TRANSACTION_stopPush:
                    stopPush();
                    break;
                case TRANSACTION_keepAlive:
                    keepAlive();
                    break;
                case TRANSACTION_setAlwaysOn:
                    // Booleans travel as ints, and any nonzero value means on.
                    setAlwaysOn(data.readInt() != 0);
                    break;
                case TRANSACTION_setChatUnread:
                    setChatUnread(data.readInt());
                    break;
                // After the range check, only setOtherUnread can reach here.
                default:
                    setOtherUnread(data.readInt());
                    break;
            }
            // Writes the no-exception marker that the proxy's readException expects before it
            // returns normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPushAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the interface token, then the string if given, else the int if given, else
             * nothing. Flags 0 makes transact wait for the reply, readException rethrows an
             * exception the service reported, and both parcels are recycled even when the call
             * throws.
             */
            private void call(int code, String text, Integer number) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (text != null) {
                        data.writeString(text);
                    } else if (number != null) {
                        data.writeInt(number);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(String registerInfo) throws RemoteException {
                // A null string becomes empty, so a string is always written for the stub's
                // readString; unregister and sendMessage do the same.
                call(TRANSACTION_register, registerInfo == null ? "" : registerInfo, null);
            }

            @Override
            public void unregister(String registerInfo) throws RemoteException {
                call(TRANSACTION_unregister, registerInfo == null ? "" : registerInfo, null);
            }

            @Override
            public void sendMessage(String msg) throws RemoteException {
                call(TRANSACTION_sendMessage, msg == null ? "" : msg, null);
            }

            @Override
            public void sendHeartbeat() throws RemoteException {
                call(TRANSACTION_sendHeartbeat, null, null);
            }

            @Override
            public void stopPush() throws RemoteException {
                call(TRANSACTION_stopPush, null, null);
            }

            @Override
            public void keepAlive() throws RemoteException {
                call(TRANSACTION_keepAlive, null, null);
            }

            @Override
            public void setAlwaysOn(boolean alwaysOn) throws RemoteException {
                // true is sent as 1 and false as 0, matching the stub's nonzero test.
                call(TRANSACTION_setAlwaysOn, null, alwaysOn ? 1 : 0);
            }

            @Override
            public void setChatUnread(int count) throws RemoteException {
                call(TRANSACTION_setChatUnread, null, count);
            }

            @Override
            public void setOtherUnread(int count) throws RemoteException {
                call(TRANSACTION_setOtherUnread, null, count);
            }
        }
    }
}
