/*
 * Turns a run of bits into text by reading it as segments, each of which may switch between three
 * character modes. decode calls decodeSegment over and over. Each call clears resultBuffer, sets
 * bitSource's position, and lets decodeBody hand control to the alphanumeric, extended or compact
 * reader that fits bitSource's current mode. A reader takes characters until its table stops
 * matching, then moves bitSource to another mode when it sees a switch pattern, and decodeBody's
 * next pass goes on in that mode. bitSource and resultBuffer are shared by all instance methods,
 * so overlapping calls on one instance would mix position and text.
 */
package app.qrcode;

import app.common.BitMatrix;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

/**
 * 按字母数字、扩展与紧凑三种模式，从位数组中逐段解码通用数据字段。
 */
public final class QrDataDecoder {
    public final BitMatrix bitMatrix;
    /**
     * Carries the read position and the current mode from one reader to the next. A mode switch
     * made in one pass decides which reader decodeBody calls on the next pass.
     */
    public final BitSource bitSource = new BitSource();
    public final StringBuilder resultBuffer = new StringBuilder(); // 用于在解码过程中积累消息

    public QrDataDecoder(BitMatrix bitMatrix) {
        this.bitMatrix = bitMatrix;
    }

    /**
     * Reads numBits bits from start, most significant first; bits 1,0,1 give 5. The result is
     * exact for up to 31 bits.
     */
    public static int readBits(BitMatrix bitMatrix, int start, int numBits) {
        int result = 0;
        for (int i = 0; i < numBits; i++) {
            if (bitMatrix.get(start + i)) {
                result |= 1 << (numBits - i - 1);
            }
        }
        return result;
    }

    /**
     * The resultBuffer parameter shadows the field: the field is cleared for each segment, while
     * this parameter collects every segment's parsed text. A value carried out of one segment is
     * passed as latest and becomes the first text of the next. The loop ends once decodeSegment
     * reports the same next position it started from, so a segment that reads no bits stops
     * decoding. A segment whose parse gives null adds nothing.
     */
    public String decode(StringBuilder resultBuffer, int start) throws NotFoundException, FormatException {
        String latest = null;
        int currentStart = start;
        int lastStart;
        
        do {
            lastStart = currentStart;
            SegmentState segmentState = decodeSegment(currentStart, latest);

            String segment = SegmentTextDecoder.parse(segmentState.getText());
            if (segment != null) {
                resultBuffer.append(segment);
            }
            
            // Only a pending value is carried; otherwise latest is reset so the next segment
            // starts empty.
            latest = segmentState.hasRemainingValue() ? String.valueOf(segmentState.getRemainingValue()) : null;
            currentStart = segmentState.getNextPosition();
        } while (lastStart != currentStart);
        
        return resultBuffer.toString();
    }

    /**
     * Clearing the shared buffer keeps an earlier segment's text out of this one. The carried
     * value, if any, goes back in ahead of the new text.
     */
    public SegmentState decodeSegment(int start, String latest) throws FormatException {
        resultBuffer.setLength(0);
        if (latest != null) {
            resultBuffer.append(latest);
        }
        bitSource.setPosition(start);

        SegmentState segment = decodeBody();
        // decodeBody may give null, so the remaining value is read only when a segment came back.
        if (segment != null && segment.hasRemainingValue()) {
            return new SegmentState(bitSource.getPosition(), resultBuffer.toString(), segment.getRemainingValue());
        }
        return new SegmentState(bitSource.getPosition(), resultBuffer.toString());
    }

