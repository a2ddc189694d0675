/*
 * Builds an MPEG transport stream in memory: a PAT that points at one PMT, then the PMT, then one
 * PES per audio PID carrying the same 576-byte frame twice. section() adds each table's header and
 * CRC, psi() adds the pointer field, pes() wraps the audio payload, and packets() cuts everything
 * into 188-byte packets. A single counters map, keyed by PID, is passed through every call. It
 * keeps each PID's continuity counter running in the order the packets are written.
 */
package app.zalleno.ui.playback

import java.io.ByteArrayOutputStream

/**
 * Writes a small MPEG transport stream for the player tests: one programme with MPEG audio tracks
 * in the given languages (two Layer II frames each) and one DVB subtitle track.
 */
object TestStream {
    private const val PMT_PID = 0x1000

    fun write(audioLanguages: List<String>, subtitleLanguage: String): ByteArray {
        val out = ByteArrayOutputStream()
        val counters = HashMap<Int, Int>()
        // The PAT body maps programme number 1 to PMT_PID, with the PID's top bits ORed into 0xE0.
        psi(out, counters, 0, section(0x00, 1, byteArrayOf(0, 1, (0xE0 or (PMT_PID shr 8)).toByte(), PMT_PID.toByte())))
        val streams = ByteArrayOutputStream()
        // The descriptor length byte 4 holds only if each language code is exactly three bytes,
        // followed by the one zero byte.
        audioLanguages.forEachIndexed { i, language ->
            es(streams, 0x03, 0x101 + i, byteArrayOf(0x0A, 4) + language.toByteArray() + byteArrayOf(0))
        }
        // Audio PIDs start at 0x101, so the subtitle PID is the next one: with one language, audio
        // is 0x101 and subtitles 0x102.
        val subtitlePid = 0x101 + audioLanguages.size
        es(streams, 0x06, subtitlePid, byteArrayOf(0x59, 8) + subtitleLanguage.toByteArray() + byteArrayOf(0x10, 0, 1, 0, 1))
        // The PMT body opens with PCR PID 0x101, the first audio PID, and a zero programme-info
        // length, followed by the stream entries.
        val pmt = byteArrayOf((0xE0 or 0x01).toByte(), 0x01, 0xF0.toByte(), 0) + streams.toByteArray()
        psi(out, counters, PMT_PID, section(0x02, 1, pmt))
        val frame = ByteArray(576).also { it[0] = 0xFF.toByte(); it[1] = 0xFD.toByte(); it[2] = 0xA4.toByte(); it[3] = 0x04 }
        audioLanguages.indices.forEach { i -> pes(out, counters, 0x101 + i, 0xC0, frame + frame) }
        return out.toByteArray()
    }

    private fun es(out: ByteArrayOutputStream, type: Int, pid: Int, info: ByteArray) {
        out.write(type)
        out.write(0xE0 or (pid shr 8)); out.write(pid and 0xFF)
        // out.write keeps only the low byte, so each descriptor block must stay under 256 bytes.
        out.write(0xF0); out.write(info.size)
        out.write(info)
    }

    /** A long-form section with its CRC. */
    private fun section(tableId: Int, id: Int, body: ByteArray): ByteArray {
        // section_length counts the five header bytes after it, the body and the 4-byte CRC: the
        // 4-byte PAT body gives 5 + 4 + 4 = 13.
        val length = 5 + body.size + 4
        val head = byteArrayOf(tableId.toByte(), (0xB0 or (length shr 8)).toByte(), length.toByte(),
            (id shr 8).toByte(), id.toByte(), 0xC1.toByte(), 0, 0)
        val data = head + body
        // The CRC runs from the table id through the body and is appended big-endian.
        val crc = crc32(data)
        return data + byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte())
    }

    /**
     * A zero pointer field puts the section right after it, and the last packet is padded with
     * 0xFF after the section.
     */
    private fun psi(out: ByteArrayOutputStream, counters: HashMap<Int, Int>, pid: Int, section: ByteArray) =
        packets(out, counters, pid, byteArrayOf(0) + section, 0xFF.toByte())

    private fun pes(out: ByteArrayOutputStream, counters: HashMap<Int, Int>, pid: Int, streamId: Int, payload: ByteArray) {
        val header = byteArrayOf(0x80.toByte(), 0x80.toByte(), 5, 0x21, 0, 1, 0, 1)
        // The PES length covers the optional header and the payload. For two 576-byte frames that
        // is 8 + 1152 = 1160, so the whole PES is 1166 bytes: six full packets and 62 bytes in a
        // seventh.
        val length = header.size + payload.size
        val pes = byteArrayOf(0, 0, 1, streamId.toByte(), (length shr 8).toByte(), length.toByte()) + header + payload
        packets(out, counters, pid, pes, null)
    }

    /** Splits [data] into 188-byte packets; the last one is filled with [fill] or an adaptation field. */
    private fun packets(out: ByteArrayOutputStream, counters: HashMap<Int, Int>, pid: Int, data: ByteArray, fill: Byte?) {
        var offset = 0
        var first = true
        while (offset < data.size) {
            val cc = counters.getOrDefault(pid, 0)
            // Each PID counts from 0 and wraps to 0 after 15.
            counters[pid] = (cc + 1) and 0x0F
            val chunk = minOf(184, data.size - offset)
            val packet = ByteArray(188)
            packet[0] = 0x47
            // Only the first packet of a section or PES sets the payload-unit-start bit.
            packet[1] = ((if (first) 0x40 else 0) or (pid shr 8)).toByte()
            packet[2] = pid.toByte()
            if (chunk < 184 && fill == null) {
                // Adaptation field of stuffing, so the payload ends the packet.
                val adaptation = 184 - chunk
                packet[3] = (0x30 or cc).toByte()
                // Example: with 62 bytes left, adaptation is 122. The length byte is 121, then a
                // zero flags byte, stuffing through index 125, and the payload at 126 to 187.
                packet[4] = (adaptation - 1).toByte()
                // An adaptation of 1 is only its length byte, holding 0, with no flags byte.
                if (adaptation > 1) {
                    packet[5] = 0
                    for (i in 6 until 4 + adaptation) packet[i] = 0xFF.toByte()
                }
                System.arraycopy(data, offset, packet, 4 + adaptation, chunk)
            } else {
                packet[3] = (0x10 or cc).toByte()
                System.arraycopy(data, offset, packet, 4, chunk)
                for (i in 4 + chunk until 188) packet[i] = fill ?: 0xFF.toByte()
            }
            out.write(packet)
            offset += chunk
            first = false
        }
    }

    private fun crc32(data: ByteArray): Int {
        // MSB-first CRC with the MPEG polynomial 0x04C11DB7. It starts from all ones and has no
        // final inversion.
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }
}
