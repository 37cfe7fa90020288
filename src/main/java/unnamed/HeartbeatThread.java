/*
 * Child thread of RcChannel whose loop wakes up according to the channel's last write time. It
 * stops when the channel leaves the connected state or when it is interrupted.
 */
package unnamed;

public class HeartbeatThread extends RcChannel.ChannelThread {
    public final RcChannel channel;

    public HeartbeatThread(RcChannel channel, String name) {
        channel.super(name);
        this.channel = channel;
    }

    // Sends a heartbeat whenever nothing was written for TIMEOUT_MS.
    @Override
    public void heartbeat() throws InterruptedException {
        // Resets the idle clock, so the first heartbeat goes out no sooner than TIMEOUT_MS after
        // start.
        channel.updateLastActivity();
        while (channel.state.isConnected()) {
            long elapsed = System.currentTimeMillis() - channel.lastActivityMillis;
            // Example: a last write 4 s ago gives a 6 s sleep.
            long waitTime = RcChannel.TIMEOUT_MS - elapsed;
            if (waitTime <= 0) {
                channel.sendEmptyAsync(RcChannel.ERROR_HEARTBEAT, 2);
                // After queuing, it sleeps a full interval; the queued write refreshes
                // lastActivityMillis once it succeeds.
                waitTime = RcChannel.TIMEOUT_MS;
            }
            Thread.sleep(waitTime);
        }
    }
}
