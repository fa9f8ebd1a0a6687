/*
 * Static slot that ServicePlayer fills and clears and ReceiverNotification reads.
 */
package com.ixdevo.listening.control;

public class PlayerHolder {
    public static ProgramPlayer player;
}
