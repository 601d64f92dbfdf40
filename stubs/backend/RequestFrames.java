// Backend stand-in part: reads the app's encrypted request frames with the project's own VersionOneDecoder.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

import zycj.ktc.common.utils.RSAUtils;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.codec.CodecException;
import zycj.ktc.network.codec.VersionOneDecoder;
import zycj.ktc.network.codec.config.CodecConfig;

/**
 * Turns one request frame (header as in VersionOneEncoder, body RSA-encrypted with the public key of
 * clientktc.bks) into the decoded DataMessage: the body is decrypted with the server private key, the
 * frame is rebuilt with encrypted = 0 and handed to {@code new VersionOneDecoder(config).decode(...)}.
 */
public final class RequestFrames {

    /** The file with the private key that matches the certificate "zycj" in clientktc.bks. */
    public static final String KEY_FILE = "stubs/backend/server_private_key.pem";

    private static final int HEADER = 26;

    private final CodecConfig config;
    private final PrivateKey serverKey;

    public RequestFrames(CodecConfig config, PrivateKey serverKey) {
        this.config = config;
        this.serverKey = serverKey;
    }

    /** Reads a PKCS#8 RSA private key given as base64, with or without PEM armour lines. */
    public static PrivateKey loadPrivateKey(Path file) throws IOException {
        StringBuilder b64 = new StringBuilder();
        for (String line : new String(Files.readAllBytes(file), StandardCharsets.US_ASCII).split("\\R")) {
            if (!line.startsWith("-----")) {
                b64.append(line.trim());
            }
        }
        try {
            return KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64.toString())));
        } catch (Exception e) {
            throw new IOException("Bad private key in " + file, e);
        }
    }

    /** The server key of {@link #KEY_FILE}, relative to the working directory (the project root). */
    public static PrivateKey loadPrivateKey() throws IOException {
        return loadPrivateKey(Paths.get(KEY_FILE));
    }

    /**
     * Decodes the frame at the buffer's position. Returns null (consuming nothing) while the frame has
     * not fully arrived; otherwise consumes it and returns the message. The content is null when the
     * type has no mapping in the codec config.
     *
     * @throws CodecException bad magic, negative length, undecryptable body or content not matching the config
     */
    public DataMessage decode(IoSession session, IoBuffer in) throws CodecException {
        int pos = in.position();
        if (in.remaining() < HEADER) {
            return null;
        }
        if (in.getShort(pos) != -22389) {
            throw new CodecException("Unrecognized message:" + in);
        }
        boolean reply = in.get(pos + 16) == DataMessage.REPLY;
        int header = HEADER + (reply ? 1 : 0);
        int bodyLength = in.getInt(pos + 22);
        if (bodyLength < 0) {
            throw new CodecException("Invalid body length:" + bodyLength);
        }
        if (in.remaining() < header + bodyLength) {
            return null;
        }
        byte[] head = new byte[header];
        byte[] body = new byte[bodyLength];
        in.get(head);
        in.get(body);

        if (head[21] == DataMessage.ENCRYPTED && head[3] == DataMessage.USERDEFINED) {
            try {
                body = RSAUtils.decryptByPrivateKey(body, serverKey);
            } catch (Exception e) {
                throw new CodecException("Cannot decrypt request body", e);
            }
            head[21] = 0;
        }
        IoBuffer frame = IoBuffer.allocate(header + body.length);
        frame.put(head);
        frame.putInt(22, body.length);
        frame.put(body);
        frame.flip();

        final DataMessage[] decoded = new DataMessage[1];
        ProtocolDecoderOutput out = new ProtocolDecoderOutput() {
            @Override
            public void write(Object message) {
                decoded[0] = (DataMessage) message;
            }

            @Override
            public void flush(NextFilter nextFilter, IoSession s) {
            }
        };
        try {
            new VersionOneDecoder(config).decode(session, frame, out);
        } catch (Exception e) { // decode throws its CodecException undeclared (@SneakyThrows)
            throw e instanceof CodecException ? (CodecException) e : new CodecException(e);
        }
        return decoded[0];
    }
}
