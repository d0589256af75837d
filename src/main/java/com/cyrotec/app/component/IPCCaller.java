/*
 * Defines a Binder interface for calling a component across processes. A call carries either a
 * type string, a parameter string and a map, or a type string and an Intent, and returns an
 * IPCResult. Stub is the receiving side: onTransact unpacks each call from a Parcel and hands it
 * to the subclass's implementation. asInterface gives callers either that Stub itself when it is
 * in the same process, or a Proxy that writes the same fields into a Parcel and sends them through
 * transact. Both sides must keep the same field order and the transaction codes 1 and 2.
 */
package com.cyrotec.app.component;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ipc.IPCResult;

import java.util.Map;

public interface IPCCaller extends IInterface {
    /**
     * 以字符串参数和 map 调用
     */
    IPCResult callWithParams(String type, String param, Map param1) throws RemoteException;

    /**
     * 以 Intent 传参调用
     */
    IPCResult callWithIntent(String type, Intent intent) throws RemoteException;


    abstract class Stub extends Binder implements IPCCaller {
        /**
         * Interface token written by Proxy and checked by enforceInterface. The same text appears
         * as a literal throughout this file, so a change must be made to every copy.
         */
        private static final String DESCRIPTOR = "com.cyrotec.app.component.IPCCaller";
        /**
         * Proxy sends these codes and onTransact matches them as the literals 1 and 2, so both
         * sides must keep the same numbers.
         */
        static final int TRANSACTION_callWithParams = 1;
        static final int TRANSACTION_callWithIntent = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Registers this object under the descriptor so that queryLocalInterface returns the Stub
         * itself.
         */
        public Stub() {
            attachInterface(this, "com.cyrotec.app.component.IPCCaller");
        }

        /**
         * Returns null for a null binder. Otherwise it returns the local IPCCaller if
         * queryLocalInterface finds one, so in-process calls skip parceling; failing that, it
         * wraps the binder in a new Proxy.
         */
        public static IPCCaller asInterface(IBinder iBinder) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iBinder}, null, changeQuickRedirect, true, 22, new Class[]{IBinder.class}, IPCCaller.class);
            if (proxyResult.isSupported) {
                return (IPCCaller) proxyResult.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.cyrotec.app.component.IPCCaller");
            return (localInterface == null || !(localInterface instanceof IPCCaller)) ? new Proxy(iBinder) : (IPCCaller) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, final Parcel parcel2, int i2) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(i), parcel, parcel2, Integer.valueOf(i2)}, this, changeQuickRedirect, false, 23, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Code 1 reads type, param and a HashMap in the order Proxy.callWithParams wrote them,
            // using this class's loader for the map values. The reply is no exception, then a
            // flag: 1 followed by the parcelled result, or 0 for null.
            if (i == 1) {
                parcel.enforceInterface("com.cyrotec.app.component.IPCCaller");
                IPCResult result = callWithParams(parcel.readString(), parcel.readString(), parcel.readHashMap(getClass().getClassLoader()));
                parcel2.writeNoException();
                if (result != null) {
                    parcel2.writeInt(1);
                    result.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            } else if (i != 2) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.cyrotec.app.component.IPCCaller");
                return true;
            } else {
                parcel.enforceInterface("com.cyrotec.app.component.IPCCaller");
                // Code 2 reads the type and then a presence flag. The Intent is read only when the
                // flag is nonzero, matching how Proxy writes a null Intent as 0.
                IPCResult result = callWithIntent(parcel.readString(), parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                if (result != null) {
                    parcel2.writeInt(1);
                    result.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            }
        }

        /**
         * Installs the fallback that Proxy uses when transact returns false. Only the first
         * non-null implementation is kept; later calls and null arguments return false.
         */
        public static boolean setDefaultImpl(IPCCaller impl) {
            if (Proxy.defaultImpl != null || impl == null) {
                return false;
            }
            Proxy.defaultImpl = impl;
            return true;
        }

        public static IPCCaller getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements IPCCaller {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static IPCCaller defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.cyrotec.app.component.IPCCaller";
            }

            @Override
            public IPCResult callWithParams(String str, String str2, Map map) throws RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, str2, map}, this, changeQuickRedirect, false, 24, new Class[]{String.class, String.class, Map.class}, IPCResult.class);
                if (proxyResult.isSupported) {
                    return (IPCResult) proxyResult.result;
                }
                // Both parcels come from the pool and are always recycled in finally. This
                // includes the fallback return and the case where readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.cyrotec.app.component.IPCCaller");
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeMap(map);
                    // When transact reports the code was not handled and a default implementation
                    // is set, the call is served by that default instead. With no default set, the
                    // reply is read as usual.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().callWithParams(str, str2, map);
                    }
                    // Rethrows any exception written by the remote side before the result flag is
                    // read. A 0 flag yields null; otherwise an IPCResult is rebuilt from the
                    // reply.
                    reply.readException();
                    return reply.readInt() != 0 ? IPCResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IPCResult callWithIntent(String str, Intent intent) throws RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, intent}, this, changeQuickRedirect, false, 25, new Class[]{String.class, Intent.class}, IPCResult.class);
                if (proxyResult.isSupported) {
                    return (IPCResult) proxyResult.result;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.cyrotec.app.component.IPCCaller");
                    data.writeString(str);
                    // A null Intent is sent as flag 0 alone, and a present one as 1 followed by
                    // its parcelled form, as onTransact expects for code 2.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().callWithIntent(str, intent);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? IPCResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation: it has no binder, and both calls return null.
     */
    class Default implements IPCCaller {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IPCResult callWithParams(String type, String param, Map param1) throws RemoteException {
            return null;
        }

        @Override
        public IPCResult callWithIntent(String type, Intent intent) throws RemoteException {
            return null;
        }
    }
}
