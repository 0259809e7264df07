/*
 * Checks whether a byte range is well-formed UTF-8, comparing bytes as signed values so a
 * continuation byte is at most -65. validateUtf8Fast skips leading ASCII and hands the rest to
 * validateUtf8, which returns 0 for valid, -1 for malformed, or, when the range ends inside a
 * sequence, the pending bytes packed into a nonzero int. validateUtf8Partial takes that state with
 * the next range and continues, so split input can be checked piece by piece.
 */
package unnamed;

public final class Utf8Validator {
    /**
     * A null array throws NullPointerException on buf.length; an empty one is valid.
     */
    public static boolean isValidUtf8(byte[] buf) {
        return isValidUtf8Range(buf, 0, buf.length);
    }

    public static boolean isValidUtf8Range(byte[] buf, int start, int end) {
        return validateUtf8Fast(buf, start, end) == 0;
    }

    public static int validateUtf8Fast(byte[] buf, int start, int end) {
        int i = start;
        while (i < end && buf[i] >= 0) {
            i++;
        }
        return i >= end ? 0 : validateUtf8(buf, i, end);
    }

    public static int validateUtf8(byte[] buf, int i, int end) {
        int i2 = i;
        while (i2 < end) {
            int i3 = i2 + 1;
            byte b = buf[i2];
            if (b >= 0) {
                i2 = i3;
            } else if (b < -32) { // byte is less than -32, so start of a 2 byte sequence
                if (i3 >= end) {
                    // The range ends right after the lead, so the lead itself is returned as
                    // pending state; its range is checked only when validateUtf8Partial gets more
                    // bytes.
                    return b;
                }
                i2 = i3 + 1;
                // Leads below -62 fail, covering -64 and -63 (overlong one-byte code points) and
                // stray continuation bytes.
                if (b >= -62) {
                    if (buf[i3] > -65) {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else if (b < -16) { // byte is less than -16, so start of a 3 byte sequence
                if (i3 >= end - 1) {
                    return checkTrailingBytes(buf, i3, end);
                }
                int i4 = i3 + 1;
                byte b2 = buf[i3];
                if (b2 <= -65 && ((b != -32 || b2 >= -96) && (b != -19 || b2 < -96))) {
                    i2 = i4 + 1;
                    if (buf[i4] > -65) {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else { // byte is at least -16, so start of a 4 byte sequence
                if (i3 >= end - 2) {
                    return checkTrailingBytes(buf, i3, end);
                }
                int i5 = i3 + 1;
                byte b3 = buf[i3];
                if (b3 > -65) {
                    return -1;
                }
                // Checks lead and second byte in one shift: lead -16 with second -128 gives -16,
                // shifted to -1, rejected; lead -12 with second -113 gives 0x3FFFFFFF, shifted to
                // 0, accepted; any lead above -12 shifts to nonzero.
                int i6 = (b3 + 112) + (b << 28);
                if ((i6 >> 30) != 0) {
                    return -1;
                }
                int i7 = i5 + 1;
                if (buf[i5] > -65) {
                    return -1;
                }
                i2 = i7 + 1;
                if (buf[i7] > -65) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * i is the index after the lead and len counts the trailing bytes present, 0 to 2, because
     * both callers come here only when the sequence is cut short; any other length throws
     * AssertionError.
     */
    public static int checkTrailingBytes(byte[] buf, int i, int end) {
        byte b = buf[i - 1];
        int len = end - i;
        if (len == 0) {
            return ensureLeadByte(b);
        }
        if (len == 1) {
            return packTwoBytes(b, buf[i]);
        }
        if (len == 2) {
            return packThreeBytes(b, buf[i], buf[i + 1]);
        }
        throw new AssertionError();
    }

    /**
     * A lead above -12 can start no valid three- or four-byte sequence, so -11 gives -1 at once.
     */
    public static int ensureLeadByte(int leadByte) {
        if (leadByte > -12) {
            return -1;
        }
        return leadByte;
    }

    public static int packTwoBytes(int leadByte, int byte1) {
        if (leadByte <= -12 && byte1 <= -65) {
            // XOR with sign-extended bytes lets ~(state >> 8) recover byte1 and (state >> 16)
            // recover byte2, while an absent byte reads back as 0, which no continuation byte
            // equals; e.g. lead -31 alone gives ~(-1) = 0, so byte1 is absent.
            return leadByte ^ (byte1 << 8);
        }
        return -1;
    }

    public static int packThreeBytes(int leadByte, int byte1, int byte2) {
        if (leadByte <= -12 && byte1 <= -65 && byte2 <= -65) {
            return (leadByte ^ (byte1 << 8)) ^ (byte2 << 16);
        }
        return -1;
    }

    /**
     * Resumes from a packed state: 0 means nothing pending, and an empty range returns the state
     * unchanged. Missing bytes are read from buf with the checks of validateUtf8, a new packed
     * state is returned if buf runs out again, and the rest goes to validateUtf8Fast.
     */
    public static int validateUtf8Partial(int partialBytes, byte[] buf, int i, int end) {
        int i2 = i;
        if (partialBytes != 0) {
            if (i2 >= end) {
                return partialBytes;
            }
            byte byte1 = (byte) partialBytes;
            if (byte1 < -32) { // byte is less than -32, so start of a 2 byte sequence
                if (byte1 < -62) {
                    return -1;
                }
                if (buf[i2++] > -65) {
                    return -1;
                }
            } else if (byte1 < -16) { // byte is less than -16, so start of a 3 byte sequence
                byte byte2 = (byte) (~(partialBytes >> 8)); // keep only byte2 bits
                if (byte2 == 0) {
                    byte2 = buf[i2]; // byte2 wasn't passed in. read it from buffer
                    i2++;
                    if (i2 >= end) {
                        return packTwoBytes(byte1, byte2);
                    }
                }
                if (byte2 > -65
                        || (byte1 == -32 && byte2 < -96) // disallow overlong encodings
                        || (byte1 == -19 && byte2 >= -96)) { // disallow surrogate encoded symbols
                    return -1;
                }
                if (buf[i2++] > -65) {
                    return -1;
                }
            } else { // byte is at least -16, so start of a 4 byte sequence
                byte byte2 = (byte) (~(partialBytes >> 8)); // keep only byte2 bits
                byte byte3 = 0;
                if (byte2 == 0) {
                    byte2 = buf[i2];
                    i2++;
                    if (i2 >= end) {
                        return packTwoBytes(byte1, byte2);
                    }
                } else {
                    byte3 = (byte) (partialBytes >> 16);
                }
                if (byte3 == 0) {
                    byte3 = buf[i2];
                    i2++;
                    if (i2 >= end) {
                        return packThreeBytes(byte1, byte2, byte3);
                    }
                }
                if (byte2 <= -65) {
                    int i3 = (byte1 << 28) + (byte2 + 112);
                    if ((i3 >> 30) == 0 && byte3 <= -65) {
                        if (buf[i2++] > -65) {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
            return validateUtf8Fast(buf, i2, end);
        }
        return validateUtf8Fast(buf, i2, end);
    }
}
