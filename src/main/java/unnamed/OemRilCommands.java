package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Builds the raw OEM RIL requests RfDiagManager sends to the phone service: a function id, a
 * sub command, the total length (2 bytes, big-endian) and the payload.
 */
public final class OemRilCommands {
    private static final int FUNCTION_SVC_MODE = 0x01;
    private static final int FUNCTION_SYSDUMP = 0x07;
    private static final int SYSDUMP_MODEM_LOG_START = 0x14;

    public byte[] buildModemLogStartRequest() {
        return build(FUNCTION_SYSDUMP, SYSDUMP_MODEM_LOG_START, new byte[0]);
    }

    public byte[] buildEnterServiceModeRequest(char svcMode, char modeType, char subType, char query) {
        return build(FUNCTION_SVC_MODE, svcMode, new byte[]{(byte) modeType, (byte) subType, (byte) query});
    }

    public byte[] buildExitServiceModeRequest(char svcMode, char modeType) {
        return build(FUNCTION_SVC_MODE, svcMode, new byte[]{(byte) modeType});
    }

    private static byte[] build(int function, int subCommand, byte[] payload) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(function);
            out.writeByte(subCommand);
            out.writeShort(4 + payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw
        }
        return bytes.toByteArray();
    }
}
