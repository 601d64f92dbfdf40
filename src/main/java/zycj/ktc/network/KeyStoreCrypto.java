/*
 * Loads an RSA public key from a BKS keystore on the classpath and encrypts byte arrays with it in
 * fixed-size chunks. The encoder chains the calls in order. loadLocatorKeys puts the key in a map,
 * encodePublicKey turns it into a Base64 string, and encryptWithPublicKey decodes that string back
 * into a key before encrypting. Nothing is cached, so each call to loadLocatorKeys reads the
 * keystore again.
 */
package zycj.ktc.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.synetec.ktc.widgets.crypto.Base64Codec;

public final class KeyStoreCrypto {

	/**
	 * RSA单次加密的最大明文长度
	 */
	private static final int MAX_ENCRYPT_BLOCK = 245;

	/**
	 * 私钥keyStore库文件路径
	 */
	private static String jksFileName = "ktc.jks";

	/**
	 * 公钥keyStore库文件路径
	 */
	private static String bksFileName = "clientktc.bks";

	/**
	 * 密钥库密码
	 */
	private static String storePassword = "STORE_PASSWORD";

	/**
	 * 私钥证书文件路径
	 */
	private static String certFileName = "ktc.cer";

	/**
	 * 获取base64编码公开密钥
	 * @param keys 公钥Map
	 */
	public static String encodePublicKey(Map<String, Object> keys) {
		// 获取公开密钥信息
		Key pk = (Key) keys.get("LocatorPublicKey");
		// Expects the map built by loadLocatorKeys. A map without the LocatorPublicKey entry makes
		// pk null, and getEncoded then throws a NullPointerException.
		return Base64Codec.encode(pk.getEncoded());
	}

	/**
	 * 从BKS证书库中获取公钥
	 * @throws java.security.cert.CertificateException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.KeyStoreException 
	 * @throws java.io.IOException 
	 */
	public static Map<String, Object> loadLocatorKeys() throws java.io.IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		// The keystore is read through the thread's context class loader, so bksFileName must
		// resolve as a resource visible to that loader.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		// 获取公钥证书
        KeyStore bks = KeyStore.getInstance("BKS");
        InputStream is =   loader.getResourceAsStream(bksFileName);
        bks.load(is,"KEYSTORE_PASSWORD".toCharArray());
        // Only the certificate under alias zycj is used. Its public key is stored under the same
        // map key that encodePublicKey reads.
        Certificate cert =  bks.getCertificate("zycj");
		PublicKey pk = cert.getPublicKey();
		is.close();
		keyMap.put("LocatorPublicKey", pk);
		return keyMap;
	}

	/**
	 * 公钥加密
	 * @param data
	 * @param publicKey
	 */
	public static byte[] encryptWithPublicKey(byte[] data, String publicKey) throws java.io.IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// 对公钥解码
		byte[] keyBytes = Base64Codec.decode(publicKey);

		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		Key publicK = keyFactory.generatePublic(x509KeySpec);

		// 对数据分段加密
		Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm() + "/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicK);
		// offSet always moves forward by whole blocks. With 600 input bytes the loop encrypts
		// bytes 0-244, 245-489 and 490-599 in three separate doFinal calls, and appends the
		// outputs in that order. Empty input skips the loop and returns an empty array.
		int inputLen = data.length, offSet = 0, i = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (inputLen - offSet > 0) {
			byte[] cache;
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}
}
