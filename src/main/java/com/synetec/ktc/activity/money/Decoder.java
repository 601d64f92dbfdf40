/*
 * Wraps Base64Codec behind a stream interface. The whole input is read into memory, taken as
 * ISO-8859-1 text and decoded in one call.
 */
package com.synetec.ktc.activity.money;

import com.synetec.ktc.widgets.crypto.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream decoder for the recharge order's signData, which the server sends Base64-encoded.
 */
final class Decoder {

	interface StreamDecoder {
		void decode(InputStream in, OutputStream out) throws IOException;
	}

	static final class StreamDecoderImpl implements StreamDecoder {
		@Override
		public void decode(InputStream in, OutputStream out) throws IOException {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// With a 1024-byte buffer, read returns at least one byte or -1, so the loop stops
			// only at end of stream.
			while ((n = in.read(buffer)) > 0) {
				text.write(buffer, 0, n);
			}
			// ISO-8859-1 maps each byte to one char, so the text reaches the decoder byte for
			// byte; neither stream is closed here.
			out.write(Base64Codec.decode(new String(text.toByteArray(), "ISO-8859-1")));
		}
	}
}
