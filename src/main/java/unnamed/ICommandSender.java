package unnamed;

/**
 * Sends one input command to the device, the way the agent's remote control does: a command id
 * and up to five arguments.
 */
public interface ICommandSender {
    int COMMAND_KEY_DOWN = 100;
    int COMMAND_KEY_UP = 101;

    void send(int cmd, int arg1, int arg2, int arg3, int arg4, int arg5);
}
