package unnamed;

/**
 * The requests and responses the app sends to the earbuds. SppConnectionManager forwards its
 * request methods here; SppPacketSender frames each one and writes it to the connection.
 */
public interface SppCommands {
    void sendResponse(byte command, byte[] payload);

    void sendSerialNumber();

    void sendSelfTest();

    void sendWaterDetectionHistory();

    void sendBatteryCycleCount();

    void sendBatteryCycleReset();

    void sendBatteryRecoveryVoltage();

    void sendFactoryHiddenCommandData(byte[] data);

    void sendFactoryModeData(SppProtocol.SppMessageType type);

    void sendFactoryChargingVoltage();

    void sendFactoryBatteryLevel();

    void sendFactoryConsumptionCurrent();

    void sendFactoryChargingCurrent();

    void sendFactoryTsp1CmDeltaNoTouch();

    void sendFactoryTsp2CmDeltaNoTouch();

    void sendFactoryTsp3CmDeltaNoTouch();

    void sendFactoryTsp2CmAbsNoTouch();

    void sendFactoryTsp3CmAbsNoTouch();

    void sendFactoryTspAbsNoTouch();

    void sendFactoryTspTestDelta();

    void sendFactoryTspTestAbs();

    void sendFactoryTspGripAbsPin1();

    void sendFactoryTspGripDeltaPin1();

    void sendFactoryBtId();

    void sendFactoryBtRssi();

    void sendFactoryReboot();

    void sendFactoryFbMicOff();

    void sendFactoryFfMicOff();

    void sendFactoryMic2LoopbackLeft();

    void sendFactoryMic3LoopbackLeft();

    void sendFactoryRightMic1Loopback();

    void sendFactoryRightMic2Loopback();

    void sendFactoryRightMic3Loopback();

    void sendFactoryAncMicSoundTest();

    void sendFactoryAmbientMicSoundTest();

    void sendFactory1000hzMic1LoopbackLeft();

    void sendFactory500hzMic1LoopbackLeft();

    void sendFactory500hzMic2LoopbackLeft();

    void sendFactory500hzMic3LoopbackLeft();

    void sendFactory1500hzMic1LoopbackLeft();

    void sendFactory1500hzMic2LoopbackLeft();

    void sendFactory1500hzMic3LoopbackLeft();

    void sendFactory500hzMic1LoopbackRight();

    void sendFactory500hzMic2LoopbackRight();

    void sendFactory500hzMic3LoopbackRight();

    void sendFactory1500hzMic1LoopbackRight();

    void sendFactory1500hzMic2LoopbackRight();

    void sendFactory1500hzMic3LoopbackRight();

    void sendFactoryMicLoopbackVolumeMax();

    void sendFactoryCradleTestModeOn();

    void sendFactoryCradleTestModeOff();

    void sendFactoryTemperature();

    void sendFactoryGetDeviceId();

    void sendFactoryProximityManual();

    void sendFactoryProximitySensorOn();

    void sendFactoryProximityCal();

    void sendFactoryResetBuds();
}