    /**
     * The loop condition reduces to "keep going while the last pass moved the position and hit no
     * segment end". A pass that neither reads nor switches mode leaves the position unchanged and
     * ends the loop, so a stalled reader cannot spin.
     */
    public final SegmentState decodeBody() throws FormatException {
        boolean endInfoEncountered;
        int currentStart;
        DecodeStep decodeStep;

        // 位置不再前进或某一块已结束时停止
        do {
            // Taken before the reader runs so the loop can tell whether that pass made progress.
            currentStart = bitSource.getPosition();
            if (bitSource.isAlphanumericMode()) {
                decodeStep = decodeAlphanumericSegment();
                endInfoEncountered = decodeStep.isFinished();
            } else if (bitSource.isExtendedMode()) {
                decodeStep = decodeExtendedSegment();
                endInfoEncountered = decodeStep.isFinished();
            } else {
                decodeStep = decodeCompactSegment();
                endInfoEncountered = decodeStep.isFinished();
            }
        } while ((currentStart != bitSource.getPosition() || endInfoEncountered) && !endInfoEncountered);
        return decodeStep.getSegment();
    }

    public final DecodeStep decodeAlphanumericSegment() {
        // Characters are read only while canDecodeAlphanumeric accepts the next bits, which keeps
        // decodeAlphanumeric out of its exception branch.
        while (canDecodeAlphanumeric(bitSource.getPosition())) {
            AlphanumericChar alphanumericChar = decodeAlphanumeric(bitSource.getPosition());
            bitSource.setPosition(alphanumericChar.getNextPosition());
            // A segment end finishes the segment with the text read so far; this character's value
            // is not appended.
            if (alphanumericChar.isSegmentEnd()) {
                return new DecodeStep(new SegmentState(bitSource.getPosition(), resultBuffer.toString()), true);
            }
            resultBuffer.append(alphanumericChar.getValue());
        }
        // When no character fits, three zero bits switch to compact mode, or the isNumericMode
        // pattern switches to extended mode. If neither matches, mode and position stay the same
        // and decodeBody stops.
        if (isTerminator(bitSource.getPosition())) {
            bitSource.incrementPosition(3);
            bitSource.setCompactMode();
        } else if (isNumericMode(bitSource.getPosition())) {
            // More than five bits must remain to skip five. With size 20, position 16 would reach
            // 21, so it is set to 20 instead.
            if (bitSource.getPosition() + 5 < bitMatrix.getSize()) {
                bitSource.incrementPosition(5);
            } else {
                bitSource.setPosition(bitMatrix.getSize());
            }
            bitSource.setExtendedMode();
        }
        return new DecodeStep();
    }

    /**
     * Same flow as decodeAlphanumericSegment but with the extended table; here the isNumericMode
     * pattern switches back to alphanumeric mode.
     */
    public final DecodeStep decodeExtendedSegment() throws FormatException {
        while (canDecodeExtended(bitSource.getPosition())) {
            AlphanumericChar latest = decodeExtendedChar(bitSource.getPosition());
            bitSource.setPosition(latest.getNextPosition());
            if (latest.isSegmentEnd()) {
                return new DecodeStep(new SegmentState(bitSource.getPosition(), resultBuffer.toString()), true);
            }
            resultBuffer.append(latest.getValue());
        }
        if (isTerminator(bitSource.getPosition())) {
            bitSource.incrementPosition(3);
            bitSource.setCompactMode();
        } else if (isNumericMode(bitSource.getPosition())) {
            if (bitSource.getPosition() + 5 < bitMatrix.getSize()) {
                bitSource.incrementPosition(5);
            } else {
                bitSource.setPosition(bitMatrix.getSize());
            }
            bitSource.setAlphanumericMode();
        }
        return new DecodeStep();
    }

    /**
     * Digits are read in pairs. A pair with a segment end finishes the segment: unless the first
     * digit is the end, the second digit goes back as the remaining value that decode carries into
     * the next segment. Otherwise both digits are appended.
     */
    public final DecodeStep decodeCompactSegment() throws FormatException {
        while (canDecodeCompact(bitSource.getPosition())) {
            CompactPair compactPair = decodeCompactPair(bitSource.getPosition());
            bitSource.setPosition(compactPair.getNextPosition());
            if (compactPair.hasSegmentEnd()) {
                SegmentState state = compactPair.isFirstDigitSegmentEnd() ? new SegmentState(bitSource.getPosition(), resultBuffer.toString())
                        : new SegmentState(bitSource.getPosition(), resultBuffer.toString(), compactPair.getSecondDigit());
                return new DecodeStep(state, true);
            }
            resultBuffer.append(compactPair.getFirstDigit());
            if (compactPair.isFirstDigitSegmentEnd()) {
                return new DecodeStep(new SegmentState(bitSource.getPosition(), resultBuffer.toString()), true);
            }
            resultBuffer.append(compactPair.getSecondDigit());
        }
        // When no pair fits, a run of zero bits switches to alphanumeric mode and skips four bits.
        if (isPaddingRun(bitSource.getPosition())) {
            bitSource.setAlphanumericMode();
            bitSource.incrementPosition(4);
        }
        return new DecodeStep();
    }

