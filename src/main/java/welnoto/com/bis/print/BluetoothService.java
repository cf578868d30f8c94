/*
 * Keeps at most one connect attempt and one open connection to a Bluetooth printer, each on its
 * own thread, with every state change guarded by the service's lock. connect starts a
 * ConnectThread; on success it hands the socket to connected, which starts a ConnectedThread that
 * write then uses. The threads report back through connectionFailed, connectionLost and
 * connectDone. These ignore any thread that is no longer current, so a cancelled attempt cannot
 * reset a newer one.
 */
package welnoto.com.bis.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Connects to a Bluetooth printer over RFCOMM (the serial port profile) and writes to it.
 *
 * It reports to the handler with what=1 and arg1 = the new state (0 none, 1 listen,
 * 2 connecting, 3 connected) on every state change, what=6 when a connection is lost and what=7
 * when a connection could not be made. After a loss or a failure it goes back to state 1.
 */
public class BluetoothService {
    /**
     * The service record UUID passed to createRfcommSocketToServiceRecord when the socket is
     * opened.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState;

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_NONE;
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
        // what is MESSAGE_STATE_CHANGE and arg1 carries the new state; arg2 is always -1.
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /** Drops any connection and waits for connect(): state 1. */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /** Connects to the device: state 2, then 3 on success. */
    public synchronized void connect(BluetoothDevice device) {
        // Cancelling first keeps one attempt at a time. The state is set after start, but the new
        // thread's connectDone or connectionFailed needs this lock, so CONNECTING is always
        // reported before the outcome.
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        // mConnectThread is already null after connectDone, so this closes only other threads'
        // sockets and never the socket just handed over.
        cancelThreads();
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /** Drops any connection: state 0. */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /** Writes the bytes to the connected printer; does nothing when not connected. */
    public void write(byte[] out) {
        ConnectedThread r;
        // The thread is read under the lock but written to outside it, so a slow write does not
        // block state changes. If the connection drops meanwhile, the write fails and only prints
        // a stack trace.
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * Only called from synchronized methods, so it runs under the lock. The cancelled thread's
     * later callback then fails the identity check.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        if (thread != mConnectThread) {
            return;
        }
        mConnectThread = null;
        mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
        // start reports STATE_LISTEN, so the handler sees what=7 followed by what=1 with arg1=1.
        start();
    }

    private synchronized void connectionLost(ConnectedThread thread) {
        if (thread != mConnectedThread) {
            return;
        }
        mConnectedThread = null;
        mHandler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        start();
    }

    private synchronized boolean connectDone(ConnectThread thread) {
        if (thread != mConnectThread) {
            return false;
        }
        mConnectThread = null;
        return true;
    }

    /** Opens the RFCOMM socket to the device. */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device) {
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmSocket = socket;
        }

        @Override
        public void run() {
            mAdapter.cancelDiscovery();
            try {
                // A socket that could not be created is null here, and the resulting
                // NullPointerException is caught like any other connect failure.
                mmSocket.connect();
            } catch (Exception e) {
                cancel();
                connectionFailed(this);
                return;
            }

            // If connect or stop replaced or cleared this attempt while the socket was opening,
            // the fresh socket is closed rather than installed.
            if (connectDone(this)) {
                connected(mmSocket);
            } else {
                cancel();
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Holds the open socket: writes to it, and reads from it to notice a lost connection. */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream in = null;
            OutputStream out = null;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmInStream = in;
            mmOutStream = out;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[256];
            while (true) {
                try {
                    // Reads only to detect the end of the link, and the bytes are discarded. read
                    // blocks, so this thread idles until data arrives, the stream ends (-1) or
                    // close makes it throw an IOException.
                    if (mmInStream.read(buffer) < 0) {
                        throw new IOException("end of stream");
                    }
                } catch (IOException e) {
                    // After cancel closes the socket, read throws, but this thread is no longer
                    // current, so no loss message is sent.
                    connectionLost(this);
                    return;
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
