package app.phonedata

/**
 * Formatter function that converts a byte into a two digit hex value.
 */
class ByteHexFormatter {
    /**
     * Lowercase, zero-padded to two digits: 10 gives "0a", and -1 gives "ff".
     */
    operator fun invoke(byte: Byte): CharSequence = String.format("%02x", byte)

    companion object {
        val HEX_FORMATTER = ByteHexFormatter()
    }
}
