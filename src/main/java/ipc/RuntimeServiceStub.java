/*
 * Binder server that exposes a running process held by RuntimeProcessHolder. onTransact casts
 * itself to that class, so only a RuntimeProcessHolder subclass can serve these calls. Codes 2 to
 * 4 hand the caller one end of a fresh pipe, and a RelayTask thread connects the pipe to the
 * process's stdin, stdout or stderr. Codes 5 to 8 wait for, destroy and query the process.
 */
package ipc;

import relay.RelayTask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import runtime.RuntimeProcessHolder;

public abstract class RuntimeServiceStub extends Binder implements IInterface {

    /**
     * Must equal the token the client writes, since enforceInterface checks every user call code.
     */
    private static final String DESCRIPTOR = "com.sylazo.engine.IRuntimeService";

    public RuntimeServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
            data.enforceInterface(DESCRIPTOR);
        // Answered before the switch because this code arrives without an interface token.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
            case 2:
                RuntimeProcessHolder holder = ((RuntimeProcessHolder) this);
                ParcelFileDescriptor relay = null;
                try {
                    // getOutputStream feeds the process's standard input.
                    OutputStream processOutput = holder.process.getOutputStream();
                    ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                    Thread relayOutputThread = new Thread(new RelayTask(21, pipe, processOutput));
                    relayOutputThread.setName("RelayOutputThread");
                    relayOutputThread.start();
                    // The caller gets the write end, pipe[1], and bytes written there reach stdin
                    // through the relay thread, which is given the whole pipe and the stream.
                    relay = pipe[1];
                } catch (IOException e) {
                    // A pipe or stream failure is rethrown unchecked, so no reply is written.
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                if (relay != null) {
                    reply.writeInt(1);
                    // With this flag the local copy of the descriptor is closed once it is
                    // written, leaving the receiver as its holder.
                    relay.writeToParcel(reply, ParcelFileDescriptor.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                    reply.writeInt(0);
                break;
            case 3:
                holder = ((RuntimeProcessHolder) this);
                relay = null;
                try {
                    InputStream processInput = holder.process.getInputStream();
                    ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                    Thread relayInputThread = new Thread(new RelayTask(20, pipe, processInput));
                    relayInputThread.setName("RelayInputThread");
                    relayInputThread.start();
                    // For stdout the caller gets the read end, pipe[0], and reads what the relay
                    // copies from the process.
                    relay = pipe[0];
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                if (relay != null) {
                    reply.writeInt(1);
                    relay.writeToParcel(reply, ParcelFileDescriptor.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                    reply.writeInt(0);
                break;
            case 4:
                holder = ((RuntimeProcessHolder) this);
                relay = null;
                try {
                    // Works like code 3 but for standard error, and the thread reuses the name
                    // RelayInputThread.
                    InputStream processInput = holder.process.getErrorStream();
                    ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                    Thread relayThread = new Thread(new RelayTask(20, pipe, processInput));
                    relayThread.setName("RelayInputThread");
                    relayThread.start();
                    relay = pipe[0];
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                if (relay != null) {
                    reply.writeInt(1);
                    relay.writeToParcel(reply, ParcelFileDescriptor.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                    reply.writeInt(0);
                break;
            case 5:
                int result;
                try {
                    // Blocks the calling binder thread until the process ends, then returns its
                    // exit code; an interrupt becomes a RuntimeException.
                    result = ((RuntimeProcessHolder) this).process.waitFor();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                reply.writeInt(result);
                break;
            case 6:
                ((RuntimeProcessHolder) this).process.destroy();
                reply.writeNoException();
                break;
            case 7:
                boolean alive = ((RuntimeProcessHolder) this).process.isAlive();
                reply.writeNoException();
                reply.writeInt(alive ? 1 : 0);
                break;
            case 8:
                // exitValue throws IllegalThreadStateException while the process is still running,
                // so callers can check code 7 first.
                int exitValue = ((RuntimeProcessHolder) this).process.exitValue();
                reply.writeNoException();
                reply.writeInt(exitValue);
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
