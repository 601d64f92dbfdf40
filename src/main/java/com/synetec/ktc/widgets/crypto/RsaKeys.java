/*
 * Builds RSA key objects from Base64 text kept in the app's raw resources. The public key is
 * parsed as X.509 SubjectPublicKeyInfo and the private key as PKCS#8, both through KeyFactory.
 * Each call reads and parses the resource again, with no caching.
 */
package com.synetec.ktc.widgets.crypto;

import android.app.Activity;

import com.synetec.ktc.R;
import com.synetec.ktc.util.ViewUtil;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA加解密所需要的公钥和私钥的处理
 */
public final class RsaKeys {
	
	private static String publicKeyBase64 = 
		"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbnZyZjStTTiQhwUQ6BSFryLCe1xJoYEWMHr/gU1lQezfJ27tVNd9aQadKv2d08YEcvZX8gg83JyE60llpimRh6SXkabV+LIzNNowNxtY/gS6+5gXfKWhxUZtFjYnLJ4kCrR0DqQIDAQAB";
	
	/**
	 * 获得公钥的对象
	 */
	public static PublicKey loadPublicKey(Activity context) throws NoSuchAlgorithmException, InvalidKeySpecException {
		String pubKey = ViewUtil.readRawResource(context, R.raw.app_public_key);
		// decode skips line breaks and spaces, so a resource with wrapped lines still parses.
		// Malformed text decodes to null, and the spec constructor then throws
		// NullPointerException.
		byte[] bytes = Base64Codec.decode(pubKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		
		return publicKey;
	}
	
	/**
	 * 获得私钥的对象
	 */
	public static PrivateKey loadPrivateKey(Activity context) throws NoSuchAlgorithmException, InvalidKeySpecException {
		String priKey = ViewUtil.readRawResource(context, R.raw.app_private_key);
		// Like the public key, this relies on decode accepting the resource's text; a null result
		// fails in PKCS8EncodedKeySpec.
		byte[] bytes = Base64Codec.decode(priKey);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
		
		return privateKey;
	}

}
