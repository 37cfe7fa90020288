package hearable

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.buds.BudsEarbuds
import unnamed.Crc16
import unnamed.DefaultSpp
import unnamed.DeviceConfig
import unnamed.SppConnectionManager
import unnamed.SppPacketSender

/**
 * The SPP frame as the app writes and reads it: SOM, header (type bit, sequence, length), msgId,
 * payload, CRC-16 and EOM, and the parser's rules for SOM/EOM bytes inside a frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SppFrameTest {
    private val posted = ArrayList<Pair<Int, Any?>>()
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            posted.add(Pair(msg.what, msg.obj))
        }
    }

    @Before
    fun setUp() {
        DeviceConfig.instance = null
        DeviceConfig.getInstance().setDeviceType(DeviceConfig.DeviceType.BUDS_PRO)
    }

    @Test
    fun crcIsCcittWithInitialZero() {
        assertEquals(0x31C3, Crc16.compute("123456789".toByteArray(), 0, 9))
        assertEquals(0x31C3, Crc16.compute("xx123456789y".toByteArray(), 2, 11))
    }

    @Test
    fun senderWritesHeaderLengthSequenceAndCrc() {
        val written = ArrayList<ByteArray>()
        val connection = object : SppConnectionManager(handler, DeviceConfig.DeviceType.BUDS_PRO) {
            override fun getState() = STATE_CONNECTED
            override fun write(out: ByteArray) {
                written.add(out)
            }
        }
        val sender = SppPacketSender(connection)

        sender.sendSerialNumber()
        val crc = Crc16.compute(byteArrayOf(0x29), 0, 1)
        assertArrayEquals(
            byteArrayOf(0xFD.toByte(), 0x03, 0x00, 0x29, crc.toByte(), (crc shr 8).toByte(), 0xDD.toByte()),
            written[0]
        )

        // A response sets the type bit; the sequence counts 0..3 in the top two bits.
        sender.sendResponse(0x61, byteArrayOf(0))
        assertEquals(0x04, written[1][1].toInt() and 0xFF)
        assertEquals(0x10 or 0x40, written[1][2].toInt() and 0xFF)
        assertEquals(8, written[1].size)

        // Without a connection nothing is written.
        val idle = SppPacketSender(SppConnectionManager(handler, DeviceConfig.DeviceType.BUDS_PRO))
        assertEquals(null, idle.sendUnfragmentedPacket(0, 0x29, null))
    }

    @Test
    fun parserPostsFramesAndTakesEomValuesInsideAsData() {
        // 0xDD inside the payload is data: only the byte the length points at closes the frame.
        val status = parseStatusInTwoReads(0xDD.toByte(), 10)
        assertEquals(1, posted.size)
        assertEquals(11, posted[0].first)
        assertArrayEquals(status, posted[0].second as ByteArray)
    }

    @Test
    fun frameSplitBeforeASomValuedDataByteIsKept() {
        // The second read starts with the payload's 0xFD, which is data, not a new frame.
        val status = parseStatusInTwoReads(0xFD.toByte(), 13)
        assertEquals(1, posted.size)
        assertArrayEquals(status, posted[0].second as ByteArray)
    }

    @Test
    fun parserDropsFramesWithBadCrcOrLength() {
        val spp = DefaultSpp(handler)
        val good = BudsEarbuds.encode(0xFD.toByte(), 0xDD.toByte(), 1, 0, 0x29, "SERIALLSERIALR".toByteArray())
        val badCrc = good.copyOf().also { it[it.size - 3] = (it[it.size - 3] + 1).toByte() }
        spp.insertRawRecvData(badCrc, badCrc.size)
        // A length below msgId + CRC throws the frame away.
        val badLength = byteArrayOf(0xFD.toByte(), 0x02, 0x10, 0x29, 0, 0xDD.toByte())
        spp.insertRawRecvData(badLength, badLength.size)
        spp.insertRawRecvData(good, good.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, posted.size)
        assertEquals(107, posted[0].first)
        assertEquals("SERIALLSERIALR", String(posted[0].second as ByteArray))
    }

    @Test
    fun eomThenSomInsideAFrameRestartsIt() {
        val spp = DefaultSpp(handler)
        // DD FD inside the payload reads as the end of one frame and the start of another.
        val frame = BudsEarbuds.encode(0xFD.toByte(), 0xDD.toByte(), 1, 0, 0x29, byteArrayOf(0x41, 0xDD.toByte(), 0xFD.toByte(), 0x42))
        spp.insertRawRecvData(frame, frame.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(posted.isEmpty())
        // The frames after it are read again.
        val next = BudsEarbuds.encode(0xFD.toByte(), 0xDD.toByte(), 1, 1, 0x29, "AB".toByteArray())
        spp.insertRawRecvData(next, next.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, posted.size)
    }

    /**
     * A 30-byte status holding dataByte at payload index 9, framed as the later Buds frame it, fed
     * to a new parser split across two reads at splitAt (as a socket may deliver it). Gives the
     * status sent.
     */
    private fun parseStatusInTwoReads(dataByte: Byte, splitAt: Int): ByteArray {
        val spp = DefaultSpp(handler)
        val status = ByteArray(30).also { it[9] = dataByte }
        val frame = BudsEarbuds.encode(0xFD.toByte(), 0xDD.toByte(), 0, 0, 0x61, status)
        spp.insertRawRecvData(frame.copyOfRange(0, splitAt), splitAt)
        spp.insertRawRecvData(frame.copyOfRange(splitAt, frame.size), frame.size - splitAt)
        shadowOf(Looper.getMainLooper()).idle()
        return status
    }
}