    /**
     * True only when three bits remain from start and all three are zero.
     */
    public final boolean isTerminator(int start) {
        int lastBit = start + 3;
        if (lastBit > bitMatrix.getSize()) {
            return false;
        }
        for (int i = start; i < lastBit; i++) {
            if (bitMatrix.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks for the pattern 0,0,1,0,0. Bits past the end are not checked, so a shorter tail can
     * match: with only 0,0 left it returns true. At least one bit must remain.
     */
    public final boolean isNumericMode(int start) {
        if (start + 1 > bitMatrix.getSize()) {
            return false;
        }
        for (int i = 0; i < 5; i++) {
            if (i + start >= bitMatrix.getSize()) {
                break;
            }
            // 第三位必须为 1，其余各位必须为 0
            if (i == 2) {
                if (!bitMatrix.get(start + 2)) {
                    return false;
                }
            } else if (bitMatrix.get(start + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Up to four bits, all zero. Like isNumericMode, it accepts a shorter all-zero tail as long as
     * one bit remains.
     */
    public final boolean isPaddingRun(int start) {
        if (start + 1 > bitMatrix.getSize()) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (i + start >= bitMatrix.getSize()) {
                break;
            }
            if (bitMatrix.get(i + start)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts a five-bit value from 5 to 15 or a six-bit value from 16 to 62. Once the five-bit
     * test fails, only six-bit values 32 to 62 can pass, and these are exactly the ones
     * decodeAlphanumeric maps.
     */
    public final boolean canDecodeAlphanumeric(int start) {
        if (start + 5 > bitMatrix.getSize()) {
            return false;
        }
        int bits = readBitsFrom(start, 5);
        if (bits >= 5 && bits < 16) {
            return true;
        }
        if (start + 6 > bitMatrix.getSize()) {
            return false;
        }
        bits = readBitsFrom(start, 6);
        return bits >= 16 && bits < 63;
    }

    /**
     * The three accepted ranges match what decodeExtendedChar maps without throwing: 5 to 15 in
     * five bits, 64 to 115 in seven, and 232 to 252 in eight.
     */
    public final boolean canDecodeExtended(int start) {
        if (start + 5 > bitMatrix.getSize()) {
            return false;
        }
        int bits = readBitsFrom(start, 5);
        if (bits >= 5 && bits < 16) {
            return true;
        }
        if (start + 7 > bitMatrix.getSize()) {
            return false;
        }
        bits = readBitsFrom(start, 7);
        if (bits >= 64 && bits < 116) {
            return true;
        }
        if (start + 8 > bitMatrix.getSize()) {
            return false;
        }
        bits = readBitsFrom(start, 8);
        return bits >= 232 && bits < 253;
    }

    /**
     * With seven or more bits left, a pair is readable when any of the first four bits is set.
     * With fewer left, four bits are enough, and decodeCompactPair then uses its short form.
     */
    public final boolean canDecodeCompact(int start) {
        if (start + 7 > bitMatrix.getSize()) {
            return start + 4 <= bitMatrix.getSize();
        }
        for (int i = start; i < start + 3; i++) {
            if (bitMatrix.get(i)) {
                return true;
            }
        }
        return bitMatrix.get(start + 3);
    }

    public final AlphanumericChar decodeAlphanumeric(int start) {
        // Value 15 gives '$'. Values 5 to 14 become digits: 5 plus 43 is 48, the code of '0', and
        // 14 gives '9'.
        int value = readBitsFrom(start, 5);
        if (value == 15) {
            return new AlphanumericChar(start + 5, '$');
        }
        if (value >= 5 && value < 15) {
            return new AlphanumericChar(start + 5, (char) (value + 43));
        }
        // Six-bit values 32 to 57 plus 33 give 65 to 90, that is 'A' to 'Z'; 32 gives 'A'. Values
        // 58 to 62 map to punctuation below.
        int next = readBitsFrom(start, 6);
        if (next >= 32 && next < 58) {
            return new AlphanumericChar(start + 6, (char) (next + 33));
        }
        char c;
        switch (next) {
            case 58:
                c = '*';
                break;
            case 59:
                c = ',';
                break;
            case 60:
                c = '-';
                break;
            case 61:
                c = '.';
                break;
            case 62:
                c = '/';
                break;
            default:
                // Unchecked, so it is not declared; the check in canDecodeAlphanumeric keeps the
                // reading loop from reaching it.
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + next);
        }
        return new AlphanumericChar(start + 6, c);
    }

    public final AlphanumericChar decodeExtendedChar(int start) throws FormatException {
        int value = readBitsFrom(start, 5);
        if (value == 15) {
            return new AlphanumericChar(start + 5, '$');
        }
        if (value >= 5 && value < 15) {
            return new AlphanumericChar(start + 5, (char) (value + 43));
        }
        // Seven-bit values 64 to 89 plus 1 give 'A' to 'Z', and 90 to 115 plus 7 give 97 to 122,
        // that is 'a' to 'z'; 90 gives 'a'.
        int next = readBitsFrom(start, 7);
        if (next >= 64 && next < 90) {
            return new AlphanumericChar(start + 7, (char) (next + 1));
        }
        if (next >= 90 && next < 116) {
            return new AlphanumericChar(start + 7, (char) (next + 7));
        }
        // Eight-bit values 232 to 252 map to punctuation and space, each using eight bits.
        next = readBitsFrom(start, 8);
        char c;
        switch (next) {
            case 232:
                c = '!';
                break;
            case 233:
                c = '"';
                break;
            case 234:
                c = '%';
                break;
            case 235:
                c = '&';
                break;
            case 236:
                c = '\'';
                break;
            case 237:
                c = '(';
                break;
            case 238:
                c = ')';
                break;
            case 239:
                c = '*';
                break;
            case 240:
                c = '+';
                break;
            case 241:
                c = ',';
                break;
            case 242:
                c = '-';
                break;
            case 243:
                c = '.';
                break;
            case 244:
                c = '/';
                break;
            case 245:
                c = ':';
                break;
            case 246:
                c = ';';
                break;
            case 247:
                c = '<';
                break;
            case 248:
                c = '=';
                break;
            case 249:
                c = '>';
                break;
            case 250:
                c = '?';
                break;
            case 251:
                c = '_';
                break;
            case 252:
                c = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new AlphanumericChar(start + 8, c);
    }

    public final CompactPair decodeCompactPair(int start) throws FormatException {
        // A full pair uses seven bits and holds two values as 11 times the first plus the second,
        // offset by 8.
        int segmentEnd = start + 7;
        if (segmentEnd > bitMatrix.getSize()) {
            // 剩余位不足 7 位时只读 4 位
            int numericCode = readBitsFrom(start, 4);
            if (numericCode == 0) {
                return new CompactPair(bitMatrix.getSize(), 10, 10);
            }
            // Bits 0101 read 5, giving 4 as the first value and 10 as the second.
            return new CompactPair(bitMatrix.getSize(), --numericCode, 10);
        }
        // Bits 1000011 read 67; minus 8 gives 59, so the values are 5 and 4.
        int numericCode = readBitsFrom(start, 7) - 8;
        int dividend = numericCode / 11;
        int remainder = numericCode % 11;
        return new CompactPair(segmentEnd, dividend, remainder);
    }

    public int readBitsFrom(int start, int numBits) {
        return readBits(bitMatrix, start, numBits);
    }
}
