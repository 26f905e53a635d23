package com.movie.heaven.been.base;

import android.util.SparseArray;

/**
 * The app-wide message posted on EventBus: one shared instance whose list holds a value per
 * message code (1 login, 3 logout, ...) until a receiver removes it.
 */
public class EventMessage {

    /**
     * One shared instance means every post carries the same list, so a code stays set across posts
     * until a receiver removes it.
     */
    private static final EventMessage INSTANCE = new EventMessage();

    private final SparseArray<Object> msgList = new SparseArray<>();

    public static EventMessage getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the code as present; its value is the code itself.
     */
    public void putMessage(int code) {
        msgList.put(code, code);
    }

    public void putMessage(int code, Object value) {
        // Replaces any value already held under the code.
        msgList.put(code, value);
    }

    public void removeMessage(int code) {
        // Removing a code that is not present does nothing.
        msgList.remove(code);
    }

    public SparseArray<Object> getMsgList() {
        return msgList;
    }
}
