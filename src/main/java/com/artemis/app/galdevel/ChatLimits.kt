/*
 * Limits chat text so that an encoded chat packet fits the 237-byte data payload. maxTextBytes
 * encodes an empty packet to find how many bytes remain for text, and trimToBytes cuts text to
 * that budget. Cuts fall only between grapheme clusters from BreakIterator, after clusters that
 * joiners, variation selectors, skin tones or flag pairs would split have been merged.
 */
package com.artemis.app.galdevel

import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisPacket
import java.text.BreakIterator
import java.util.Locale

object ChatLimits {
    /** Data-packet payload budget in bytes. */
    const val MAX_DATA_PAYLOAD = 237

    const val MAX_RECIPIENTS = 8

    const val MAX_TEXT_BYTES = 190

    private const val VARIATION_SELECTOR_16 = 0xFE0F
    private const val ZERO_WIDTH_JOINER = 0x200D
    private val SKIN_TONE_RANGE = 0x1F3FB..0x1F3FF
    private val REGIONAL_INDICATORS = 0x1F1E6..0x1F1FF

    fun maxTextBytes(sender: String, recipients: List<Int>): Int {
        // Author -1 and Long.MAX_VALUE for seq and timestamp are the values sized here. Example:
        // if the empty packet is 40 bytes, 237 - 40 - 3 = 194, which is capped to 190; an overhead
        // above 234 bytes gives 0.
        val empty = packet(sender, recipients, "")
        // Reserve bytes for the text field's tag and length prefix.
        return (MAX_DATA_PAYLOAD - ArtemisPacket.ADAPTER.encodedSize(empty) - 3)
            .coerceIn(0, MAX_TEXT_BYTES)
    }

    fun fits(chat: ArtemisChat): Boolean =
        ArtemisPacket.ADAPTER.encodedSize(ArtemisPacket(chat = chat)) <= MAX_DATA_PAYLOAD

    fun trimToBytes(text: String, maxBytes: Int): String {
        // Text already within budget returns unchanged, without building clusters.
        if (byteLength(text) <= maxBytes) return text
        var used = 0
        var end = 0
        clusters(text).forEach { (start, stop) ->
            val size = byteLength(text.substring(start, stop))
            // Stops at the first cluster that would overflow, so no later cluster is added and no
            // character is split.
            if (used + size > maxBytes) return text.substring(0, end)
            used += size
            end = stop
        }
        return text.substring(0, end)
    }

    /**
     * Emoji modifier sequences move as a unit. CharArray offsets split surrogate
     * pairs mid-character and can leave invalid UTF-8 bytes on the wire.
     */
    private fun clusters(text: String): List<Pair<Int, Int>> {
        val boundary = BreakIterator.getCharacterInstance(Locale.US)
        boundary.setText(text)
        val result = ArrayList<Pair<Int, Int>>()
        var start = boundary.first()
        var end = boundary.next()
        while (end != BreakIterator.DONE) {
            val previous = result.lastOrNull()
            // Extends the previous cluster instead of starting a new one when the boundary lies
            // inside an emoji sequence.
            if (previous != null && joins(text, previous, start)) {
                result[result.lastIndex] = previous.first to end
            }
            else result += start to end
            start = end
            end = boundary.next()
        }
        return result
    }

    private fun joins(text: String, previous: Pair<Int, Int>, start: Int): Boolean {
        val end = previous.second
        if (end != start || start == 0 || start >= text.length) return false
        val before = text.codePointBefore(start)
        val next = text.codePointAt(start)
        if (before == ZERO_WIDTH_JOINER || next == ZERO_WIDTH_JOINER || next == VARIATION_SELECTOR_16) return true
        if (next in SKIN_TONE_RANGE) return true
        // Regional indicators pair into one flag only while the previous cluster holds a single
        // code point, so a third indicator starts a new flag.
        return next in REGIONAL_INDICATORS &&
            before in REGIONAL_INDICATORS &&
            text.codePointCount(previous.first, previous.second) == 1
    }

    /**
     * Counts UTF-8 bytes, the encoding protobuf uses for strings.
     */
    fun byteLength(text: String) = text.encodeToByteArray().size

    private fun packet(sender: String, recipients: List<Int>, text: String): ArtemisPacket =
        ArtemisPacket(
            chat = ArtemisChat(
                author_id = -1,
                seq = Long.MAX_VALUE,
                sender = sender,
                recipients = recipients,
                text = text,
                timestamp = Long.MAX_VALUE,
            ),
        )
}
