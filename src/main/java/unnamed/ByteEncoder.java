package unnamed;

public final class ByteEncoder implements Encoder {
    /**
     * Adds a skip-derived amount in 1..255 and wraps once past 255. For skip 1: 149 % 255 + 1 =
     * 150, so 'A' (65) becomes 215.
     */
    public static char shiftChar(char c, int skip) {
        int i = c + ((((skip * 149) % 255) + 1) % 256);
        if (i <= 255) {
            return (char) i;
        }
        return (char) (i - 256);
    }

    @Override
    public void encode(MessageBuffer message) {
        StringBuilder sb = new StringBuilder();
        // Placeholder for the length field, filled in below
        sb.append('\0');
        int found = 0;
        while (message.hasMore()) {
            sb.append(message.readChar());
            message.index += 1;
            found = RangeUtils.findMarker(message.data(), message.index, getMarkerLength());
            if (found != getMarkerLength()) {
                message.resetState(0);
                break;
            }
        }
        int t = sb.length() - 1;
        // The offset advances by the payload plus one header char; a two-char header adds one
        // more below.
        int num = message.getOffset() + t + 1;
        message.setOffset(num);
        boolean mustPad = message.getOutput().size() - num > 0;
        // Otherwise the header stays '\0'.
        if (message.hasMore() || mustPad) {
            // Length fits in one char up to 249, otherwise it takes two
            if (t <= 249) {
                sb.setCharAt(0, (char) t);
            } else if (t <= 1555) {
                // 1555 gives 255 then 55, so the first char never exceeds 255. 600 gives 251 then
                // 100.
                sb.setCharAt(0, (char) ((t / 250) + 249));
                sb.insert(1, (char) (t % 250));
                // The second header char advances the offset too.
                message.setOffset(num + 1);
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + t);
            }
        }
        int length = sb.length();
        int i = 0;
        while (i < length) {
            // Every char uses the same key, taken from the already advanced offset.
            message.writeChar(shiftChar(sb.charAt(i), message.getOffset() + 1));
            i++;
        }
    }

    public int getMarkerLength() {
        return 5;
    }
}
